/*
 * Shows the result screen after a practice round: a histogram of rate data, a line with the total
 * and correct counts, and review and next/back buttons. createLayout looks up the views on a fresh
 * build, fills them through setText, and attaches the shared function bar. onClick handles the two
 * buttons and passes any other view to the function bar. The back button's label and action both
 * depend on main.questionData.isHasNext(): when more questions remain it reads "next" and requests
 * the next batch; otherwise it is hidden and would return to the practice menu.
 */
package com.garvitec.ielts.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.data.StaticData;
import com.garvitec.ielts.view.HistogramView;

/**
 * 显示答题结果
 */
public class PracticeStaticLayout extends FuncBaseLayout implements View.OnClickListener {
	private TextView topic;
	private ScrollView staticScroll;
	private TextView staticInfo;
	private HistogramView staticImage;
	private LinearLayout funcLayout;

	private Button review;
	private Button back;

	private Main main;

	public PracticeStaticLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);

		this.main = main;
	}

	/**
	 * Views are compared with the two cached buttons; anything else, such as the function bar
	 * buttons added by createFuncButton, goes to clickFuncBar.
	 */
	public void onClick(View v) {
		if (v.equals(back)) {
			// When more questions remain, back acts as "next" and sends a normal-feedback request
			// through testHttpRequest. Otherwise it goes to the practice menu, although setText
			// hides the button in that case.
			if (main.questionData.isHasNext()) {
				main.testHttpRequest(FeedbackGroupData.FEEDBACK_NORMAL);
			} else {
				main.control(Main.EVENT_PRACTICE_MENU);
			}
		} else if (v.equals(review)) {
			main.control(Main.EVENT_REVIEW);
		} else {
			clickFuncBar(v);
		}
	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);

		// A null topic means the lookups have not run yet. setText also runs only here, so the
		// shown numbers are not refreshed when the layout is rebuilt without fresh.
		if (fresh || topic == null) {
			topic = (TextView) activity.findViewById(R.id.practice_static_topic);
			staticScroll = (ScrollView) activity.findViewById(R.id.static_scroll);
			staticInfo = (TextView) activity.findViewById(R.id.static_info);
			staticImage = (HistogramView) activity.findViewById(R.id.static_image);
			funcLayout = (LinearLayout) activity.findViewById(R.id.static_func_bar);

			review = (Button) activity.findViewById(R.id.static_review_button);
			back = (Button) activity.findViewById(R.id.static_back_button);
			review.setOnClickListener(this);
			back.setOnClickListener(this);

			setText();
			setFuncBar(funcLayout);
			createFuncButton(this);
		}

		// Runs on every build so the practice entry of the function bar is marked active even when
		// cached views are reused.
		setButtonAct(FUNC_PRACTICE);
	}

	private void setText() {
		if (main.questionData.isHasNext()) {
			back.setText(activity.getString(R.string.next));
		} else {
			back.setText(activity.getString(R.string.back));
			back.setVisibility(View.GONE);
		}

		staticImage.setData(main.staticData.getRateData(), main.staticData.getRateInfo());
		staticImage.setTitle(activity.getString(R.string.your_rank));
		main.categoryData.getCurrCategory();
		topic.setText(activity.getString(R.string.your_sore));

		// Builds a line such as "<total label> 10, <correct label> 7". The first label uses the
		// blank wording when the statistics type is TYPE_BLANK.
		StringBuffer sb = new StringBuffer();
		if (main.staticData.getType() != StaticData.TYPE_BLANK) {
			sb.append(activity.getString(R.string.total_question));
		} else {
			sb.append(activity.getString(R.string.total_blank));
		}
		sb.append(" " + main.staticData.getTotal());
		sb.append(", ");
		sb.append(activity.getString(R.string.correct_quesion));
		sb.append(" " + main.staticData.getRight());
		staticInfo.setText(sb.toString());

		// The scroll area height is the screen height minus 110 (40 plus 70), e.g. 800 gives 690.
		int scroll_h = screenHeight - 40 - 70;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, scroll_h);
		staticScroll.setLayoutParams(params);
	}
}
