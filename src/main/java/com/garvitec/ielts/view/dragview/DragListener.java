/*
 * Callbacks for the down, move, up and cancel phases of a drag, carrying coordinates and the
 * touched view.
 */
package com.garvitec.ielts.view.dragview;

import android.view.View;

public interface DragListener {
	
	public void dragDown(int x,int y,View v);
	
	public void dragUp(int x,int y,View v,String text);
	
	public void dragMove(int x,int y,View v,String text);
	
	public void dragCancel(int x,int y,View v,String text);
}
