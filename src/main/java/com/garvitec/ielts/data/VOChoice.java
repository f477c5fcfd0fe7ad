/*
 * Holds one answer option decoded from bytes (id, description, correctness flag, type), plus
 * index, selection and user answer fields that callers set after parsing rather than reading them
 * from the data.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class VOChoice implements DataModel{
	/**
	 * Byte codes compared against the int type read from the data; VOQuestion declares the same
	 * three values.
	 */
	public static byte TYPE_MULTIPLE_CHOICE = 0;
	public static byte TYPE_BLANK = 1;
	public static byte TYPE_DRAG = 2;
	
	private long id;
	private String description;
	private boolean isCorrect;
	/**
	 * Position within the owning question; VOQuestion sets it to the order in which the choice was
	 * parsed.
	 */
	private int index;
	private int type;
	private boolean selected;
	private String userAnswer;
	
	public void initial() {
	}

	public void release() {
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
			description = dis.readUTF();
			isCorrect = dis.readBoolean();
			type = dis.readInt();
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
	
	public String getDescription() {
		return description;
	}
	
	public boolean isCorrect(){
		return isCorrect;
	}
	
	public int getIndex() {
		return index;
	}

	public int getType(){
		return this.type;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public String getUserAnswer(){
		return this.userAnswer;
	}
	
	public void setUserAnswer(String userAnswer){
		this.userAnswer = userAnswer;
	}
	
	/**
	 * Multiple-choice options never match; for other types the user answer must equal the
	 * description exactly, case included, and a null answer does not match.
	 */
	public boolean userAnswerMatches(){
		return type == TYPE_MULTIPLE_CHOICE ? false : description.equals(userAnswer);
	}
}
