/*
 * Base for screens that carry the function bar: setFuncBar inflates the bar into a container,
 * createFuncButton looks up its four buttons and their labels and gives all eight one listener,
 * clickFuncBar turns a click into a main.func call, and setButtonAct swaps one button to its
 * highlighted image. Subclasses must call them in that order, because each later step uses views
 * found by the step before it.
 */
package com.garvitec.ielts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovia.core.lci.view.Layout4Xml;
import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;

public class FuncBaseLayout extends Layout4Xml {
    protected Main main;
    
    /**
     * These codes only choose the button highlighted by setButtonAct; they differ from the
     * MenuLayout codes that clickFuncBar passes on, where practice is 2.
     */
    protected final byte FUNC_PRACTICE = 0;
    protected final byte FUNC_NEWS = 1;
    protected final byte FUNC_BLOG = 2;
    protected final byte FUNC_TAKE = 3;
    protected final byte FUNC_LINKS = 4;
    
    protected LinearLayout funcBar;
    
	protected Button practiceBtn;
    protected TextView practiceTxt;
    protected Button blogBtn;
    protected TextView blogTxt;
	protected Button takeBtn;
	protected TextView takeTxt;
	protected Button linksBtn;
	protected TextView linksTxt;

	public FuncBaseLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager);
		this.main = main;
	}
	
	protected void createFuncButton(View.OnClickListener listener) {
        practiceBtn = (Button)activity.findViewById(R.id.practice_func);
        blogBtn = (Button)activity.findViewById(R.id.blog_func);
        takeBtn = (Button)activity.findViewById(R.id.take_func);
        linksBtn = (Button)activity.findViewById(R.id.links_func);
        
		practiceBtn.setOnClickListener(listener);
		blogBtn.setOnClickListener(listener);
		takeBtn.setOnClickListener(listener);
		linksBtn.setOnClickListener(listener);
		
        practiceTxt = (TextView)activity.findViewById(R.id.practice_func_text);
        blogTxt = (TextView)activity.findViewById(R.id.blog_func_text);
        takeTxt = (TextView)activity.findViewById(R.id.take_func_text);
        linksTxt = (TextView)activity.findViewById(R.id.links_func_text);
        
		practiceTxt.setOnClickListener(listener);
		blogTxt.setOnClickListener(listener);
		takeTxt.setOnClickListener(listener);
		linksTxt.setOnClickListener(listener);
	}
	
	protected void setFuncBar(LinearLayout funcLayout) {
		// Because a root is given, the inflated bar is attached to funcLayout, and the call
		// returns funcLayout itself rather than the bar's own root view.
		funcBar = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.func_bar, funcLayout);
	}
	
	protected void clickFuncBar(View v) {
		// A button and its label lead to the same function; a click on any other view has no
		// effect here.
		if (v.equals(practiceBtn) || v.equals(practiceTxt)) {
			main.func(MenuLayout.IELTS_PRACTICE);
		}
		else if (v.equals(blogBtn) || v.equals(blogTxt)) {
			main.func(MenuLayout.IELTS_BLOG);
		}
		else if (v.equals(takeBtn) || v.equals(takeTxt)) {
			main.func(MenuLayout.TAKE_IELTS);
		}
		else if (v.equals(linksBtn) || v.equals(linksTxt)) {
			main.func(MenuLayout.LINK_SHARE);
		}
	}

	protected void setButtonAct(byte index) {
		// Only the highlight is applied and no other button is reset to its normal image;
		// FUNC_NEWS matches no branch.
		if (index == FUNC_PRACTICE) {
			practiceBtn.setBackgroundResource(R.drawable.practice_icon_b);
		}
		else if (index == FUNC_BLOG) {
			blogBtn.setBackgroundResource(R.drawable.blog_icon_b);
		}
		else if (index == FUNC_TAKE) {
			takeBtn.setBackgroundResource(R.drawable.take_icon_b);
		}
		else if (index == FUNC_LINKS) {
			linksBtn.setBackgroundResource(R.drawable.links_icon_b);
		}
	}
}
