package com.garnovia.core.sprite;

import android.graphics.Canvas;
import android.util.Log;

/**
 * frameInfoArray()[status][frame] picks the value passed to drawFrame. status and frame are bytes,
 * so only indexes up to 127 are reachable.
 */
public abstract class Sprite {
	/**
	 * the current status of the sprite, an index into frameInfoArray()
	 * */
	protected byte status;
	/**
	 * the current frame of the sprite, an index into frameInfoArray()[status]
	 * */
	protected byte frame;
	/**
	 * the sprite is hide or not
	 * */
	protected boolean hide = false;
	/**
	 * the sprite is stop or not
	 * */
	protected boolean stop = false;
	/**
	 * the sprite status change listener
	 * */
	protected SpriteListener spListener;
	/**
	 * current status needs loop or not
	 * @return boolean the current status loop the begin or not
	 * */
	protected abstract boolean needLoopAtStatus();
	/**
	 * invoked when a non-looping status reaches its last frame
	 * */
	protected abstract void statusEndChange();
	/**
	 * @return
	 * the frame infos of every status
	 * */
	protected abstract short[][] frameInfoArray();
	/**
	 * set the listener
	 * */
	public final void setListener(SpriteListener spListener){
		this.spListener = spListener;
	}
	/**
	 * go to next frame , and frame + 1
	 * then notify the listener
	 * */
	public boolean go2NextFrame(){
		// Returns true when the frame advanced or wrapped. Returns false when stopped or held at
		// the end of a non-looping status.
		boolean flag = false;
		if(!stop){
			frame++;
			flag = true;
			// For a status of length 3, frames go 0,1,2,0 when looping, or 0,1,2,2 when not.
			if(frame >= frameInfoArray()[status].length){
				// at the last frame of the status , the status need loop or not
				if(!needLoopAtStatus()) {
					// While held here, every later call runs frame++ again, so statusEndChange
					// fires on each call until the sprite is stopped or the status changes.
					frame = (byte) (frameInfoArray()[status].length - 1);
					// at the ending the status , and the status at current change next status ending invoke
					statusEndChange(); 
					flag = false;
				}
				else {
					frame = 0;
				}
			}
			// Notified after statusEndChange, so a status changed there is already visible to the
			// listener.
			if(spListener != null) spListener.spriteNotify(this);
		}
		return flag;
	}
	/**
	 * @return current sprite status
	 * */
	public final byte spriteStatus(){
		return status;
	}
	/**
	 * set current sprite hide attribute
	 * */
	public final void setHide(boolean hide){
		this.hide = hide;
	}
	/**
	 * set the sprite stop attribute
	 * */
	public final void setStop(boolean stop){
		this.stop = stop;
	}
	/**
	 * @return current sprite frame
	 * */
	public final byte spriteFrameNow(){
		return frame;
	}
	/**
	 * @return boolean hide or not
	 * */
	public final boolean spriteHide(){
		return hide;
	}
	/**
	 * @return boolean stop or not
	 * */
	public final boolean spriteStop(){
		return stop;
	}
	/**
     * draw the special frame to canvas. this function will be implmented by sub class
     * in different layer.
     * @param canvas canvas by android
     * @param frameInfo the special frame.
     * */
    protected abstract void drawFrame(Canvas canvas , short frameInfo);
    /**
     * draw the sprite on canvas , just draw current status frameInfoArray[status][frame]
     * */
    public void draw(Canvas canvas){
    	// Checks the frame index before drawing, so drawFrame never receives an out-of-range
    	// index.
    	if(hide) return; //in hidding mode, this function will not work.
    	//check inner limitation. tihs function provide the right restrict for drawFrame(...)
    	if (frame < 0 || frame >= frameInfoArray()[status].length) return;
    	drawFrame(canvas, frameInfoArray()[status][frame]);
    }
    /**
     * change the state of sprite.
     * @param iStatus indicator of special state. this param must be in [0, frameInfoArray().length)
     * if there exist only one state, just set value by 0.
     * */
    public void changeState(byte iStatus){
    	// Invalid input is logged and ignored, leaving status and frame unchanged.
    	if (frameInfoArray() == null){
    		Log.d("Sprite", "frameInfoArray is Nullpoint!");
    		return;
    	}
    	if (iStatus < 0 || iStatus >= frameInfoArray().length){
    		Log.d("Sprite", "iState is out of range!");
    		return;
    	}
    	this.status = iStatus;
    	// Restarts from the first frame even when the status is the same.
    	frame = 0;
    }
}
