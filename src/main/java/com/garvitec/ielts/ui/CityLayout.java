/*
 * Lists cities from main.cityData as tappable choice views, each carrying its city code. Choosing
 * one sends a centre request for that code, and back returns to the country list.
 */
package com.garvitec.ielts.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.data.CityData;
import com.garvitec.ielts.io.http.CenterHttp;
import com.garvitec.ielts.view.TakeChoiceView;

public class CityLayout extends RegionLayout {

	public CityLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}

	protected void addList() {
		CityData cityData = main.cityData;
		scrollLayout.removeAllViews();
		// The list is rebuilt from scratch on each call, with one view per city and ids from 200
		// upward. Every row except the first has a 15 px gap above it.
		choiceList = new TakeChoiceView[cityData.getNum()];
		for (int i = 0; i < cityData.getNum(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-1, -2);
			if (i > 0) {
				params.setMargins(0, 15, 0, 0);
			}
			params.gravity = Gravity.CENTER_VERTICAL;
			choiceList[i] = new TakeChoiceView(activity);
			choiceList[i].setText("  \u25cf " + cityData.getCityNameAt(i));
			choiceList[i].setTextSize(16);
			choiceList[i].setTextColor(Color.BLACK);
			choiceList[i].setHintTextColor(Color.RED);
			choiceList[i].setCode(cityData.getCityCodeAt(i));
			choiceList[i].setLayoutParams(params);
			choiceList[i].setOnClickListener(this);
			choiceList[i].setPadding(5, 5, 5, 5);
			choiceList[i].setOnTouchListener(this);
			choiceList[i].setId(i + 200);
			scrollLayout.addView(choiceList[i]);
		}
	}

	/**
	 * The chosen city's code is sent to main along with a new CenterHttp request.
	 */
	protected void dealList(Long code) {
		// 连接服务器
		main.httpRequest(new CenterHttp(), code);
	}

	protected void backLayout() {
		main.control(Main.EVENT_COUNTRY);
	}
}
