/*
 * Lists every unit of every practice category as one flat, scrollable column of labels, and each
 * label remembers its category index and unit index. A click selects that category and unit in the
 * shared category data, resets the feedback group data, and asks for the first test set. The
 * request is therefore built for the new selection.
 */
package com.garvitec.ielts.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.CategoryData;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.data.VOCategory;
import com.garvitec.ielts.view.ListLabelView;

public class CategoryLayout extends PracticeMenuLayout{
	
	
	public CategoryLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}
	
	
	protected void clickLabel(ListLabelView focus){
		main.categoryData.setSelect(focus.getIndex());
		main.categoryData.getCurrCategory().setSelect(focus.getJuniorIndex());
		// Reset before the request so no feedback from an earlier unit is carried into the first
		// request.
		main.feedbackGroupData.initial();
		Log.d("IELTS", "category index:"+focus.getIndex()+", unit index:"+focus.getJuniorIndex());
		main.testHttpRequest(FeedbackGroupData.FEEDBACK_FIRST_REQUEST);
	}
	
	protected void setGroupItem(){
		// The list is rebuilt from scratch on each call, so the old labels are removed first.
		listLayout.removeAllViews();
		LayoutInflater factory = LayoutInflater.from(activity); 
		CategoryData data = main.categoryData;
		ScrollView scrollView = (ScrollView)factory.inflate(R.layout.program_scroll, null);
		LinearLayout linearLayout = (LinearLayout)scrollView.getChildAt(0);
		VOCategory category;
		for(int i = 0 ; i < data.getNum() ; i++  ){
			category = data.getCategoryAt(i);
			for(int j = 0 ; j < category.getNum() ; j++ ){
				LinearLayout labelLayout = (LinearLayout)factory.inflate(R.layout.practice_group_item, null);
				ListLabelView listLabel = (ListLabelView)labelLayout.getChildAt(0);
				listLabel.setText(category.getUnitAt(j).getName());
				listLabel.setProgramId(category.getUnitAt(j).getId());
				// Example: the second unit of the third category gets index 2 and junior index 1,
				// which clickLabel feeds back into setSelect in that order.
				listLabel.setIndex(i);
				listLabel.setJuniorIndex(j);
				listLabel.setOnClickListener(this);
				listLabel.setPadding(26, 0, 0, 0);
				listLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				linearLayout.addView(labelLayout);
			}
		}
		listLayout.addView(scrollView);
	}
	
}
