package com.garnovia.core.lci.thread;

import android.os.Handler;
import android.os.Message;

/**
 * Ticks on a background thread and sends one message per tick. The animation itself runs on the
 * thread that called setAnimation, not on the ticking thread.
 */
public class UiAnimationThread implements Runnable{
	/**
	 * Triggers the animation on the thread the handler is bound to
	 */
	Handler handler;
	/**
	 * Thread Run Flag , operation by solely thread
	 */
	volatile boolean runFlag;
	/**
	 * Interval time between every frame
	 */
	long interval;
	/**
	 * The animation to run on every tick
	 */
	AnimationInterface animation;
	/**
	 * Default Interval
	 */
	public static long INTERVAL = 100;
	/**
	 * Default FPS
	 */
	public static int FPS = (int)(1000/INTERVAL);
	public UiAnimationThread(){
		setDefaultInterval();
	}
	public void run() {
		while(runFlag){
			/**
			 * Interval Sleep time
			 * */
			try{
				// The sleep comes before the first message, so the first frame arrives one
				// interval after start(). An interrupt only cuts the current sleep short.
				Thread.sleep(interval);
			}catch(InterruptedException e){}
			/**
			 * Send message to rebind to Handler
			 * */
			if(handler != null){
				// Before setAnimation there is no handler, and ticks are dropped.
				Message m = handler.obtainMessage();
				handler.sendMessage(m);
			}
		}
	}
	/**
	 * The thread start , thread flag and thread statement
	 * */
	public void start(){
		// The flag is set before the thread starts so the loop is entered. Each call spawns a new
		// ticking thread, and stop() ends the loop only after the current sleep.
		runFlag = true;
		Thread t = new Thread(this);
		t.start();
	}
	/**
	 * The thread stop , thread flag
	 * */
	public void stop(){
		runFlag = false;
	}
	/**
	 * @param interval the time between two frames
	 * */
	public void setInterval(long interval){
		this.interval = interval;
	}
	public void setDefaultInterval(){
		this.interval = INTERVAL;
	}
	/**
	 * Bind to the animation layer 
	 * */
	public void setAnimation(AnimationInterface animation){
		this.animation = animation;
		/**
		 * Bind to the handler , sent message and invoke the function animationRun
		 * The function runs in the UI thread
		 * */
		this.handler = new Handler(){
			public void handleMessage(Message msg) {
				UiAnimationThread.this.animation.animationRun();
			}
		};
	}
	/**
	 * @return the thread's statement
	 * */
	public boolean isRunning(){
		return runFlag;
	}
}
