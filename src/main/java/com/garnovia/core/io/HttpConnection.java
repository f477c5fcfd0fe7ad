/*
 * Runs each POST on a new thread and posts the outcome through one Handler bound to the main
 * looper, so listener callbacks run on the main thread. Each call ends in exactly one of
 * httpComplete, httpNotConnect or httpError: a status other than 200 goes to httpNotConnect, and
 * any exception from opening, writing or reading goes to httpError. The cancel flag belongs to the
 * instance and is shared by every call. httpConnect clears it and cancelHttp sets it, but the
 * worker never reads it, so callers check isCancel themselves.
 */
package com.garnovia.core.io;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the request bytes to a URL on a worker thread and hands the reply bytes, the status of a
 * failed reply, or the name of the exception to the listener on the UI thread.
 */
public class HttpConnection {
	/**
	 * Milliseconds, used for both the connect and the read phase, so a stalled server ends in
	 * httpError after at most 30 s per phase.
	 */
	private static final int TIMEOUT = 30000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * volatile so that a write made on one thread is seen by isCancel on another.
	 */
	private volatile boolean cancel;

	public boolean isCancel() {
		return cancel;
	}

	public void cancelHttp() {
		cancel = true;
	}

	public void httpConnect(final String url, final byte[] data, final HttpListener listener) {
		// Cleared at the start of each request, so a cancel made before this call does not carry
		// over to it.
		cancel = false;
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/octet-stream");
					OutputStream out = conn.getOutputStream();
					// With null data the request is still a POST, with an empty body.
					if (data != null) {
						out.write(data);
					}
					out.close();
					// Blocks until the status line arrives. Only exactly 200 counts as success, so
					// 201 or 204 also go to httpNotConnect.
					final int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						conn.disconnect();
						handler.post(new Runnable() {
							public void run() {
								listener.httpNotConnect(status);
							}
						});
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// Collects the body whatever sizes read returns: a 10000-byte reply ends as
					// one 10000-byte array.
					for (int n; (n = in.read(buf)) != -1;) {
						bos.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					final byte[] reply = bos.toByteArray();
					handler.post(new Runnable() {
						public void run() {
							listener.httpComplete(reply, HttpConnection.this);
						}
					});
				} catch (final Exception e) {
					// Only the exception's simple class name reaches the listener, for example
					// SocketTimeoutException after a timeout; the message and stack are not passed
					// on.
					handler.post(new Runnable() {
						public void run() {
							listener.httpError(e.getClass().getSimpleName(), HttpConnection.this);
						}
					});
				}
			}
		}.start();
	}
}
