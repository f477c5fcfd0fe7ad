/*
 * Lists the regions from main.regionData as tappable rows in a scroll view, and on a tap sends a
 * country request with the chosen region's code. createLayout builds the list and function bar on
 * a fresh build, then always marks the take entry active. Each row's view id is LIST_ID_START plus
 * its index, so onClick gets selectIndex back by subtraction and reads the code stored on the row.
 * addList, dealList and backLayout are protected, so subclasses can reuse the screen with a
 * different list or action.
 */
package com.garvitec.ielts.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.RegionData;
import com.garvitec.ielts.io.http.CountryHttp;
import com.garvitec.ielts.view.TakeChoiceView;
import com.garvitec.ielts.view.TopicView;

/**
 * 地区选择
 */
public class RegionLayout extends FuncBaseLayout implements View.OnClickListener, View.OnTouchListener {
	protected final String icon = "  \u25CF ";
	/**
	 * Row i gets view id i + 200, and onClick subtracts this again, e.g. id 203 gives index 3.
	 */
	protected final int LIST_ID_START = 200;

	protected LinearLayout scrollLayout;
	/**
	 * Index of the last tapped row, set in onClick; it stays 0 until a row is tapped.
	 */
	protected int selectIndex;
	protected TakeChoiceView[] choiceList;

	private TopicView topic;
	private ScrollView listLayout;
	private LinearLayout funcLayout;

	protected Main main;

	public RegionLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);

		this.main = main;
	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);

		if (fresh || topic == null) {
			scrollLayout = (LinearLayout) activity.findViewById(R.id.region_list_layout);
			listLayout = (ScrollView) activity.findViewById(R.id.take_region_list);
			funcLayout = (LinearLayout) activity.findViewById(R.id.region_func_bar);
			topic = (TopicView) activity.findViewById(R.id.region_topic);

			setList();
			setFuncBar(funcLayout);
			createFuncButton(this);
		}

		setButtonAct(FUNC_TAKE);
	}

	public void onClick(View v) {
		// Only rows built by addList are TakeChoiceView here; any other view is handed to the
		// function bar.
		if (v instanceof TakeChoiceView) {
			selectIndex = v.getId() - LIST_ID_START;
			Long code = new Long(((TakeChoiceView) v).getCode());
			dealList(code);
		} else {
			clickFuncBar(v);
		}
	}

	/**
	 * A row turns red while pressed and black on any other action, such as move, up or cancel.
	 * Returning false leaves the event unconsumed, so the click listener still fires.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof TakeChoiceView) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((TakeChoiceView) v).setTextColor(Color.RED);
			} else {
				((TakeChoiceView) v).setTextColor(Color.BLACK);
			}
		}

		return false;
	}

	private void setList() {
		// The list height is the screen height minus 160, e.g. 800 gives 640, with 25-pixel side
		// margins and a 20-pixel top margin.
		int list_h = screenHeight - 60 - 100;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, list_h);
		params.setMargins(25, 20, 25, 0);
		listLayout.setLayoutParams(params);

		addList();
	}

	protected void addList() {
		RegionData regionData = main.regionData;

		// Old rows are cleared first so a rebuild does not duplicate them. The array is sized from
		// getNum, so zero regions gives an empty list.
		scrollLayout.removeAllViews();
		choiceList = new TakeChoiceView[regionData.getNum()];
		for (int i = 0; i < regionData.getNum(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 31);

			// Only rows after the first get a 15-pixel gap above them.
			if (i > 0) {
				params.setMargins(0, 15, 0, 0);
			}

			params.gravity = Gravity.CENTER_VERTICAL;
			choiceList[i] = new TakeChoiceView(activity);
			choiceList[i].setText(regionData.getRegionNameAt(i));
			choiceList[i].setTextSize(16);
			choiceList[i].setTextColor(Color.BLACK);
			choiceList[i].setHintTextColor(Color.RED);
			choiceList[i].setCode(regionData.getRegionCodeAt(i));
			choiceList[i].setLayoutParams(params);
			choiceList[i].setOnClickListener(this);
			choiceList[i].setPadding(53, 5, 5, 5);
			choiceList[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			choiceList[i].setOnTouchListener(this);
			choiceList[i].setId(i + LIST_ID_START);
			choiceList[i].setIcon(regionData.getIconNameAt(i));
			scrollLayout.addView(choiceList[i]);
		}
	}

	/**
	 * Hands the tapped row's code to main.httpRequest with a CountryHttp request.
	 */
	protected void dealList(Long code) {
		//访问国家
		main.httpRequest(new CountryHttp(), code);
	}

	/**
	 * Leaving this screen returns to the main menu.
	 */
	protected void backLayout() {
		main.control(Main.EVENT_MENU);
	}
}
