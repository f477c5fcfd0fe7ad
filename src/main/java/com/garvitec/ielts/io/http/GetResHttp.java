/*
 * Fetches extra data for the current question from the getpic servlet. requestData saves the
 * follow-up event and posts the question id. parseData reads a status int, then lets the current
 * question read the rest. logicAfterParse raises the saved event only when the status is 1.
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

public class GetResHttp extends HttpData {
	/**
	 * Set in requestData and read in logicAfterParse, so an instance carries state for a single
	 * request.
	 */
	private int nextEvent;
	private int flag;
	
	@Override
	public void logicAfterParse(Main main) {
		if(flag == 1){
			main.control(nextEvent);
		} 

	}

	@Override
	public void parseData(byte[] download,Main main) throws OutOfMemoryError, IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(download);
		DataInputStream dis = new DataInputStream(bis);
		try {
			flag = dis.readInt();
			// The question reads the rest of the stream, so the status int must be consumed first.
			// This call runs whatever the status is.
			main.questionData.getCurrQuestion().parseDragRes(dis);
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				bis.close();
				dis.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void requestData(Main main, Object exData) throws IOException {
		// exData must be an int[] with at least one element; only args[0], the event to raise on
		// success, is used.
		int[] args = (int[])exData;
		nextEvent = args[0];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			Log.d("get res http", "id:"+(main.questionData.getCurrQuestion().getId()));
			// The body is just the 8-byte question id.
			dos.writeLong(main.questionData.getCurrQuestion().getId());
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
		this.url=HttpData.HOST+HttpData.APP+"/servlet/getpic";
	}

}
