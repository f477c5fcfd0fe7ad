/*
 * Shows the result of a finished test. For each tested question it lists the text and the lettered
 * choices, with the correct one coloured and a wrong pick in red, plus a reason when one exists.
 * Redo sends EVENT_TEST to main. The other button requests the next set of questions when
 * questionData has more, and is hidden otherwise. The list is built only when the layout is fresh.
 */
package com.garvitec.ielts.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.Util;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.data.VOChoice;
import com.garvitec.ielts.data.VOQuestion;
import com.garvitec.ielts.view.MultipleItemView;
import com.garvitec.ielts.view.TextExtraView;

public class PracticeReviewLayout extends FuncBaseLayout implements View.OnClickListener {

	private TextView topic;
	private ScrollView reviewScroll;
	private LinearLayout reviewList;
	private LinearLayout funcLayout;
	private Button redo;
	private Button back;
	
	private Main main;
	
	public PracticeReviewLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		this.main = main;
	}

	public void onClick(View v) {
		if(v.equals(redo)){
			main.control(Main.EVENT_TEST);
		}else if(v.equals(back)){
			if(main.questionData.isHasNext()){
				main.testHttpRequest(FeedbackGroupData.FEEDBACK_NORMAL);
			}else{
				main.control(Main.EVENT_PRACTICE_MENU);
			}
		}else{
			clickFuncBar(v);
		}
	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);
		// Views and review rows are built only when fresh or not yet found, so a reused layout
		// keeps its rows instead of adding them again.
		if(fresh || topic == null){
			topic = (TextView)activity.findViewById(R.id.review_topic);
			reviewScroll = (ScrollView)activity.findViewById(R.id.review_scroll);
			reviewList = (LinearLayout)activity.findViewById(R.id.review_list);
			funcLayout = (LinearLayout)activity.findViewById(R.id.review_func_bar);
			redo = (Button)activity.findViewById(R.id.review_redo_button);
			back = (Button)activity.findViewById(R.id.review_back_button);
			
			redo.setOnClickListener(this);
			back.setOnClickListener(this);
			
			setList();
			addReview();
			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		setButtonAct(FUNC_PRACTICE);
	}
	
	private void setList(){
		main.categoryData.getCurrCategory();
		topic.setText("Review");
		// When more questions exist, the button reads Next and sends a normal feedback request;
		// otherwise it is hidden.
		if(main.questionData.isHasNext()){
			back.setText(activity.getString(R.string.next));
		}else{
			back.setText(activity.getString(R.string.back));
			back.setVisibility(View.GONE);
		}
		// The scroll height is the screen height less 110, e.g. a height of 800 gives 690.
		int scroll_h = screenHeight-40-70;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, scroll_h);
		reviewScroll.setLayoutParams(params);
	}
	
	private void addReview(){
		// MultipleChoiceLayout sets getTestedCount to the feedback total on submit, so every
		// question from the first one is listed.
		for(int i=0;i<main.feedbackGroupData.getTestedCount();i++){
			VOQuestion question = main.questionData.getQuestionAt(i);
			reviewList.addView(addReviewItem(question));
		}
	}
	
	protected LinearLayout addReviewItem(VOQuestion question){
		LayoutInflater factory = LayoutInflater.from(activity);
		LinearLayout layout = (LinearLayout)factory.inflate(R.layout.review_item, null);
		// Relies on review_item's children: 0 is the question, 1 the choice list and 2 the reason.
		TextExtraView ques =  (TextExtraView)layout.getChildAt(0);
		ques.setText(question.getDescription());
		TextExtraView explain =  (TextExtraView)layout.getChildAt(2);
		explain.setText("Reason: "+question.getExplanation());
		LinearLayout list =  (LinearLayout)layout.getChildAt(1);
		addChoices(list, question, factory);
		// The reason is removed only after the choices are added, so child indexes 1 and 2 are
		// still valid when read; a null or empty explanation removes it.
		if(question.getExplanation()==null || question.getExplanation().length()==0){
			layout.removeViewAt(2);
		}
		return layout;
	}
	
	private void addChoices(LinearLayout list,VOQuestion question,LayoutInflater factory){
		for(int i=0;i<question.getChoiceNum();i++){
			VOChoice choice = question.getChoiceAt(i);
			MultipleItemView item = (MultipleItemView)factory.inflate(R.layout.multiple_item, null);
			StringBuffer sb = new StringBuffer();
			sb.append((char)(65+i)).append(". ").append(choice.getDescription());
			item.setText(sb.toString());
			// A correct pick shows only the correct colour, and unpicked wrong choices keep the
			// default colour. For example, with B correct and D picked, B is coloured and D is
			// red, while A and C stay unchanged.
			if(choice.isCorrect()){
				item.setTextColor(Util.MULTIPLE_ITEM_RIGHT_COLOR);
			}else{
				if(question.getSelect() == i){
					item.setTextColor(Color.RED);
				}
			}
			list.addView(item);
		}
	}
	
}
