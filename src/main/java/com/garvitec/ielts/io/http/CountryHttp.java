/*
 * Country level of the location drill-down: sends COUNTRY_TYPE and a region id to getCenter and
 * stores the reply in main.countryData.
 */
package com.garvitec.ielts.io.http;

import com.garvitec.ielts.Main;

import java.io.DataOutputStream;
import java.io.IOException;

public class CountryHttp extends RegionHttp {

	public void logicAfterParse(Main main) {
		// With zero countries, no event is raised and the current screen stays.
		if (main.countryData.getNum() != 0) {
			main.control(Main.EVENT_COUNTRY);
		}
	}

	public void parseData(byte[] download,Main main) throws OutOfMemoryError, IOException {
		main.countryData.parseData(download);
	}

	protected void exUpdata(DataOutputStream dos, Object exData)
			throws IOException {
		// exData must be a Long; body is the 4-byte type 2 then the 8-byte region id.
		Long regionId = (Long) exData;
		dos.writeInt(COUNTRY_TYPE);
		dos.writeLong(regionId);
	}
}
