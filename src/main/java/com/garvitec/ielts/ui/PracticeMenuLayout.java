/*
 * Lists the programs of the current program group as labelled rows in a scroll view. Tapping a row
 * stores its position as the group's selection and requests that program's categories by id. The
 * list is rebuilt on every createLayout, so it follows whichever group is current when the screen
 * is shown.
 */
package com.garvitec.ielts.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.VOProgram;
import com.garvitec.ielts.data.VOProgramGroup;
import com.garvitec.ielts.io.http.CategoryHttp;
import com.garvitec.ielts.view.ListLabelView;
import com.garvitec.ielts.view.TopicView;

public class PracticeMenuLayout extends FuncBaseLayout implements View.OnClickListener {
	private TopicView topic;
	protected LinearLayout listLayout;
	private int listLayout_h;
	private LinearLayout funcLayout;
	private boolean groupFlag;

	private ExpandableListView expandListView;
	
	protected Main main;
	private ListLabelView [] listLabels;
	
	private String [] groups;
	private String [][] childrens;

	public PracticeMenuLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		this.main = main;
	}

	/**
	 * Clicks other than program labels go to the function bar.
	 */
	public void onClick(View v) {
		if(v instanceof ListLabelView){
			ListLabelView focus = (ListLabelView)v;
			clickLabel(focus);
		}else{
			clickFuncBar(v);
		}
	}
	
	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);
		if(fresh || topic == null){
			topic = (TopicView)activity.findViewById(R.id.practice_topic);
			listLayout = (LinearLayout)activity.findViewById(R.id.practice_menu_list_layout);
			funcLayout = (LinearLayout)activity.findViewById(R.id.practice_menu_func_bar);
			
			setListLayout();
			
			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		// Runs outside the fresh check, so a reused layout still shows the current group.
		setGroupItem();
		setButtonAct(FUNC_PRACTICE);//设置按钮状态
	}
	
	private void setListLayout(){
		// The list height is the screen height less 130, e.g. a height of 800 gives 670, with a
		// 10-pixel margin on each side.
		listLayout_h = screenHeight - 50 - 80;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, listLayout_h); 
		params.setMargins(10, 10, 10, 10);
		listLayout.setLayoutParams(params);
	}
	
	protected void clickLabel(ListLabelView focus){
		// The label's index is its position in the group, set in setGroupItem, so it matches
		// getProgramAt.
		main.programGroupData.getCurrProgramGroup().setSelect(focus.getIndex());
		Long id = new Long(focus.getProgramId());
		main.httpRequest(new CategoryHttp(), id);
	}
	
	protected void setGroupItem(){
		// Old rows are removed and a new scroll view is inflated on each call, so rows never pile
		// up across calls.
		listLayout.removeAllViews();
		LayoutInflater factory = LayoutInflater.from(activity);
		VOProgramGroup group = main.programGroupData.getCurrProgramGroup();
		listLabels = new ListLabelView[group.getNum()];
		ScrollView scrollView = (ScrollView)factory.inflate(R.layout.program_scroll, null);
		LinearLayout linearLayout = (LinearLayout)scrollView.getChildAt(0);
		for(int i=0;i<group.getNum();i++){
			VOProgram program = group.getProgramAt(i);
			LinearLayout labelLayout = (LinearLayout)factory.inflate(R.layout.practice_group_item, null);
			// Relies on practice_group_item having the label as its first child.
			listLabels[i] = (ListLabelView)labelLayout.getChildAt(0);
			listLabels[i].setText(program.getName());
			listLabels[i].setProgramId(program.getId());
			listLabels[i].setIndex(i);
			listLabels[i].setOnClickListener(this);
			listLabels[i].setIcon(program.getIconName());
			// The 58-pixel left padding leaves room before the text, which starts left-aligned and
			// vertically centred.
			listLabels[i].setPadding(58, 0, 0, 0);
			listLabels[i].setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			linearLayout.addView(labelLayout);
		}
		listLayout.addView(scrollView);
	}
}
