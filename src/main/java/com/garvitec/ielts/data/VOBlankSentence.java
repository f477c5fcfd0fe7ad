/*
 * Splits a sentence at each "@@" marker into text pieces and numbers every blank with a choice
 * index of the owning VOQuestion, counting up from a given start. parseData must run before
 * getSentence, which rebuilds the text with each blank shown as a bracketed 1-based number, plus
 * the user's answer from the matching VOChoice, wrapped in caller-supplied markup.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;
import com.garvitec.ielts.Util;

import java.util.ArrayList;

/**
 * Blank sentence value object.
 * Sentence will be separated by blank ("@@").
 * Choice index match embedded sentence blank position.
 * @apiviz.uses com.garvitec.ielts.data.VOQuestion
 */
public class VOBlankSentence implements DataModel{
	private final String BLANK_DIVIDE = "@@";
	private final String BLANK_DISPLAY_DIVIDE = "&nbsp";
	
	/**
	 * Raw text as passed to parseData; getSentence returns it unchanged when there are no blanks.
	 */
	private StringBuffer sentence;
	private ArrayList<String> sentenceContent;
	private int[] choiceIndex;
	private int num;
	
	private VOQuestion question;
	
	public VOBlankSentence(VOQuestion question){
		this.question = question;
	}
	
	public void initial() {
	}

	public void release() {
		if(sentence != null){
			sentence.delete(0, sentence.length());
			sentence = null;
		}
		choiceIndex = null;
		
		if(sentenceContent != null){
			sentenceContent.clear();
			sentenceContent = null;
		}
		num = 0;
	}

	public void update(Data4Observer d4Observer, Object arg) {	
	}

	public void parseData(String sentence, int start_index) {
		// Resets num to 0 before counting; without it a reused object would add the new blank
		// count to the old one.
		release();
		
		this.sentence = new StringBuffer();
		this.sentence.append(sentence);
		StringBuffer strBuffer = new StringBuffer(sentence);
		this.sentenceContent = new ArrayList<String>();
		int start = 0, end = -1;
		
		String temp;
		do {
			// Each found piece and its marker are deleted from strBuffer, so every search starts
			// from the front and start stays 0. Example: "I @@ go @@." gives pieces "I ", " go ",
			// "." and num 2.
			end = strBuffer.indexOf(BLANK_DIVIDE);
			
			if(end == -1)
				break;
			
			temp = strBuffer.substring(start, end);
			sentenceContent.add(temp);
			strBuffer.delete(start, end + BLANK_DIVIDE.length());
			start = 0;
			
			++num;
		} while (true);
		
		// Text after the last "@@" becomes the final piece, empty when the sentence ends with "@@".
		sentenceContent.add(strBuffer.toString());
		
		// With start_index 3 and two blanks, choiceIndex becomes {3, 4}, so blank i maps to
		// question choice start_index + i.
		choiceIndex = new int[num];
		for(int i=0; i<num; ++i){
			choiceIndex[i] = start_index+i;
		}
	}
	
	public String getSentence(String markupStart, String markupEnd) {
		String displaySentence;
		int index = 0;
		
		// Null before parseData has run or after release.
		if(sentenceContent == null){
			displaySentence = null;
			
		}else if (num == 0){
			displaySentence = sentence.toString();
			
		}else{
			StringBuffer strBuffer = new StringBuffer();
			
			// Runs over the num + 1 pieces, inserting a blank after every piece but the last.
			// Choice index 3 shows as "[4]", or "[4] answer" once an answer is set.
			for(index=0; index<=num; ++index){
				strBuffer.append(sentenceContent.get(index));
				
				if(index == num)
					break;
				
				VOChoice choice = question.getChoiceAt(choiceIndex[index]);
				String blankStr = 
					(choice.getUserAnswer() == null || choice.getUserAnswer().length() == 0) 
					? ("[" + (choiceIndex[index] + 1) + "]")
					: ("[" + (choiceIndex[index] + 1) + "] " + choice.getUserAnswer());
				
				strBuffer.append(markupStart);
				strBuffer.append(blankStr);
				strBuffer.append(markupEnd);
			}
			
			displaySentence = Util.newlinesToBreaks(strBuffer.toString());
		}
		
		return displaySentence;
	}
	
	public String getStringText(){
		return sentence == null ? null : sentence.toString();
	}
	
	public int[] getChoiceIndex() {
		return choiceIndex;
	}

	public int getNum(){
		return this.num;
	}
	
	/**
	 * Appends to both the raw sentence and the piece list but leaves num and choiceIndex as they
	 * are.
	 */
	public void combineSentence(String correctStr) {
		sentence.append(correctStr);
		sentenceContent.add(correctStr);
	}
}
