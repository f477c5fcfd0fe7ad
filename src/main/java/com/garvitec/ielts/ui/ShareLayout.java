/*
 * Offers four share actions: two buttons open fixed web pages in a browser, one opens an email
 * with preset content, and one raises the send dialog. Views and listeners are set up only on a
 * fresh build or the first build, while the grid height and the active links entry are applied
 * again on every build. Clicks that match none of the four buttons go to the function bar.
 */
package com.garvitec.ielts.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;

/**
 * 分享界面
 */
public class ShareLayout extends FuncBaseLayout implements View.OnClickListener {
	private LinearLayout shareGridLayout;
	private LinearLayout funcLayout;

	private Button facebookBtn;
	private Button twitterBtn;
	private Button emailBtn;
	private Button smsBtn;

	/**
	 * main is not stored in this class; onClick uses the main field inherited from FuncBaseLayout.
	 */
	public ShareLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);

		if (fresh || shareGridLayout == null) {
			shareGridLayout = (LinearLayout) activity.findViewById(R.id.share_grid_layout);
			funcLayout = (LinearLayout) activity.findViewById(R.id.share_func_bar);
			facebookBtn = (Button) activity.findViewById(R.id.facebook_btn);
			twitterBtn = (Button) activity.findViewById(R.id.twitter_btn);
			emailBtn = (Button) activity.findViewById(R.id.email_btn);
			smsBtn = (Button) activity.findViewById(R.id.sms_btn);
			facebookBtn.setOnClickListener(this);
			twitterBtn.setOnClickListener(this);
			emailBtn.setOnClickListener(this);
			smsBtn.setOnClickListener(this);

			setFuncBar(funcLayout);
			createFuncButton(this);
		}

		// Runs on every build, so the grid height follows the current screenHeight even when the
		// views are reused.
		setList();
		setButtonAct(FUNC_LINKS);
	}

	public void onClick(View v) {
		if (v.equals(facebookBtn)) {
			main.go2Browser("http://www.facebook.com");
		} else if (v.equals(twitterBtn)) {
			main.go2Browser("http://www.twitter.com");
		} else if (v.equals(emailBtn)) {
			main.go2Email(null, activity.getString(R.string.mail_content));
		} else if (v.equals(smsBtn)) {
			activity.showDialog(Main.SEND_DIALOG_ID);
		} else {
			clickFuncBar(v);
		}
	}

	private void setList() {
		// The grid height is the screen height minus 120, e.g. 800 gives 680.
		int list_h = screenHeight - 50 - 70;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, list_h);
		shareGridLayout.setLayoutParams(params);
	}
}
