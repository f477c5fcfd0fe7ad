package com.garnovia.core.lci.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * Pairs a layout resource with the id of a ViewGroup inside it. LayoutManager inflates the
 * resource, and this class then looks up the group.
 */
public class Layout4Xml {
	/**
	 * the layout xml id
	 * */
	private int layoutXmlId;
	/**
	 * the layout id in layout xml
	 * */
	private int layoutId;
	/**
	 * the view group to storage view
	 * */
	private ViewGroup viewGroup;
	/**
	 * the activity
	 * */
	protected Activity activity;
	/**
	 * the layout manager
	 * */
	protected LayoutManager layoutManager;
	/**
	 * the screen width
	 * */
	public static int screenWidth;
	/**
	 * the screen height 
	 * */
	public static int screenHeight;
	/**
	 *  the layout 4 xml
	 * */
	public Layout4Xml(int layout_xml_id,int layout_id,LayoutManager layout_manager) {
		this.layoutXmlId = layout_xml_id;
		this.layoutId = layout_id;
		this.layoutManager = layout_manager;
		// The manager's activity is used right away to measure the screen, so it must already be
		// set.
		this.activity = layoutManager.activity;
		// Screen size is static and measured only by the first instance. Later size changes are
		// not seen unless initScreenSize is called again.
		if (screenWidth == 0){
			initScreenSize(activity);
		}
	}
	/**
	 * public initialize the screen size 
	 * */
	@SuppressWarnings("deprecation")
	public static void  initScreenSize(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		 activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 screenWidth = dm.widthPixels;
		 screenHeight = dm.heightPixels;
	}
	/**
	 * @return layout xml id
	 * */
	public int getLayoutXmlId(){
		return layoutXmlId;
	}
	/**
	 * @return layout id
	 * */
	public int getLayoutId(){
		return layoutId;
	}
	/**
	 * the operation before change to other layout
	 * */
	protected void changeLayout(){
		
	}
	/**
	 * @param createFresh , the view group is create fresh or not
	 * */
	protected void createLayout(boolean createFresh){
		if(createFresh || viewGroup == null){
			// This only finds the group after the activity's content view is set to layoutXmlId;
			// otherwise findViewById can return null.
			viewGroup = (ViewGroup)activity.findViewById(layoutId);
		}
	}
	/**
	 * @return the view group
	 * */
	public ViewGroup getViewGroup(){
		return viewGroup;
	}
}
