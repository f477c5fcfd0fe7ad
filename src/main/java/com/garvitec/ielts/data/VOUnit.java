/*
 * Decodes one unit record from bytes in the order id, type, display name, status, latest learn
 * time and sequence, closing the streams whether or not a read fails; getName returns the display
 * name.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class VOUnit implements DataModel{
	private long id;
	private int type;
	private int status;
	private String latestLearnTime;
	private String displayName;
	private int seq;
	
	public void initial() {

	}

	public void release() {
		latestLearnTime = null;
		displayName = null;
	}

	public void update(Data4Observer d4Observer, Object arg) {
	}
	
	public void parseData(byte[] data) throws IOException
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);		
		try
		{
			// Clears the two string fields first, so a read that fails before them leaves them
			// null rather than holding the previous unit's text.
			release();
			id = dis.readLong();
			type = dis.readInt();
			displayName = dis.readUTF();
			status = dis.readInt();
			latestLearnTime = dis.readUTF();
			seq = dis.readInt();
		}
		catch (IOException e)
		{
			throw e;
		}
		finally
		{
			try {
				bis.close();
				dis.close();
			} catch (Exception e) {
			}
		}		
	}
	
	public long getId(){
		return id;
	}
	
	public int getType(){
		return type;
	}
	
	public String getName(){
		return displayName;
	}
	
}
