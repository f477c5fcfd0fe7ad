/*
 * Marker type for logout listeners; it declares no methods.
 */
package com.draralor.mvp.logout;

public interface LogoutCallback{
}
