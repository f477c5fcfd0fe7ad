/*
 * Center level of the location drill-down: sends CENTER_TYPE and a city id to the shared getCenter
 * servlet and stores the reply in main.centerData.
 */
package com.garvitec.ielts.io.http;

import com.garvitec.ielts.Main;

import java.io.DataOutputStream;
import java.io.IOException;

public class CenterHttp extends RegionHttp {

	public void logicAfterParse(Main main) {
		// With zero centers, no event is raised and the current screen stays.
		if (main.centerData.getNum() != 0) {
			main.control(Main.EVENT_CENTER);
		}
	}

	public void parseData(byte[] download,Main main) throws OutOfMemoryError, IOException {
		main.centerData.parseData(download);
	}

	protected void exUpdata(DataOutputStream dos, Object exData)
			throws IOException {
		// Body is the type as a 4-byte int (00 00 00 04) then the 8-byte city id, 12 bytes in all.
		Long cityId = (Long) exData;
		dos.writeInt(CENTER_TYPE);
		dos.writeLong(cityId);
	}
}
