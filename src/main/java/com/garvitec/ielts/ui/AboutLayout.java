/*
 * Shows the about page inside the blog screen frame. createLayout looks up views by the blog
 * layout ids once, sizes the scroll area to the screen, and fills it with a WebView that loads an
 * HTML string resource. All clicks go to the shared function bar, and the blog tab is marked
 * active.
 */
package com.garvitec.ielts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.view.TopicView;

public class AboutLayout extends FuncBaseLayout implements View.OnClickListener{

	
	
	private TopicView topic;
	private ScrollView listLayout;
	protected LinearLayout scrollLayout;
	private LinearLayout funcLayout;
	private WebView webView;
	
	
	public AboutLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}

	
	public void onClick(View v) {
		clickFuncBar(v);
	}
	
	protected void createLayout(boolean fresh){
		super.createLayout(fresh);
		// On a non-fresh rebuild where the views are already found, only the list is resized and
		// reloaded. Otherwise the views are looked up first, which setList needs because it uses
		// listLayout.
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
		// For an 800-pixel screen height the list is 800 - 50 - 70 = 680 pixels tall and full
		// width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, list_h);
		params.setMargins(5, 10, 0, 20);
		listLayout.setLayoutParams(params);
		setAbout();
	}
	
	private void setAbout(){
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Clearing first keeps repeated createLayout calls from stacking copies of the page.
		scrollLayout.removeAllViews();
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.about_new, scrollLayout);
		webView = (WebView)layout.findViewById(R.id.web_view);
		webView.getSettings().setSupportZoom(false);
		
		webView.loadData(activity.getString(R.string.about_webview), "text/html", "utf-8");
		// A colour of zero is fully transparent, so the layout background shows through the page.
		webView.setBackgroundColor(0);
		
	}

	


	
	

}
