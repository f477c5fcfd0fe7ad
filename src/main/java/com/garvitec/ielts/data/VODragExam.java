/*
 * Reads one drag-exercise picture from a shared stream as an int length followed by that many
 * bytes; type and audio URL are not in the stream and are assigned by the caller.
 */
package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class VODragExam implements DataModel{
	public static byte DRAG_TYPE_IMAGE = 1;
	public static byte DRAG_TYPE_AUDIO = 2;
	
	private byte type;
	
	private String audioURL;
	
	private byte[] picData;
	
	private int picLength;
	
	public VODragExam(){
	}
	
	public void initial() {
	}

	public void release() {
		picData = null;
		audioURL = null;
	}

	public void update(Data4Observer d4Observer, Object arg) {
	}
	
	public void parseData(DataInputStream dis) throws IOException{
		picLength = dis.readInt();
		Log.d("Drag exam", "pic len:" + picLength);
		
		picData = readBytes(dis, picLength);
	}
	
	/**
	 * Copies exactly len bytes in chunks of up to 8192, looping because a single read may return
	 * fewer; the initial buffer size is capped so a large declared length is not allocated up
	 * front. Example: len 20000 reads 8192, 8192, then 3616. A stream that ends early throws
	 * EOFException.
	 */
	private static byte[] readBytes(DataInputStream dis, int len) throws IOException{
		if(len < 0)
			throw new IOException("Invalid length: " + len);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, 8192));
		byte[] buf = new byte[8192];
		int remaining = len;
		while(remaining > 0){
			int n = dis.read(buf, 0, Math.min(buf.length, remaining));
			if(n < 0)
				throw new EOFException();
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}
	
	public byte getType(){
		return type;
	}

	public void setType(byte type){
		this.type = type;
	}

	public String getAudioURL() {
		return audioURL;
	}

	public void setAudioURL(String audioURL) {
		this.audioURL = audioURL;
	}
	
	public byte[] getPicData(){
		return picData;
	}
	
	public int getPicLength(){
	    return this.picLength;
	}
}
