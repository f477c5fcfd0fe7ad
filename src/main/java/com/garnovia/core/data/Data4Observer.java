package com.garnovia.core.data;

/**
 * What notifies a DataModel through update.
 */
public interface Data4Observer {
}
