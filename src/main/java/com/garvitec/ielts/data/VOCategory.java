/*
 * Decodes a category record from bytes: id, name and a unit count, followed by that many units,
 * each an int length and a block handed to VOUnit.parseData. The parsed units are read back by
 * index, and a stored select index picks the current one through getCurrUnit.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Category value object. 
 * @apiviz.uses com.garvitec.ielts.data.VOUnit
 */
public class VOCategory implements DataModel {
	private long id;
	private String name;
	private int num;
	private ArrayList<VOUnit> array;
	private int select;
	
	public void initial() {

	}

	public void release() {
		name = null;
		if(array != null){
			array.clear();
			array = null;
		}
	}

	public void update(Data4Observer d4Observer, Object arg) {
	}
	
	public void parseData(byte[] data) throws IOException
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);		
		try
		{
			release();	
			id = dis.readLong();
			name = dis.readUTF();
			num = dis.readInt();
			
			if (num > 0)
			{
				// A count above the remaining byte count is rejected before the list is allocated;
				// a count of zero or less leaves array null.
				if (num > dis.available())
					throw new IOException("Invalid unit count: " + num);
				array = new ArrayList<VOUnit>(num);
				for(int i=0; i<num; i++)
				{
					VOUnit unit = new VOUnit();
					int len = dis.readInt();
					// The length prefix must fit in what is left of the input, so a negative or
					// oversized value stops parsing with an IOException.
					if (len < 0 || len > dis.available())
						throw new IOException("Invalid unit length: " + len);
					byte[] uContent = new byte[len];
					dis.read(uContent);
					unit.parseData(uContent);
					array.add(unit);
				}
			}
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
	public long getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public String getName() {
		return name;
	}
	
	public VOUnit getUnitAt(int index){
		VOUnit unit;
		
		// Returns null when no units were parsed, before any range check; otherwise index must be
		// in 0..num-1.
		if(array == null || array.size() == 0){
			unit = null;
		}else if(index < 0 || index >= num){
			throw new IllegalArgumentException("index is out of range Unit.");
		}else{
			unit = array.get(index);
		}
		
		return unit;
	}
	
	public int getSelect() {
		return select;
	}
	
	public void setSelect(int select) {
		this.select = select;
	}

	public VOUnit getCurrUnit(){
		return getUnitAt(select);
	}
}
