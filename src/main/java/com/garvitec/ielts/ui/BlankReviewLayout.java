/*
 * Builds one review row per fill-in-the-blank question for the practice review screen. The first
 * child shows the sentence, with right and wrong answers wrapped in markers taken from string
 * resources. The second child shows a per-blank explanation. Both texts go through Html.fromHtml,
 * so the resource markers and the inserted br tags are rendered as markup.
 */
package com.garvitec.ielts.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.VOChoice;
import com.garvitec.ielts.data.VOQuestion;
import com.garvitec.ielts.view.TextExtraView;

public class BlankReviewLayout extends PracticeReviewLayout{
	public BlankReviewLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}
	
	@Override
	protected LinearLayout addReviewItem(VOQuestion question){
		// The inflated row must have a TextView at child 0 and a TextExtraView at child 1, or the
		// casts fail.
		LinearLayout layout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.blank_review_item, null);
		TextView ques = (TextView)layout.getChildAt(0);
		String text = question.getBlank().getBlankReview(activity.getString(R.string.right_prefix), activity.getString(R.string.blank_suffix), activity.getString(R.string.wrong_prefix), activity.getString(R.string.blank_suffix));
		ques.setText(Html.fromHtml(text));
		TextExtraView explain = (TextExtraView)layout.getChildAt(1);
		explain.setText(Html.fromHtml(setExplain(question)));
		return layout;
	}
	
	private String setExplain(VOQuestion question){
		StringBuffer strBuffer = new StringBuffer();
		VOChoice choice;
		for(int i = 0 ; i < question.getChoiceNum() ; i++ ){
			choice = question.getChoiceAt(i);
			// Example with three choices where only the second is wrong: "[1]. " plus the
			// all-right text, a br, "[2]. " plus the correct-info text and the right answer in
			// markers, a br, then "[3]. " plus the all-right text. No break follows the last
			// entry.
			strBuffer.append("[" + (i + 1) + "]. ");
			if(!choice.userAnswerMatches()){
				strBuffer.append(activity.getString(R.string.blank_correct_info)+" ");
				strBuffer.append(activity.getString(R.string.right_prefix));
				strBuffer.append(choice.getDescription());
				strBuffer.append(activity.getString(R.string.blank_suffix));
			}else{
				strBuffer.append(activity.getString(R.string.blank_all_right));
			}
			if( i != question.getChoiceNum() -1){
				strBuffer.append("<br/>");
			}
		}
		// A reason line is added only for a non-empty explanation, on its own line after the
		// choices.
		if(question.getExplanation() != null && question.getExplanation().length() > 0){
			strBuffer.append("<br/>");
			strBuffer.append("Reason: "+question.getExplanation());
		}
		return strBuffer.toString();
	}

}
