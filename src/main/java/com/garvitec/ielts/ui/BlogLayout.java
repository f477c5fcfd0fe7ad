/*
 * Blog tab screen whose list area holds a static page of three expandable entries, where each find
 * button toggles its info text between gone and visible. It also builds the dialog for posting a
 * blog entry, which trims the typed text and sends it with PostBlogHttp only when something
 * remains.
 */
package com.garvitec.ielts.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.io.http.PostBlogHttp;
import com.garvitec.ielts.view.TopicView;

public class BlogLayout extends FuncBaseLayout implements View.OnClickListener{

	
	private TopicView topic;
	private ScrollView listLayout;
	protected LinearLayout scrollLayout;
	private LinearLayout funcLayout;
	
	
	
	private TextView findBtn;
	private TextView findBtn2;
	private TextView findBtn3;
	
	
	
	
	private TextView findInfo;
	private TextView findInfo2;
	private TextView findInfo3;
	
	private final int BLOG_ITEM_ID_START = 520;
	
	/**
	 * Kept as its own reference so the dialog listeners can call back into it.
	 */
	private Main main;
	
	private EditText blogEdit;
	/**
	 * Trimmed text from the last post attempt; an empty string means nothing was sent.
	 */
	private String postBlog;
	
	public BlogLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		this.main = main;
	}

	
	public void onClick(View v) {
		if(v.equals(findBtn)){

			// Each button drives only its own info view, so several entries can be open at once.
			findInfo.setVisibility(toggledVisibility(findInfo));
		
		}else if(v.equals(findBtn2)){
			
			findInfo2.setVisibility(toggledVisibility(findInfo2));
			
		
		}else if(v.equals(findBtn3)){
			

			findInfo3.setVisibility(toggledVisibility(findInfo3));
		
		}else{
			clickFuncBar(v);
		}
	}
	
	protected void createLayout(boolean fresh){
		super.createLayout(fresh);
		// Views are looked up only on a fresh build or while topic is still null. Later rebuilds
		// reuse them and just reload the list.
		if(!fresh && topic != null){
			setList();
		}else{
			topic 				= (TopicView)activity.findViewById(R.id.blog_topic);
			listLayout			= (ScrollView)activity.findViewById(R.id.blog_list);
			scrollLayout		= (LinearLayout)activity.findViewById(R.id.blog_list_layout);
			funcLayout			= (LinearLayout)activity.findViewById(R.id.blog_func_bar);
			setList();
			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		setButtonAct(FUNC_BLOG);
	}
	
	private void setList(){
		// screen height minus title bar and function bar
		int list_h = screenHeight - 50 - 70;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, list_h);
		// For an 800-pixel screen the list is 680 pixels tall, inset 25 from the left and 20 from
		// the top.
		params.setMargins(25, 20, 0, 0);
		listLayout.setLayoutParams(params);
		setAbout();
	}
	
	private void setAbout(){
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Old content is removed before inflating, so the find buttons and info views looked up
		// next come from the new copy. They are found through activity, which works because
		// inflate with a parent attaches the page.
		scrollLayout.removeAllViews();
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.about, scrollLayout);
		findBtn = (TextView)activity.findViewById(R.id.about_find_btn);
		findBtn2 = (TextView)activity.findViewById(R.id.about_find_btn_2);
		findBtn3 = (TextView)activity.findViewById(R.id.about_find_btn_3);
		findBtn.setOnClickListener(this);
		findBtn2.setOnClickListener(this);
		findBtn3.setOnClickListener(this);
		findInfo = (TextView)activity.findViewById(R.id.about_find_info);
		findInfo2 = (TextView)activity.findViewById(R.id.about_find_info_2);
		findInfo3 = (TextView)activity.findViewById(R.id.about_find_info_3);
	}
	
	


	private int toggledVisibility(View v){
		// Anything not GONE, including INVISIBLE, becomes GONE; only GONE becomes VISIBLE.
		return v.getVisibility()==View.GONE?View.VISIBLE:View.GONE;
	}
	
	
	
	public Dialog createDialog(int id){
		Dialog dialog = null;
		switch (id) {
		
		case Main.BLOG_DIALOG_ID:{
			LayoutInflater factory = LayoutInflater.from(activity);
            final View textEntryView = factory.inflate(R.layout.blog_dialog, null);
            blogEdit = (EditText)((ViewGroup)textEntryView).getChildAt(1);
            // The edit box is cleared each time the dialog is built, and the dialog layout must
            // keep the EditText at child 1.
            blogEdit.setText(null);           
            dialog = new AlertDialog.Builder(activity).setIcon(null).setTitle(null).setView(textEntryView).setPositiveButton(R.string.post, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
	               		main.hideSoftKeyboard();
	               		postBlog = blogEdit.getText().toString().trim();
	               		// Whitespace-only input is dropped without a request; both buttons hide
	               		// the keyboard either way.
	               		if(postBlog.length() > 0){
	               			main.httpRequest(new PostBlogHttp(), postBlog);
	               		}
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                		main.hideSoftKeyboard();
                }
            }).create();
			break;
		}
		default:
			break;
		}
		// Any id other than BLOG_DIALOG_ID returns null.
		return dialog;
	}

}
