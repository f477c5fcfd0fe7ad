/*
 * Lists test centres from main.centerData as inflated rows in the scroll area and opens the detail
 * screen for a tapped row. Each row gets a view id counted up from 251. A click inside that id
 * range becomes the selection index stored back in centerData. Back returns to the city list.
 */
package com.garvitec.ielts.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.CenterData;

public class CenterLayout extends RegionLayout {

	private final short CENTER_START_ID = 251;
	private TextView[] centerList;
	private int[] centerId;

	public CenterLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}

	/**
	 * The scroll area is cleared first so a rebuild does not stack rows, and both arrays are sized
	 * to the current centre count.
	 */
	protected void addList() {
		CenterData centerData = main.centerData;
		scrollLayout.removeAllViews();
		centerList = new TextView[centerData.getNum()];
		centerId = new int[centerData.getNum()];
		LayoutInflater factory = LayoutInflater.from(activity);
		for (int i = 0; i < centerData.getNum(); i++) {
			LinearLayout baseLayout = (LinearLayout) factory.inflate(
					R.layout.center_item, null);
			RelativeLayout reLayout = (RelativeLayout) baseLayout.getChildAt(0);
			TextView centerName = (TextView) reLayout.getChildAt(0);
			centerList[i] = (TextView) reLayout.getChildAt(1);

			// The name width is the screen width less 140, so 480 gives 340; the height wraps its
			// content (-2).
			int name_w = screenWidth - 25 - 25 - 15 - 70;
			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
					name_w, -2);
			centerName.setLayoutParams(nameParams);

			centerName.setText(centerData.getCenterNameAt(i));
			// each item gets its own id so a click can be mapped back to its index
			baseLayout.setId(CENTER_START_ID + i);
			centerId[i] = baseLayout.getId();
			baseLayout.setOnClickListener(this);
			Log.d("IELTS", "center id:" + centerId[i]);
			scrollLayout.addView(baseLayout);
		}
	}

	/**
	 * No action here, because a row tap is handled in onClick instead.
	 */
	protected void dealList(Long code) {

	}

	protected void backLayout() {
		main.control(Main.EVENT_CITY);
	}

	public void onClick(View arg0) {
		super.onClick(arg0);

		if (arg0 instanceof LinearLayout) {
			// The range check keeps other LinearLayout clicks from being read as a centre. For
			// example, id 253 maps to index 2.
			if (arg0.getId() >= centerId[0]
					&& arg0.getId() <= centerId[main.centerData.getNum() - 1]) {
				main.centerData.setSelect(arg0.getId() - CENTER_START_ID);
				main.control(Main.EVENT_CENTER_DETAIL);
			}
		}
	}
}
