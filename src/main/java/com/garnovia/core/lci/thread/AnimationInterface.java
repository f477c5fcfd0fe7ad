/*
 * Contract for one callback that an animation ticker invokes on each frame.
 */
package com.garnovia.core.lci.thread;

public interface AnimationInterface {
	public void animationRun();
}
