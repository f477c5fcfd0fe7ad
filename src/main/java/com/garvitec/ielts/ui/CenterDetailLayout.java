/*
 * Shows the details of the centre selected in main.centerData: name, address, phone and email go
 * into one text view sized to sit above a page view. createLayout binds the views, fills the text
 * and builds the function bar. Clicks go back to the centre list, go to the menu, or are passed on
 * to the function bar.
 */
package com.garvitec.ielts.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.CenterData;
import com.garvitec.ielts.view.PageView;
import com.garvitec.ielts.view.TopicView;

public class CenterDetailLayout extends FuncBaseLayout implements View.OnClickListener {

	private Main main;
	private TopicView topic;
	private PageView pageView;
	private TextView textView;
	private Button backButton;
	private Button gotButton;
	private LinearLayout funcLayout;

	public CenterDetailLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		this.main = main;
	}

	@Override
	public void onClick(View arg0) {
		// Back returns to the centre list and the other button goes to the menu; any other view is
		// handed to clickFuncBar.
		if (arg0.equals(backButton)) {
			main.control(Main.EVENT_CENTER);
		} else if (arg0.equals(gotButton)) {
			main.control(Main.EVENT_MENU);
		} else {
			clickFuncBar(arg0);
		}
	}

	protected void createLayout(boolean create) {
		super.createLayout(create);
		// Views are looked up again only on a fresh create or while the fields are still null, so
		// a re-shown layout keeps its bound views and listeners. setButtonAct below runs on every
		// call.
		if (create || backButton == null) {
			topic = (TopicView) activity.findViewById(R.id.center_topic);
			pageView = (PageView) activity.findViewById(R.id.center_page);
			textView = (TextView) activity.findViewById(R.id.center_text);
			backButton = (Button) activity.findViewById(R.id.center_back_button);
			gotButton = (Button) activity.findViewById(R.id.center_got_button);
			funcLayout = (LinearLayout) activity
					.findViewById(R.id.center_func_bar);

			backButton.setOnClickListener(this);
			gotButton.setOnClickListener(this);

			setTextAndPage();
			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		setButtonAct(FUNC_TAKE);
	}

	private void setTextAndPage() {
		CenterData centerData = main.centerData;
		int select = centerData.getSelect();
		// The page view gets the screen height less 50 and 120, so a height of 800 gives 630. The
		// text area is that height less 10 and the page bitmap height, with 10 px side margins.
		int page_h = screenHeight - 50 - 120;
		RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
				-1, page_h);
		pageView.setLayoutParams(pageParams);
		int text_h = page_h - 10 - PageView.getBitmapHeight();
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				-1, text_h);
		textParams.setMargins(10, 0, 10, 0);
		textView.setLayoutParams(textParams);

		// Every field is read from the entry at the current selection index, which CenterLayout
		// sets from the clicked row.
		StringBuffer center_detail = new StringBuffer();
		center_detail.append(centerData.getCenterNameAt(select) + "\n");
		center_detail.append("Address:\n");
		center_detail.append(centerData.getCenterAddressAt(select) + "\n\n");
		center_detail.append("Tel:+");
		center_detail.append(centerData.getCenterTelAt(select) + "\n");
		center_detail.append("Email:");
		center_detail.append(centerData.getCenterEmailAt(select));
		textView.setText(center_detail.toString());
	}
}
