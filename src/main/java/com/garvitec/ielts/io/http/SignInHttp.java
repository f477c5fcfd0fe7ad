/*
 * Authenticates the stored uid and password at /servlet/newauth. The reply starts with a status
 * int. Status 1 marks the user logged in and carries the session id that HttpEngine then appends
 * to every URL. Status 0 means the credentials were rejected and opens the login alert; any other
 * status is only logged.
 */
package com.garvitec.ielts.io.http;

import android.util.Log;

import com.garvitec.ielts.Main;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SignInHttp extends HttpData {

	/**
	 * These are compared with the int read from the reply, so the byte values widen to 1, 0 and 2.
	 */
	private final byte AUTH_SUCCEED = 1;
	private final byte AUTH_FAILURE = 0;
	private final byte AUTH_TIMEOUT =2;
	private int flag;

	@Override
	public void logicAfterParse(Main main) {
		Log.d("IELTS", "sign in flag:" + flag);
		if (flag == AUTH_SUCCEED) {
			Log.d("IELTS", "go 2 func");
			main.control(Main.EVENT_FUNC);
		} else if (flag == AUTH_FAILURE) {
			main.activity.showDialog(Main.LOGIN_ALERT_DIALOG_ID);
		} else if (flag == AUTH_TIMEOUT){
		}
	}

	@Override
	public void parseData(byte[] download, Main main)
			throws OutOfMemoryError, IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(download);
		DataInputStream dis = null;
		dis = new DataInputStream(bis);
		try {
			flag = dis.readInt();
			if (flag == AUTH_SUCCEED) {
				// login is set during parsing, so it stays true even if the following session read
				// fails and logicAfterParse never runs.
				main.pData.login = true;
				HttpData.session = dis.readUTF(); 
				Log.d("Sign In", "session received");
			} else if (flag == AUTH_FAILURE) {
			} else if (flag == AUTH_TIMEOUT){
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
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// Body is the UTF uid then the UTF password; a null in either makes writeUTF throw
			// NullPointerException.
			dos.writeUTF(main.pData.uid);
			dos.writeUTF(main.pData.password);
			this.updata = bos.toByteArray();
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void setUrl() {
		url=HOST+APP+"/servlet/newauth";
	}
}
