/*
 * Pairs with Data4Observer, which passes itself and any argument to update.
 */
package com.garnovia.core.data;

/**
 * A data holder: reset, release, and an update from an observer.
 */
public interface DataModel {
	void initial();

	void release();

	void update(Data4Observer d4Observer, Object arg);
}
