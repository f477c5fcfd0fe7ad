/*
 * Collects the result of answering one question through setters, and serializeSelf encodes it as a
 * long question id, a modified-UTF-8 choice id string, a correctness byte and an int seconds
 * count.
 */
package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class VOFeedback implements DataModel{
	public static int SECOND_DEFAULT = 1;
	private long questionId;
	private String choiceIds;
	private byte isCorrect;
	private int secondsUsed;
	
	public VOFeedback(){
		
	}
	
	public void initial() {
	}

	public void release() {

	}

	public void update(Data4Observer d4Observer, Object arg) {

	}

	/**
	 * Returns null when writing fails, which includes a choice id string whose encoded form
	 * exceeds 65535 bytes; choiceIds must be set first, since writeUTF rejects null with a
	 * NullPointerException.
	 */
	public byte[] serializeSelf(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);

		try{
			dos.writeLong(questionId);
			dos.writeUTF(choiceIds);
			dos.writeByte(isCorrect);
			dos.writeInt(secondsUsed);
			Log.d("IELTS", "feedback:" + questionId + "," + choiceIds + "," +
					isCorrect + "," + secondsUsed);
			return bos.toByteArray();
		}catch (IOException e) {
			return null;
		}finally
		{
			try
			{
				if(dos !=null) dos.close();
				if(bos !=null)  bos.close();
			}catch(IOException ex)
			{
				
			}
		}
	}
	
	public void setQuestionId(long questionId){
		this.questionId = questionId;
	}
	
	public void setChoiceIds(String choiceIds){
		this.choiceIds = choiceIds;
	}
	
	public void setIsCorrect(byte isCorrect){
		this.isCorrect = isCorrect;
	}
	
	public void setSecondsUsed(int secondsUsed){
		this.secondsUsed = secondsUsed;
	}
}
