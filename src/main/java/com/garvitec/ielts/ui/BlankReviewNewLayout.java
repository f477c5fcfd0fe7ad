/*
 * Reuses the fill-in-the-blank screen as a read-only review. Each blank is drawn as a line showing
 * its correct answer instead of an input, and the previous and next buttons walk the sentences in
 * the shared data. At the first sentence, previous reads as redo and fires the test event. At the
 * last sentence, next either requests the following question set with normal feedback or is hidden
 * when no set remains.
 */
package com.garvitec.ielts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.data.VOBlankSentence;
import com.garvitec.ielts.data.VOChoice;
import com.garvitec.ielts.view.TextExtraView;

public class BlankReviewNewLayout extends FillBlankLayout{
	public BlankReviewNewLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}
	
	/**
	 * choice_num offsets the numbering: with choice_num 2 and two blanks here, the lines read "3.
	 * " and "4. ". choice_index maps each blank to its choice in question.
	 */
	protected void addBlankEdit(LayoutInflater factory, LinearLayout layout, VOBlankSentence data, int choice_num){
		int[] choice_index = data.getChoiceIndex();
		for(int i = 0 ; i < data.getNum() ; i++ ){
			VOChoice choice = question.getChoiceAt(choice_index[i]);
			LinearLayout blankItem = (LinearLayout)factory.inflate(R.layout.blank_review_item_new, null);
			TextExtraView textView = (TextExtraView)blankItem.findViewById(R.id.blank_correct_text_extra);
			StringBuffer sb = new StringBuffer();
			sb.append((i + choice_num + 1) + ". ");
			sb.append("Correct answer: ");
			sb.append(choice.getDescription());
			textView.setText(sb.toString());
			layout.addView(blankItem);
		}
	}
	
	
	
	
	public void onClick(View v) {
		if(v.equals(previous)){
			if(data.isTop()){
				main.control(Main.EVENT_TEST);
			}else{
				if(data.previous()){
					initChangeContent();	
				}	
			}
			
		}else if(v.equals(next)){ 
			if(data.isBottom()){
				// When the last sentence has no next set, a click does nothing; setButton hides
				// the button in that state.
				if(data.isHasNext()){
					main.testHttpRequest(FeedbackGroupData.FEEDBACK_NORMAL);
				}	
			}else{
				if(data.next()){
					initChangeContent();	
				}
			}
		}else{
			clickFuncBar(v);
		}
	}

	
	protected void setButton(){
		if(data.isTop()){
			previous.setText(activity.getString(R.string.redo));
		}else{
			previous.setText(activity.getString(R.string.previous));
		}
		if(data.isBottom()){
			if(data.isHasNext()){
				next.setText(activity.getString(R.string.next));
				next.setVisibility(View.VISIBLE);
			}else{
				next.setText(activity.getString(R.string.back));
				next.setVisibility(View.INVISIBLE);
			}
		}else{
			next.setText(activity.getString(R.string.next));
			next.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows a one-based position: select 0 of 5 reads "Review 1/5".
	 */
	protected void setText(){
		StringBuffer sb = new StringBuffer();
		sb.append("Review ");
		sb.append(data.getSelect()+1);
		sb.append("/");
		sb.append(data.getNum());
		blankInfo.setText(sb.toString());
	}
	
	

}
