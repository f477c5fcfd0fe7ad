package com.garvitec.ielts.view.dragview;

import android.view.View;

/**
 * Receives touch points in the parent's coordinates, as sent by DragTextView.
 */
public interface DragListener {
	
	public void dragDown(int left,int top,View v);
	
	public void dragUp(int left,int top,View v,String text);
	
	public void dragMove(int left,int top,View v,String text);
	
	public void dragCancel(int left,int top,View v,String text);
}
