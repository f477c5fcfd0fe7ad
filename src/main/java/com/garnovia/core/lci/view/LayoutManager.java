package com.garnovia.core.lci.view;

import android.app.Activity;

public class LayoutManager {
	public Activity activity;
	/**
	 * the last layout xml element
	 * */
	private Layout4Xml lastLayout4Xml;
	/**
	 * the current layout xml element
	 * */
	private Layout4Xml currLayout4Xml;
	/**
	 * The layout xml manager
	 * @param activity , the activity
	 * */
	public LayoutManager(Activity activity){
		this.activity = activity;
	}
	/**
	 * To set the current layout xml element
	 * @param curr_layout_xml , the current layout xml element
	 * */
	public void setCurrentLayout(Layout4Xml curr_layout_xml){
		// A null argument is ignored, so setLastLayout does nothing until a second layout has been
		// set.
		if(curr_layout_xml != null){
			/**
			 * To invoke the Layout4Xml 's changeLayout function , and do some operation before changing to the other.
			 * something like set animation
			 * */
			if(currLayout4Xml != null){
				currLayout4Xml.changeLayout();
			}
			/**
			 * If the new layout equals to the current layout , then just reset the viewgroup
			 * if the different, it will fresh the view
			 * */
			if(!curr_layout_xml.equals(currLayout4Xml)){
				{
					// Layout4Xml keeps Object.equals, so this is reached for any other instance.
					// The old current becomes last, so only one step back is remembered.
					lastLayout4Xml = currLayout4Xml;
					currLayout4Xml = curr_layout_xml;
					/**
					 * Set the content view
					 * */
					activity.setContentView(currLayout4Xml.getLayoutXmlId());
					// setContentView replaced every view, so the group must be looked up again.
					currLayout4Xml.createLayout(true);
				}
			}
			else
				currLayout4Xml.createLayout(false);
		}
	}
	/**
	 * If the last xml isn't null , then set the content view according to the last xml element
	 * */
	public void setLastLayout(){
		setCurrentLayout(lastLayout4Xml);
	}
	/**
	 * Swap the current and the last layout xml element and set the content view
	 * to the stored view group of the last layout
	 * */
	public void setLastLayoutNow(){
		// Reuses the stored ViewGroup instead of inflating. Both layouts must be set, and the last
		// one must already hold its group.
		currLayout4Xml.changeLayout();
		Layout4Xml temp = currLayout4Xml;
		currLayout4Xml = lastLayout4Xml;
		lastLayout4Xml = temp;
		activity.setContentView(currLayout4Xml.getViewGroup());
	}
	/**
	 * @return current XML layout
	 * */
	public Layout4Xml getCurrLayout(){
		return currLayout4Xml;
	}
	/**
	 * @return last XML layout
	 * */
	public Layout4Xml getLastLayout(){
		return lastLayout4Xml;
	}
	/**
	 * set current layout xml , create the ui layout
	 * */
	public void freshCurrentLayout(){
		// Inflates the current layout again even when it is unchanged, so state held in the old
		// views is lost.
		activity.setContentView(currLayout4Xml.getLayoutXmlId());
		currLayout4Xml.createLayout(true);
	}
}
