/*
 * Decodes a program group from bytes: id, name, description and a count, then that many programs,
 * each an int length and a block handed to VOProgram.parseData. Programs are read back by index,
 * and the select index picks the current one for getCurrProgram.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VOProgramGroup implements DataModel{
	private long id;
	private String name;
	private String description;
	private ArrayList<VOProgram> programs;
	private int num;
	private int select = 0;
	
	public void initial() {

	}

	public void release() {
		if(programs != null){
			programs.clear();
			programs = null;
		}
		description = null;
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
			description = dis.readUTF();
			num = dis.readInt();
			// Rejects a negative count or one larger than the remaining bytes, before the list is
			// sized with it.
			if (num < 0 || num > dis.available())
				throw new IOException("Invalid program count: " + num);
			
			// The list exists even for a zero count, so getProgramAt then returns null rather than
			// throwing.
			programs = new ArrayList<VOProgram>(num);
			
			if (num > 0)
			{
				for(int i=0; i<num; i++)
				{
					VOProgram program = new VOProgram();
					int len = dis.readInt();
					// Each length must fit in the remaining input, otherwise parsing stops with an
					// IOException.
					if (len < 0 || len > dis.available())
						throw new IOException("Invalid program length: " + len);
					byte[] proContent = new byte[len];
					dis.read(proContent);
					program.parseData(proContent);
					programs.add(program);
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
	
	public VOProgram getProgramAt(int index){
		VOProgram program;
		
		if(programs == null || programs.size() == 0){
			program = null;
		}else if(index < 0 || index >= num){
			throw new IllegalArgumentException("index is out of range.");
		}else{
			program = programs.get(index);
		}
		
		return program;
	}
	
	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}
	
	public String getDescription(){
		return description;
	}
	
	public long getId(){
		return id;
	}
	
	public String getName(){
		return name;
	}
	
	/**
	 * select starts at 0 and setSelect does not check it; an out-of-range value makes getProgramAt
	 * throw IllegalArgumentException once programs exist.
	 */
	public VOProgram getCurrProgram(){
	    return getProgramAt(select);
	}
	
	public int getNum(){
	    return this.num;
	}
}
