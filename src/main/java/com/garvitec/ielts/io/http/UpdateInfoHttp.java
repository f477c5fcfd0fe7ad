/*
 * Sends the user's uid, password and email to the user-info update service and applies the reply.
 * A reply flag of 1 makes the new password and email the saved originals and persists them in the
 * record store, and logicAfterParse then shows the success dialog. Any other flag leaves the
 * stored values alone and shows the failure dialog.
 */
package com.garvitec.ielts.io.http;

import com.garnovia.core.data.RecordStore4Preference;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.data.PersonalData;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UpdateInfoHttp extends HttpData{

	/**
	 * Reply status from parseData; only 1 counts as success.
	 */
	private int flag;
	
	
	
	public void logicAfterParse(Main main) {
		if(flag==1){
			main.activity.showDialog(Main.MODIFY_SUCCESS_DIALOG_ID);
		}else {
			main.activity.showDialog(Main.MODIFY_FAIL_DIALOG_ID);
		}
		
	}

	public void parseData(byte[] download, Main main) throws OutOfMemoryError,
			IOException {
		PersonalData pData = main.pData;
		RecordStore4Preference rs = main.recordStore;
		ByteArrayInputStream bis = new ByteArrayInputStream(download);
		DataInputStream dis = new DataInputStream(bis);
		try{
			flag = dis.readInt();
			if(flag==1){
				// The Origin fields now track the accepted values, and the store receives the same
				// pair inside one edit/commit.
				pData.passwordOrigin = pData.password;
				pData.emailOrigin = pData.email;
				rs.beginEdit();
				rs.putString("password", pData.password);
				rs.putString("email", pData.email);
				rs.commit();
			}
			
			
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

	public void requestData(Main main, Object exData) throws IOException {
		PersonalData pData = main.pData;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try{
			dos.writeUTF(pData.uid);
			dos.writeUTF(pData.password);
			// A null email is sent as an empty string because writeUTF cannot take null. Each
			// string goes out with a two-byte length prefix, so the server reads three
			// length-prefixed fields in this order.
			dos.writeUTF(pData.email==null?"":pData.email);
			updata = bos.toByteArray();	
		}catch(IOException e){
			throw e;
		}finally{
			try{
				if(dos!=null)dos.close();
				if(bos!=null)bos.close();
			}catch(Exception e){
				
			}
		}
		

	}

	public void setUrl() {
		url = HOST + APP + "/servlet/updateuserinfo";
	}

}
