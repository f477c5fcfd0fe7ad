/*
 * Runs the fill-in-the-blank practice screen for the current question of the shared question data.
 * Each sentence becomes a row with numbered, tappable blank fields. A tap records the blank's
 * index on the question and opens the blank dialog, whose OK button writes the word into that
 * choice and rebuilds the rows. Next records feedback for the question being left, and on the last
 * question it reports the whole group instead of moving on.
 */
package com.garvitec.ielts.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.data.QuestionData;
import com.garvitec.ielts.data.StaticData;
import com.garvitec.ielts.data.VOBlank;
import com.garvitec.ielts.data.VOBlankSentence;
import com.garvitec.ielts.data.VOChoice;
import com.garvitec.ielts.data.VOFeedback;
import com.garvitec.ielts.data.VOQuestion;
import com.garvitec.ielts.view.BlankInputTextView;

public class FillBlankLayout extends FuncBaseLayout implements View.OnClickListener {
    protected Main main;
    private LinearLayout funcLayout;
    
    private ScrollView blankScroll;
    
    protected TextView blankInfo;
    private LinearLayout blankLayout;
    
    protected Button previous;
    protected Button next;
    
    protected QuestionData data;
    protected VOQuestion question;
    private FeedbackGroupData feedbackGroup;
    
    private EditText wordEdit;
    
    /**
     * Indexed by choice index, not by display order, and replaced on every setBlankItemToList
     * call, so views held from an earlier redraw go stale.
     */
    private BlankInputTextView[] blankInputs;
    
	public FillBlankLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		this.main = main;
		data = main.questionData;
		feedbackGroup = main.feedbackGroupData;
	}

	public void onClick(View v) {
		// The edit text is refilled here because Android's showDialog creates a managed dialog
		// only once and reuses it later with whatever text it last held.
		if (v instanceof BlankInputTextView) {
			setSelectedIndex(v);
			setWordEditText();
			activity.showDialog(Main.BLANK_DIALOG_ID);
			return;
		}
		
        if (v.equals(previous)) {
        	if (data.previous()) {
        		initChangeContent();
        	}
        }
        else if(v.equals(next)) {
        	// Feedback must be written before data.next(), because it picks its slot with
        	// data.getSelect() and next() moves that selection on.
        	setFeedback();
        	if(data.next()) {
        		initChangeContent();
        	} else {
        		// When no next question follows, the group is marked fully tested and the
        		// blank-type statistics request is sent.
        		feedbackGroup.setTestedCount(feedbackGroup.getSum());
        		main.staticData.setType(StaticData.TYPE_BLANK);
        		main.testHttpRequest(FeedbackGroupData.FEEDBACK_STATIC);
        	}
        } else {
        	clickFuncBar(v);
        }
	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);
		
		// Views are looked up and listeners wired only on a fresh build or on the first one; the
		// practice button is highlighted on every call.
		if(fresh || blankScroll == null) {
			blankScroll = (ScrollView) activity.findViewById(R.id.fill_blank_scroll);
			
			previous = (Button) activity.findViewById(R.id.fill_blank_previous_button);
			next = (Button) activity.findViewById(R.id.fill_blank_next_button);
			blankInfo = (TextView) activity.findViewById(R.id.fill_blank_info);
			funcLayout = (LinearLayout) activity.findViewById(R.id.fill_blank_func_bar);
			blankLayout = (LinearLayout) activity.findViewById(R.id.fill_blank_scroll_layout);
			
			previous.setOnClickListener(this);
			next.setOnClickListener(this);
			
			initChangeContent();
			// setFuncBar must run before createFuncButton, whose lookups find the buttons only
			// after the bar has been inflated into funcLayout.
			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		
		setButtonAct(FUNC_PRACTICE);
	}
	
	protected void initChangeContent() {
		// The question is refreshed first, because setBlankItemToList and the dialog read this
		// field and not the data.
		question = data.getCurrQuestion();
		
		setButton();
		setText();
		setBlankItemToList();
		
		blankScroll.scrollTo(0, 0);
	}

	protected void setButton() {
        if(data.isTop()) {
        	// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift on
        	// the first question.
        	previous.setVisibility(View.INVISIBLE);
        } else {
        	previous.setVisibility(View.VISIBLE);
        }
        
        if(data.isBottom()) {
        	// The click on this button still goes through onClick, which reports the group when
        	// data.next() returns false.
        	next.setText(activity.getString(R.string.submit));
        } else {
        	next.setText(activity.getString(R.string.next));
        }
	}
	
	protected void setText() {
		main.categoryData.getCurrCategory();

		StringBuffer sb = new StringBuffer();
		sb.append("Question ");
		// The selection is zero-based, so selection 2 of 10 shows "Question 3/10".
		sb.append(data.getSelect() + 1);
		sb.append("/");
		sb.append(data.getNum());

		blankInfo.setText(sb.toString());
	}

	private void setSelectedIndex(View v) {
		// Compares each input against the tapped view; if none matches, the selection keeps its
		// previous value.
		for (int i = 0; i < blankInputs.length; i++) {
			if (blankInputs[i].equals(v)) { 
				question.setSelect(i);
				break;
			}
		}
	}
	
	/**
	 * The feedback slot is indexed by question position. The question counts as correct when every
	 * blank is correct. Ids are comma-terminated, e.g. "3,7,".
	 */
	private void setFeedback() {
		// The slot is reused for each question position, so pressing Next again after going back
		// overwrites the earlier result. With choices 2, 4 and 9 where only 4 is wrong, the ids
		// become "2,9," and the flag 0; a question with no choices counts as correct with empty
		// ids.
		VOFeedback feedback = feedbackGroup.getFeedbackAt(data.getSelect());
		boolean isCorrect = true;
		
        int num = question.getChoiceNum();
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("");
        for (int i = 0; i < num; i++) {
        	VOChoice choice = question.getChoiceAt(i);
        	if (choice.userAnswerMatches()) {
        		strBuffer.append(choice.getId() + ",");
        	} else {
        		isCorrect = false;
        	}
        }
        
        feedback.setChoiceIds(strBuffer.toString());
        feedback.setQuestionId(question.getId());
        feedback.setIsCorrect((byte)(isCorrect ? 1 : 0));
        feedback.setSecondsUsed(VOFeedback.SECOND_DEFAULT);
	}

    private void setWordEditText() {
    	// wordEdit is null until createDialog has run, so on the first tap createDialog fills the
    	// field itself.
    	if (wordEdit != null) {
    		VOChoice choice = question.getChoiceAt(question.getSelect());
    		wordEdit.setText(choice.getUserAnswer() != null && choice.getUserAnswer().length() != 0 ? choice.getUserAnswer() : "");
    		wordEdit.setText(choice.getUserAnswer() != null && choice.getUserAnswer().length() != 0 ? choice.getUserAnswer() : "");
    	}
    }
    
    public Dialog createDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case Main.BLANK_DIALOG_ID:
    		View textEntryView = LayoutInflater.from(activity).inflate(R.layout.blank_dialog, null);
    		ViewGroup v = (ViewGroup)textEntryView;
    		// The edit is taken as the second child of the dialog layout's root, so that layout
    		// must keep this child order.
    		wordEdit = (EditText)v.getChildAt(1);
    		setWordEditText();
    		dialog = new AlertDialog.Builder(activity)
	            .setIcon(null)
	            .setTitle(R.string.message_title)
	            .setView(textEntryView)
	            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            	public void onClick(DialogInterface dialog, int whichButton) {
	            		main.hideSoftKeyboard();
	            		String word = wordEdit.getText().toString().trim();
	            		// An answer that is blank after trimming is ignored, so an existing answer
	            		// cannot be cleared through this dialog.
	            		if (word == null || word.length() == 0) {
	            			return;
	            		}
	            		int index = question.getSelect();
	                    VOChoice choice = question.getChoiceAt(index);
	                    choice.setUserAnswer(word);
	            		blankInputs[index].setText(word);
	            		setBlankItemToList();
	            	}
	            })
	            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	            	public void onClick(DialogInterface dialog, int whichButton) {
	            		main.hideSoftKeyboard();
	            	}
	            }).create();
    		break;
        }
        
        return dialog;
    }

	private void setBlankItemToList() {
		// The scroll height is the screen height less 110 pixels, so an 800-pixel screen gives
		// 690.
		int scroll_h = screenHeight - 40 - 70;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, scroll_h);
		blankScroll.setLayoutParams(params);
		blankLayout.removeAllViews();
		
		VOBlank blankData = question.getBlank();
		
		// Sized by choice count and filled by addBlankEdit at each choice index, so a choice that
		// belongs to no sentence leaves its slot null.
		blankInputs = new BlankInputTextView[question.getChoiceNum()];
		
		int choiceNum = 0;
		for (int i = 0; i < blankData.getSentenceNums(); i++) {
			// choiceNum counts the blanks in earlier sentences so numbering carries on: two blanks
			// in the first sentence make the second sentence's blanks 3 and 4.
			choiceNum += addBlankItem(blankLayout, blankData, i, choiceNum);
		}
	}
	
	private int addBlankItem(LinearLayout layout, VOBlank data, int index, int choice_num) {
        LayoutInflater factory = LayoutInflater.from(activity);
        LinearLayout itemLayout = (LinearLayout) factory.inflate(R.layout.fill_blank_item, null);
        
        TextView sentenceView = (TextView) itemLayout.findViewById(R.id.fill_blank_item_question);
        LinearLayout inputLayout = (LinearLayout) itemLayout.findViewById(R.id.fill_blank_item_list);

        VOBlankSentence sentenceData = data.getSentenceAt(index);
		// The second sentence alone loses a trailing period and gets a white background.
		if (index == 1) {
			String temp = sentenceData.getSentence(activity.getString(R.string.blank_prefix), 
                  activity.getString(R.string.blank_suffix));
			if(temp.endsWith(".")) {
				temp = temp.substring(0, temp.length() - 1);
			}
			
			sentenceView.setText(Html.fromHtml(temp));
			
			sentenceView.setBackgroundColor(Color.WHITE);
		} else {
			sentenceView.setText(Html.fromHtml(sentenceData.getSentence(activity.getString(R.string.blank_prefix), 
	                                               activity.getString(R.string.blank_suffix))));
		}
        
		addBlankEdit(factory, inputLayout, sentenceData, choice_num);
		
		layout.addView(itemLayout);
		
		return sentenceData.getNum();
	}
	
	protected void addBlankEdit(LayoutInflater factory, LinearLayout layout, VOBlankSentence data, int choice_num) {
		int[] choice_index = data.getChoiceIndex();
		
		for (int i = 0; i < data.getNum(); i++) {
	        VOChoice choice = question.getChoiceAt(choice_index[i]);
			LinearLayout layoutLinear = (LinearLayout) factory.inflate(R.layout.blank_input, null);
			// Relies on the child order of the blank_input layout: the number label first, then
			// the tappable input.
			TextView textView = (TextView)layoutLinear.getChildAt(0);
			textView.setText((i + choice_num + 1) + ". ");
			
			blankInputs[choice_index[i]] = (BlankInputTextView)layoutLinear.getChildAt(1);
			
			String s;
			if (choice.getUserAnswer() != null && choice.getUserAnswer().length() != 0) {
				s = choice.getUserAnswer();
			} else {
				s = activity.getString(R.string.blank_input_default);
			}
			
			blankInputs[choice_index[i]].setText(s);
			
            layout.addView(layoutLinear);
            
			// Taps reach onClick, whose first branch maps this input back to its index through
			// setSelectedIndex.
			blankInputs[choice_index[i]].setOnClickListener(this);
		}
	} 
}
