/*
 * City level of the location drill-down: sends CITY_TYPE and a country id to getCenter and stores
 * the reply in main.cityData.
 */
package com.garvitec.ielts.io.http;

import com.garvitec.ielts.Main;

import java.io.DataOutputStream;
import java.io.IOException;

public class CityHttp extends RegionHttp {

	public void logicAfterParse(Main main) {
		// With zero cities, no event is raised and the current screen stays.
		if (main.cityData.getNum() != 0) {
			main.control(Main.EVENT_CITY);
		}
	}

	public void parseData(byte[] download,Main main) throws OutOfMemoryError, IOException {
		main.cityData.parseData(download);
	}

	protected void exUpdata(DataOutputStream dos, Object exData)
			throws IOException {
		// exData must be a Long; body is the 4-byte type 3 then the 8-byte country id.
		Long countryId = (Long) exData;
		dos.writeInt(CITY_TYPE);
		dos.writeLong(countryId);
	}
}
