/*
 * A TextView that reports each touch phase to a DragListener with coordinates in the parent's
 * space. It records its first laid-out position so that dragFlag can tell whether it now sits more
 * than 8 pixels away. Events still go to the superclass, and onLayout makes the view clickable so
 * the superclass accepts the down event and the moves and up that follow.
 */
package com.garvitec.ielts.view.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

public class DragTextView extends TextView {

	private DragListener listener;

	/**
	 * -1 means no position has been recorded yet; onLayout sets each value only once.
	 */
	private int stableX = -1;
	private int stableY = -1;

	private final byte DRAG_MAX_OFFSET = 8;

	public DragTextView(Context context) {
		super(context);
	}

	public DragTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (listener != null) {
				// getX is relative to this view, so adding getLeft converts it to parent
				// coordinates; a touch at x=10 in a view with left=100 reports 110.
				listener.dragCancel((int)(event.getX() + this.getLeft()), (int)(event.getY() + this.getTop()),
						this, getText().toString());
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (listener != null) {
				listener.dragDown((int)(event.getX() + this.getLeft()), (int)(event.getY() + this.getTop()), this);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (listener != null) {
				listener.dragMove((int)(event.getX() + this.getLeft()), (int)(event.getY() + this.getTop()),
						this, getText().toString());
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (listener != null) {
				listener.dragUp((int)(event.getX() + this.getLeft()), (int)(event.getY() + this.getTop()),
						this, getText().toString());
			}
		} else {
			// Other actions, such as extra pointers, are only logged and not forwarded.
			Log.d("Drag text", "action:" + event.getAction());
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.setClickable(true);
		// Later layouts caused by moving the view leave the first position untouched.
		if (stableX < 0) {
			stableX = left;
		}
		if (stableY < 0) {
			stableY = top;
		}
	}

	public void setListener(DragListener listener) {
		this.listener = listener;
	}

	/**
	 * True once left or top has shifted by more than 8 pixels; with a stable left of 50, a left of
	 * 59 gives true and 58 gives false.
	 */
	public boolean dragFlag() {
		return Math.abs(stableX - this.getLeft()) > DRAG_MAX_OFFSET
				|| Math.abs(stableY - this.getTop()) > DRAG_MAX_OFFSET;
	}
}
