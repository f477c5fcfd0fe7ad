/*
 * Registers the device automatically through the autoReg servlet. The request carries the
 * registration code and three empty strings. On status 1, the reply supplies uid, password and
 * session id: the first two are stored in main.pData and saved to main.recordStore, and the
 * session id goes into HttpData.session. logicAfterParse then marks the user logged in and opens
 * the function menu. Any other status changes nothing.
 */
package com.garvitec.ielts.io.http;

import android.util.Log;

import com.garvitec.ielts.Main;
import com.garvitec.ielts.data.PersonalData;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RegistHttp extends HttpData {
	private int registFlag;

	@Override
	public void logicAfterParse(Main main) {
		if (registFlag == 1) {
			main.pData.login = true;
			main.control(Main.EVENT_FUNC);
		}
	}

	@Override
	public void parseData(byte[] download,Main main) throws OutOfMemoryError, IOException {
		PersonalData pData = main.pData;
		
		ByteArrayInputStream bis = new ByteArrayInputStream(download);
		DataInputStream dis = new DataInputStream(bis);
		try {
			// Reply layout on success is int 1, UTF uid, UTF password, UTF session. Any other
			// status stops after the int.
			registFlag = dis.readInt();
			if (registFlag == 1) {
				pData.uid = dis.readUTF();
				pData.password = dis.readUTF();
				pData.passwordOrigin = pData.password;
				pData.emailOrigin = pData.email;
				pData.regist = true;
				Log.d("IELTS", new StringBuilder(String.valueOf(pData.uid)).append(" registered").toString());
				// saveData runs before the session is read. If that read fails, the credentials
				// are already persisted, but the IOException reaches HttpEngine, which closes the
				// loader without calling logicAfterParse.
				pData.saveData(main.recordStore);
				
				session = dis.readUTF();
				Log.d("Register", "session received");
			}
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void requestData(Main main, Object exData) throws IOException {
		PersonalData pData = main.pData;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(pData.getRegcode());
			// Each of the three empty UTF fields is written as the two length bytes 00 00.
			dos.writeUTF("");
			dos.writeUTF("");
			dos.writeUTF("");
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

	@Override
	public void setUrl() {
		this.url = HOST + APP + "/servlet/autoReg";
	}

}
