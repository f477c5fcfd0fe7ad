/*
 * Fetches the user agreement. No request body is built here, the reply is read as a single
 * length-prefixed UTF string stored on the personal data, and logicAfterParse then switches to the
 * agreement screen.
 */
package com.garvitec.ielts.io.http;

import com.garvitec.ielts.Main;
import com.garvitec.ielts.data.PersonalData;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class UserAgreementHttp extends HttpData{


	public void logicAfterParse(Main main) {
		main.control(Main.EVENT_AGREEMENT);
	}

	public void parseData(byte[] download, Main main) throws OutOfMemoryError,
			IOException {
		PersonalData pData = main.pData;
		ByteArrayInputStream bis = new ByteArrayInputStream(download);
		DataInputStream dis = new DataInputStream(bis);
		try{
			pData.setUserAgreement(dis.readUTF());
		}catch(IOException e){
			throw e;
		}finally{
			try{
				if(dis!=null)dis.close();
				if(bis!=null)bis.close();
			}catch(IOException e){
				
			}
		}

	}

	/**
	 * Leaves updata as inherited, so this class adds no request body.
	 */
	public void requestData(Main main, Object exData) throws IOException {
		

	}

	public void setUrl() {
		url = HOST + APP + "/servlet/useragreement";
	}

}
