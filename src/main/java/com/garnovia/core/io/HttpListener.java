/*
 * Callbacks an HttpConnection uses to report a request's outcome. httpComplete and httpError also
 * receive the connection, so the listener can check isCancel; httpNotConnect gets only the status
 * code.
 */
package com.garnovia.core.io;

/**
 * Receives what an HttpConnection gets, on the thread that created the connection.
 */
public interface HttpListener {
	void downloadPercent(int percent, HttpConnection http);

	void httpComplete(byte[] download, HttpConnection http);

	void httpError(String exceptionName, HttpConnection http);

	void processNotify(byte type, HttpConnection http);

	void httpNotConnect(int statusCode);
}
