/*
 * Runs a multiple-choice quiz one question at a time from main.questionData. It draws the current
 * question with lettered choices and keeps a single choice checked. Previous stores the checked
 * index on the question and steps back. Next writes the answer into the feedback slot for the
 * question's position and steps forward; on the last question it records how many were tested and
 * sends the results. initChangeContent is the single redraw path and must follow any change of
 * data's current question.
 */
package com.garvitec.ielts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.data.QuestionData;
import com.garvitec.ielts.data.StaticData;
import com.garvitec.ielts.data.VOChoice;
import com.garvitec.ielts.data.VOFeedback;
import com.garvitec.ielts.data.VOQuestion;
import com.garvitec.ielts.view.MultipleItemView;
import com.garvitec.ielts.view.TextExtraView;

public class MultipleChoiceLayout extends FuncBaseLayout implements View.OnClickListener {
	private QuestionData data;
	private FeedbackGroupData feedbackGroup;
	private VOQuestion question;
	
	private ScrollView multipleScroll;
	private TextExtraView multipleQuestion;
	private LinearLayout multipleList;
	private TextView multipleInfo;
	private Button previous;
	private Button next;
	private LinearLayout funcLayout;
	/**
	 * Views for the current question's choices, rebuilt by setMultipleList; this stays null until
	 * the first build, which is why getSelectedIndex checks for null.
	 */
	private MultipleItemView[] multipleChoices;
	
	private Main main;
	
	public MultipleChoiceLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		this.main = main;
		this.data = main.questionData;
		this.feedbackGroup = main.feedbackGroupData;
	}

	/**
	 * Works like a radio group: the tapped choice is checked and every other choice is unchecked.
	 * changeChecked toggles, so each state is tested first, and tapping an already-checked choice
	 * leaves it checked. Clicks that are not a choice, Previous or Next go to the function bar.
	 */
	public void onClick(View v) {
		if(v instanceof MultipleItemView){
			for(int i=0;i<multipleChoices.length;i++){
				if(v.equals(multipleChoices[i])){
					if(!multipleChoices[i].getIsChecked()){
						multipleChoices[i].changeChecked();
					}
				}else{
					if(multipleChoices[i].getIsChecked()){
						multipleChoices[i].changeChecked();
					}
				}
			}
			return;
		}
		if(v.equals(previous)){
			// The checked choice is kept on the question, so it is checked again on return.
			question.setSelect(getSelectedIndex());
			if(data.previous()){
				initChangeContent();
			}
		}else if(v.equals(next)){
			// setFeedback runs before data.next() because it reads data.getSelect() to pick the
			// feedback slot for the question being left.
			setFeedback();
			if(data.next()){
				initChangeContent();
			}else{
				// On the last question next() fails, so Next acts as Submit: the tested count is
				// set to the full total before the results are sent.
				feedbackGroup.setTestedCount(feedbackGroup.getSum());
				main.staticData.setType(StaticData.TYPE_MULTIPLE_CHOICE);
				main.testHttpRequest(FeedbackGroupData.FEEDBACK_STATIC);
			}
		}else{
			clickFuncBar(v);
		}
	}
	
	/**
	 * Views are looked up and the content drawn only when fresh or not yet found; the function-bar
	 * state is reset on every call.
	 */
	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);
		if(fresh || multipleScroll == null){
			multipleScroll = (ScrollView)activity.findViewById(R.id.multiple_scroll);
			multipleQuestion = (TextExtraView)activity.findViewById(R.id.multiple_question);
			multipleList = (LinearLayout)activity.findViewById(R.id.multiple_choice_list);
			previous = (Button)activity.findViewById(R.id.multiple_previous_button);
			next = (Button)activity.findViewById(R.id.multiple_next_button);
			multipleInfo = (TextView)activity.findViewById(R.id.multiple_info);
			funcLayout = (LinearLayout)activity.findViewById(R.id.multiple_func_bar);

			previous.setOnClickListener(this);
			next.setOnClickListener(this);
			
			// initChangeContent needs previous and next already found, since it sets their
			// visibility and label.
			initChangeContent();
			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		setButtonAct(FUNC_PRACTICE);
	}
	
	private void initChangeContent(){
		// question must be loaded first, since setText and setMultipleList both read it.
		question = data.getCurrQuestion();
		if(data.isTop()){
			previous.setVisibility(View.INVISIBLE);
		}else{
			previous.setVisibility(View.VISIBLE);
		}
		
		if(data.isBottom()){
			next.setText(activity.getString(R.string.submit));
		}else{
			next.setText(activity.getString(R.string.next));
		}

		setText();
		setMultipleList();
	}
	
	private void setText(){
		main.categoryData.getCurrCategory();
		multipleQuestion.setText(question.getDescription());
		StringBuffer sb = new StringBuffer();
		sb.append("Question ");
		// getSelect is zero-based, so the third of ten questions shows "Question 3/10".
		sb.append(data.getSelect()+1).append("/").append(data.getNum());
		multipleInfo.setText(sb.toString());
	}
	
	private void setMultipleList(){
		// The scroll area's height is the screen height less 110, e.g. a height of 800 gives 690.
		int scroll_h = screenHeight-40-70;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, scroll_h);
		multipleScroll.setLayoutParams(params);
		
		multipleList.removeAllViews();
		LayoutInflater factory = LayoutInflater.from(activity);
		// A new array replaces the old one, so getSelectedIndex and onClick only see the current
		// question's views.
		multipleChoices = new MultipleItemView[question.getChoiceNum()];
		for(int i=0;i<question.getChoiceNum();i++){
			VOChoice choice = question.getChoiceAt(i);
			multipleChoices[i] = (MultipleItemView)factory.inflate(R.layout.multiple_item, null);
			StringBuffer sb = new StringBuffer();
			// 65 is 'A', so choice i gets the letters A, B, C and so on in order.
			sb.append((char)(65+i)).append(". ").append(choice.getDescription());
			multipleChoices[i].setText(sb.toString());
			multipleList.addView(multipleChoices[i]);
			multipleChoices[i].setOnClickListener(this);
		}
		// This needs at least one choice. The question's stored answer (the first choice until one
		// is recorded) starts checked, so a selection always exists.
		multipleChoices[question.getSelect()].changeChecked();
	}
	
	/**
	 * Returns the index of the first checked choice, or -1 when no views exist or none is checked.
	 */
	private int getSelectedIndex(){
		if(multipleChoices != null){
			for(int i=0;i<multipleChoices.length;i++){
				if(multipleChoices[i].getIsChecked()){
					return i;
				}
			}
			return -1;
		}else{
			return -1;
		}
	}
	
	private void setFeedback(){
		// When no choice is checked, the first choice (index 0) is recorded.
		int selectedIndex = getSelectedIndex()==-1?0:getSelectedIndex();
		VOFeedback feedback = feedbackGroup.getFeedbackAt(data.getSelect());
		VOChoice choice = question.getChoiceAt(selectedIndex);
		question.setSelect(selectedIndex);
		// The choice id is stored as a decimal string.
		feedback.setChoiceIds(""+question.getChoiceAt(selectedIndex).getId());
		feedback.setQuestionId(question.getId());
		feedback.setIsCorrect(choice.isCorrect()?(byte)1:(byte)0);
		feedback.setSecondsUsed(VOFeedback.SECOND_DEFAULT);
	}
}
