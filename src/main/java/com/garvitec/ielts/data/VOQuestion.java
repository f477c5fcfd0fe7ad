/*
 * Reads one question from a shared stream: header fields, a count of length-prefixed choices each
 * decoded by VOChoice, the group order, then a trailer that depends on the group type. A
 * blank-type question builds a VOBlank over itself; a drag-type question builds one VODragExam per
 * choice, taking audio URLs from its description or picture data from the stream. The select field
 * is a cursor shared by the choice and drag-exam accessors and moved by previousChoice and
 * nextChoice. Reads must keep this order, since each starts where the previous one left the
 * stream.
 */
package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;
import com.garvitec.ielts.util.BF;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Question value object.
 * @apiviz.composedOf com.garvitec.ielts.data.VOChoice
 */

public class VOQuestion implements DataModel{
	public static byte TYPE_MULTIPLE_CHOICE = 0;
	public static byte TYPE_BLANK = 1;
	public static byte TYPE_DRAG = 2;
	
	private long id;
	private int groupType;
	private int choiceNum;
	private int select;
	private int groupOrder;
	private VOChoice[] choices;
	private String description;
	private VOBlank blank;
	private boolean isHasImage;
	private boolean isHasSound;
	private String explanation;
	/**
	 * Marks where audio URLs start inside a drag question's description.
	 */
	private final char DRAG_AUDIO_FLAG = '#';
	private boolean isMultianswer;
	
	private VODragExam dragExams[];
	
	public void initial() {
		select = 0;
	}

	/**
	 * Releases each child choice, drag exam and blank before dropping the references; parseData
	 * calls this first so a reused object sheds the previous question's children.
	 */
	public void release() {
		description = null;
		explanation = null;
		
		if(choices != null){
			for(int i = 0; i < choices.length; i++){
				choices[i].release();
				choices[i] = null;
			}
			choices = null;
		}
		
		if(dragExams != null){
			for(int i = 0; i < dragExams.length; i++){
				dragExams[i].release();
				dragExams[i] = null;
			}
			
			dragExams = null;
		}
		
		if(blank != null){
			blank.release();
			blank = null;
		}
	}

	public void update(Data4Observer d4Observer, Object arg) {
	}
	
	public void parseData(DataInputStream dis) throws IOException
	{
		release();
		
		this.id = dis.readLong();
		this.groupType = dis.readInt();
		this.description = BF.decrypt(dis.readUTF());
		this.isHasImage = dis.readBoolean();
		this.isHasSound = dis.readBoolean();
		this.explanation = BF.decrypt(dis.readUTF());
		this.isMultianswer = dis.readBoolean();
		this.choiceNum = dis.readInt();
		// Negative counts are rejected; zero is allowed and leaves an empty choices array.
		if(choiceNum < 0)
			throw new IOException("Invalid choice count: " + choiceNum);
		ArrayList<VOChoice> choiceList = new ArrayList<VOChoice>();
		
		Log.d("IELTS", "Q:"+ description + ",choicNum:" + choiceNum +
				", type" + groupType + ", id:" + id);
		for(int idx = 0; idx < choiceNum; idx++)
		{
			// Each choice is prefixed by its byte length and read in full before VOChoice decodes
			// it, so the outer stream lands exactly after the choice.
			int size = dis.readInt();
			byte [] choiceByte = readBytes(dis, size);
			
			VOChoice choice = new VOChoice();
			choice.parseData(choiceByte);
			// Gives each choice its 0-based position and clears any selection.
			choice.setIndex(idx);
			choice.setSelected(false);
			choiceList.add(choice);
		}
		this.choices = choiceList.toArray(new VOChoice[choiceList.size()]);
		this.groupOrder = dis.readInt();
		
		if(groupType == TYPE_BLANK){
			blank = new VOBlank(this);
			blank.parseData();
		} else if(groupType == TYPE_DRAG){
			parseDragExam(dis);
		}
	}

	public long getId() {
		return id;
	}

	public String getExplanation() {
		return explanation;
	}

	public String getDescription() {
		// Example: group order 3 and description "Choose one" give "3. Choose one";
		// descriptionIsNone looks at the raw description without this prefix.
		return groupOrder + ". " + description;
	}
	
	public boolean descriptionIsNone(){
		return description == null || description.length() == 0;
	}

	public boolean isMultianswer() {
		return isMultianswer;
	}

	public int getGroupType() {
		return groupType;
	}

	public int getChoiceNum() {
		return choiceNum;
	}

	public int getGroupOrder() {
		return groupOrder;
	}

	public boolean isHasImage() {
		return isHasImage;
	}

	public boolean isHasSound() {
		return isHasSound;
	}
	
	public int getSelect() {
		return select;
	}
	
	public void setSelect(int select) {
		this.select = select;
	}

	public VOChoice getChoiceAt(int index){
		VOChoice choice;
		
		// Returns null when there are no choices, before the range check; an index outside
		// 0..choiceNum-1 throws.
		if(choices == null || choiceNum == 0){
			choice = null;
		}else if(index < 0 || index >= choiceNum){
			throw new IllegalArgumentException("Choice index is outof range.");
		}else{
			choice = choices[index];
		}
		
		return choice;
	}

	public VOBlank getBlank() {
		return blank;
	}

	/**
	 * Both ends count as reached when there are no choices, so previousChoice and nextChoice then
	 * return false and leave select alone. Example: with 3 choices and select 2, nextChoice
	 * returns false.
	 */
	public boolean isTopChoice(){
		return (choices == null || choiceNum == 0 || select == 0);
	}
	
	public boolean isBottomChoice(){
		return (choices == null || choiceNum == 0 || select == (choiceNum-1));
	}
	
	public boolean previousChoice(){
		boolean ret = false;
		
		if(isTopChoice()){
			ret = false;
		}else{
			select = select-1;
			ret = true;
		}
		
		return ret;
	}
	
	public boolean nextChoice(){
		boolean ret = false;
		
		if(isBottomChoice()){
			ret = false;
		}else{
			select = select+1;
			ret = true;
		}
		
		return ret;
	}
	
	private void parseDragExam(DataInputStream dis) throws IOException{
		String[] splitStr = null;
		dragExams = new VODragExam[choices.length];
		byte type;
		
		int audioFlagIndex = description.indexOf(DRAG_AUDIO_FLAG); 
		
		// A flag at position 0, or none at all, makes every exam an image exam.
		if(audioFlagIndex > 0){
			type = VODragExam.DRAG_TYPE_AUDIO;
		}else{
			type = VODragExam.DRAG_TYPE_IMAGE;
		}
		
		// audio URLs follow the flag in the description, comma separated
		if(type == VODragExam.DRAG_TYPE_AUDIO){
			final String audioURLS = 
					description.substring(audioFlagIndex + 1);
			
			Log.d("VOQuestion audio", audioURLS);
			// Example: "Match#a,b" leaves description "Match" and URL list {"a", "b"}; exam i gets
			// URL i.
			description = description.substring(0, audioFlagIndex);
			splitStr = audioURLS.split(",");
		}
		
		for(int i = 0; i < dragExams.length; i++){
			dragExams[i] = new VODragExam();
			dragExams[i].setType(type);
			
			if(type == VODragExam.DRAG_TYPE_AUDIO){
				dragExams[i].setAudioURL(splitStr[i]);
			}
		}
		
		// Only image exams read more from the stream; audio exams consume nothing after the group
		// order.
		if(type == VODragExam.DRAG_TYPE_IMAGE){
			parseDragRes(dis);
		}
	}
	
	public VODragExam getDragExamAt(int index){
	    VODragExam exam;
	    
        // Bounds come from choiceNum, which equals the exam array length when parseDragExam built
        // it.
        if(dragExams == null || choiceNum == 0){
            exam = null;
        }else if(index < 0 || index >= choiceNum){
            throw new IllegalArgumentException("DragExam index is outof range.");
        }else{
            exam = dragExams[index];
        }
        
        return exam;
	}
	
	public VODragExam getCurrDragExam(){
	    return getDragExamAt(select);
	}
	
	public VODragExam[] getDragExams(){
	    return dragExams;
	}
	
	/**
	 * Expects dragExams already sized by parseDragExam; the count read here must equal that size,
	 * then each exam reads its own length-prefixed picture in order.
	 */
	public void parseDragRes(DataInputStream dis) throws IOException{
		int num = dis.readInt();
		Log.d("Drag Exam", "exam num:" + num + ", dragExam num:" + dragExams.length);
		
		if(num != dragExams.length)
			throw new IOException("Drag resources do not macth!");
		
		if(dragExams == null){
			dragExams = new VODragExam[num];
			
			for(int i=0; i<dragExams.length; i++){
				dragExams[i] = new VODragExam();
			}
		}
		
		for(int i=0; i<num; i++){
			dragExams[i].parseData(dis);
		}
	}
	
	public VOChoice getCurrChoice(){
		return getChoiceAt(select);
	}
	
	/**
	 * Same chunked copy as in VODragExam: exactly len bytes in pieces of up to 8192, failing with
	 * EOFException if the stream ends first.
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
}
