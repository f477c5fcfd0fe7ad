/*
 * Shows a title and a body of text in a scroll view; both values are fixed when the layout is
 * constructed. createLayout looks up the views once, then sets the texts and the scroll height on
 * every build.
 */
package com.garvitec.ielts.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovia.core.lci.view.Layout4Xml;
import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.R;
import com.garvitec.ielts.view.TopicView;

/**
 * 查看、显示文本
 */
public class TextBrowserLayout extends Layout4Xml implements View.OnClickListener {
	private TopicView topicView;
	private TextView textView;
	private ScrollView scroll;

	/**
	 * topic, text and buttonLabel are kept for createLayout; the fields are declared at the end of
	 * the class.
	 */
	public TextBrowserLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager, String topic, String text, String buttonLabel) {
		super(layoutXmlId, layoutId, layoutManager);

		this.topic = topic;
		this.text = text;
		this.buttonLabel = buttonLabel;
	}

	public void onClick(View v) {

	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);

		if (fresh || topicView == null) {
			topicView = (TopicView) activity.findViewById(R.id.browser_topic);
			textView = (TextView) activity.findViewById(R.id.text_browser);
			scroll = (ScrollView) activity.findViewById(R.id.browser_scroll);
		}

		topicView.setText(topic);
		textView.setText(text);

		// The scroll height is the screen height minus 60, e.g. 800 gives 740, with a 15-pixel
		// left margin and 10 pixels above and below.
		int scroll_h = screenHeight - 40 - 20;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, scroll_h);
		params.setMargins(15, 10, 0, 10);
		scroll.setLayoutParams(params);
	}

	private String topic;
	private String text;
	private String buttonLabel;
}
