/*
 * Turns a next-content response into app state and a screen change. parseData reads a leading int
 * flag and hands any payload to either the static data holder or the question data holder.
 * logicAfterParse then uses that stored flag to fire the test or static event. requestData builds
 * the upload from the feedback group data, after setting its status from the first int in exData.
 */
package com.garvitec.ielts.io.http;

import android.util.Log;

import com.garvitec.ielts.Main;
import com.garvitec.ielts.io.HttpData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class TestHttp extends HttpData{
	
	
	/**
	 * Set by parseData and read by logicAfterParse, so logicAfterParse acts on the flag left by
	 * the latest parseData call.
	 */
	private int flag;
	private final int FIRST_TEST_QUESTION 	= 0;
	private final int TIMEOUT 			= 1;
	private final int SAMPLE_END		= 2;
	private final int NEXT_TEST_QUESTION	= 3;
	private final int UID_MISMATCH		= 4;
	private final int STATIC			= 5;
	private final int STATIC_BLANK	= 6;
	
	
	
	public void logicAfterParse(Main main){
		// SAMPLE_END and UID_MISMATCH fire no event here.
		if(flag == FIRST_TEST_QUESTION || flag == NEXT_TEST_QUESTION){
			main.control(Main.EVENT_TEST);
		}else if(flag == STATIC || flag == STATIC_BLANK){
			main.control(Main.EVENT_STATIC);
		}
	}
	
	
	
	public void parseData(byte[] download, Main main) throws OutOfMemoryError, IOException{
		ByteArrayInputStream bis = new ByteArrayInputStream(download);
		DataInputStream dis = new DataInputStream(bis);
		try{
			flag = dis.readInt();
			Log.d("IELTS", "flag:"+flag);
			// A timeout flag surfaces as an IOException with no message, and neither data holder
			// is touched.
			if(flag == TIMEOUT) throw new IOException();
			if(flag == SAMPLE_END || flag == UID_MISMATCH){
				// no payload follows these flags
			}else if(flag == STATIC || flag == STATIC_BLANK){
				main.staticData.parseData(dis);
			}else{
				main.questionData.parseData(dis);
			}
		}catch(IOException e){
			throw e;
		}finally{
			try{
				bis.close();
				dis.close();
			}catch(Exception e){
				
			}
		}
	}
	
	
	
	
	
	public void requestData(Main main, Object exData) throws IOException{
		// exData must be an int array with at least one element; otherwise a ClassCastException or
		// ArrayIndexOutOfBoundsException is thrown before updata is set.
		int[] data = (int[])exData;
		main.feedbackGroupData.setStatus(data[0]);
		updata = main.feedbackGroupData.serializeSelf();
		if(updata == null) throw new IOException("FeedbackGroupdata serialize fail.");
	}

	
	
	
	
	public void setUrl() {
		url = HOST + APP + "/servlet/content/nextContentSet";
	}

}
