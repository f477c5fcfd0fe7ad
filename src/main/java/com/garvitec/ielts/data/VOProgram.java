/*
 * Decodes one program record from bytes in a fixed field order, ending with an icon file name that
 * is lowercased and cut to its base name; id, name, description and icon name are exposed through
 * getters.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class VOProgram implements DataModel{
	private long id;
	private String name;
	private String iconName;
	private String description;
	private long endTime;
	private boolean isOutService;
	private boolean isBuy;
	private boolean isBought;
	private int cost;
	private int period;
	
	public void initial() {
	}

	public void release() {
		description = null;
		name = null;
	}

	public void update(Data4Observer d4Observer, Object arg) {
	}

	public long getId(){
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
	
    public String getIconName(){
        return iconName;
    }

	public void parseData(byte[] data) throws IOException
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);		
		try
		{
			// Clears description and name first; the remaining fields are plain values overwritten
			// by the reads below.
			release();
			id = dis.readLong();
			name = dis.readUTF();
			isBuy = dis.readBoolean();
			isOutService = dis.readBoolean();
			isBought = dis.readBoolean();
			endTime = dis.readLong();
			description = dis.readUTF();
			cost = dis.readInt();
			period = dis.readInt();
			iconName = dis.readUTF();
			
			// strip the four-character file extension
			iconName = iconName.toLowerCase();
            // Example: "Logo.PNG" becomes "logo"; a name shorter than four characters makes
            // substring throw StringIndexOutOfBoundsException, which the IOException handler does
            // not catch.
            iconName = iconName.substring(0, iconName.length()-4);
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
}
