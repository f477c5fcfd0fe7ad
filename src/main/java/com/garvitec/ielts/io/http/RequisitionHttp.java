/*
 * First handshake with the server: sends language, version, client name, model and a first-launch
 * flag to /servlet/user/req. The reply is deserialized into main.auth, and its urlAttachment
 * supplies the session id for later requests. When no update is required, the client is marked as
 * having requested. It then auto-registers through RegistHttp if no uid is held, or goes straight
 * to the main menu.
 */
package com.garvitec.ielts.io.http;

import com.garnovia.core.data.RecordStore4Preference;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.data.AuthQuestion;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RequisitionHttp extends HttpData {
	@Override
	public void logicAfterParse(Main main) {
		if (main.auth.updateType == AuthQuestion.UPDATE_NONE) {
			main.pData.request = true;
			// A null uid means no credentials are held, so RegistHttp is chained to obtain them.
			if (main.pData.uid == null) {
				main.httpRequest(new RegistHttp(), null);
			} else {
				main.control(Main.EVENT_MENU);
			}
		} else {
			int updateControl = main.auth.updateType;
		}
	}

	@Override
	public void parseData(byte[] download, Main main)
			throws OutOfMemoryError, IOException {
		main.auth = AuthQuestion.deserialize(download);
		// replaceFirst drops the first ";jsessionid=" from the attachment, e.g. ";jsessionid=ABC"
		// becomes "ABC". HttpEngine adds the prefix back when it builds each URL.
		HttpData.session = main.auth.urlAttachment.replaceFirst(";jsessionid=", "");
	}

	@Override
	public void requestData(Main main, Object exData) throws IOException {
		RecordStore4Preference rs = main.recordStore;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(main.pData.getLanguage());
			dos.writeUTF(main.pData.getVersion());
			dos.writeUTF(main.pData.getClientName());
			dos.writeUTF(main.pData.getModel());
			// true only on the first request, then remembered in the preferences
			boolean download = rs.getBoolean("download", false);
			
			// The flag is committed here, before the request is sent, so even a failed first
			// request marks the preference as done.
			if(!download){
				dos.writeBoolean(true);
				rs.beginEdit();
				rs.putBoolean("download", true);
				rs.commit();
			}else{
				dos.writeBoolean(false);
			}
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
		this.url = HOST + APP + "/servlet/user/req";
	}

}
