/*
 * Lists countries from main.countryData as choice views that carry a code and an icon. Choosing
 * one opens that country's web page, or shows a dialog when it has none. Back returns to the
 * take-IELTS screen.
 */
package com.garvitec.ielts.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.data.CountryData;
import com.garvitec.ielts.view.TakeChoiceView;

public class CountryLayout extends RegionLayout {

	public CountryLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}

	protected void addList() {
		CountryData countryData = main.countryData;
		scrollLayout.removeAllViews();
		// Each row has a fixed height of 31, 53 px of left padding, and a 15 px gap above every
		// row but the first. Ids run from 200.
		choiceList = new TakeChoiceView[countryData.getNum()];
		for (int i = 0; i < countryData.getNum(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-1, 31);
			if (i > 0) {
				params.setMargins(0, 15, 0, 0);
			}
			params.gravity = Gravity.CENTER_VERTICAL;
			choiceList[i] = new TakeChoiceView(activity);
			choiceList[i].setText(countryData.getCountryNameAt(i));
			choiceList[i].setTextSize(16);
			choiceList[i].setTextColor(Color.BLACK);
			choiceList[i].setHintTextColor(Color.RED);
			choiceList[i].setCode(countryData.getCountryCodeAt(i));
			choiceList[i].setLayoutParams(params);
			choiceList[i].setOnClickListener(this);
			choiceList[i].setPadding(53, 5, 5, 5);
			choiceList[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			choiceList[i].setOnTouchListener(this);
			choiceList[i].setId(i + 200);
			choiceList[i].setIcon(countryData.getIconNameAt(i));
			scrollLayout.addView(choiceList[i]);
		}
	}

	protected void dealList(Long code) {
		// The URL is looked up by selectIndex, not by the passed code. Null and empty both count
		// as having no page.
		String url = main.countryData.getCountryUrlAt(selectIndex);
		if (url == null || url.length() == 0) {
			activity.showDialog(Main.COUNTRY_NONE_DIALOG_ID);
		} else {
			main.go2Browser(url);
		}
	}

	protected void backLayout() {
		main.control(Main.EVENT_TAKE_IELTS);
	}
}
