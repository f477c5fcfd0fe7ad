/*
 * Base of the location drill-down. Region, country, city and center requests all post to getCenter
 * and differ only in what exUpdata writes. This class handles the top level: it sends only
 * REGION_TYPE and fills main.regionData. Subclasses override exUpdata, parseData and
 * logicAfterParse, but inherit the URL and the stream handling.
 */
package com.garvitec.ielts.io.http;

import com.garvitec.ielts.Main;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RegionHttp extends HttpData {
	/**
	 * These are written with writeInt, so each goes out as 4 bytes, e.g. REGION_TYPE is 00 00 00
	 * 01.
	 */
	protected static final byte REGION_TYPE = 1;
	protected static final byte COUNTRY_TYPE = 2;
	protected static final byte CITY_TYPE = 3;
	protected static final byte CENTER_TYPE = 4;

	public void logicAfterParse(Main main) {
		// With zero regions, no event is raised and the current screen stays.
		if (main.regionData.getNum() != 0) {
			main.control(Main.EVENT_TAKE_IELTS);
		}
	}

	public void parseData(byte[] download,Main main) throws OutOfMemoryError, IOException {
		main.regionData.parseData(download);
	}

	public void requestData(Main main, Object exData) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// Subclasses write their type and parent id here; the region level ignores exData.
			exUpdata(dos, exData);
			this.updata = bos.toByteArray();
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (dos != null)
					dos.close();
				if (bos != null)
					bos.close();
			} catch (Exception e) {
			}
		}
	}

	public void setUrl() {
		this.url = HOST + APP + "/servlet/getCenter";
	}

	protected void exUpdata(DataOutputStream dos, Object exData) throws IOException {
		dos.writeInt(REGION_TYPE);
	}
}
