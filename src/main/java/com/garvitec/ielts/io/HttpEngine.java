/*
 * Runs one request at a time over a single HttpConnection. httpRequest shows the loading dialog,
 * stores the HttpData as currHttp, has it build its body and sends it with this object as
 * listener. When the reply arrives, the same HttpData parses it. Unless the connection was
 * cancelled, that HttpData then drives the next screen. Every error path closes the loading
 * dialog. sendCurrentRequest can resend currHttp unchanged.
 */
package com.garvitec.ielts.io;

import android.util.Log;

import com.garnovia.core.io.HttpConnection;
import com.garnovia.core.io.HttpListener;
import com.garvitec.ielts.Main;

import java.io.IOException;

public class HttpEngine implements HttpListener {

	private HttpData currHttp;
	private Main main;
	private HttpConnection httpConn;

	public HttpEngine(Main main) {
		this.main = main;
		httpConn = new HttpConnection();
	}

	@Override
	public void downloadPercent(int percent, HttpConnection http) {

	}

	@Override
	public void httpComplete(byte[] download, HttpConnection http) {
		try {
			// Parsing runs before the cancel check, so even a cancelled download updates the
			// shared data objects.
			currHttp.parseData(download,main);
			if (http.isCancel()) {
				processNotify((byte) 6, http);
			} else {
				main.cancelLoadDialog();
				currHttp.logicAfterParse(main);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			main.cancelLoadDialog();
		} catch (IOException e) {
			e.printStackTrace();
			main.cancelLoadDialog();
		}
	}

	@Override
	public void httpError(String exceptionName, HttpConnection http) {
		Log.d("IELTS", "http error:" + exceptionName);
		// Only a timeout opens the retry dialog; any other exception name just closes the loader.
		if (exceptionName.equals("SocketTimeoutException")) {
			// the user chooses to try again in the timeout dialog
			main.cancelLoadDialog();
			main.activity.showDialog(Main.HTTP_TIMEOUT_DIALOG_ID);
		}else {
			main.cancelLoadDialog();
		}
	}

	@Override
	public void processNotify(byte type, HttpConnection http) {

	}

	@Override
	public void httpNotConnect(int statusCode) {
		Log.d("IELTS", "http not connect:" + statusCode);
		main.cancelLoadDialog();
	}

	public void httpRequest(HttpData http, Object exData) {
		main.activity.showDialog(Main.LOADING_DIALOG_ID);

		// Stored before requestData so that sendCurrentRequest and httpComplete both act on this
		// object.
		currHttp = http;
		try {
			currHttp.requestData(main, exData);
			sendCurrentRequest();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendCurrentRequest() {
		if (currHttp != null) {
			String url ;
			if (HttpData.session == null) {
				url = currHttp.getUrl();
			} else {
				// The session id goes on as a path parameter, e.g. ".../servlet/getFAQs" with
				// session "ABC" becomes ".../servlet/getFAQs;jsessionid=ABC".
				url = new StringBuilder(String.valueOf(currHttp.getUrl())).append(";jsessionid=").append(HttpData.session).toString();
			}
			Log.d("IELTS", String.valueOf(currHttp.getUrl()));
			httpConn.httpConnect(url, currHttp.getUpdata(), this);
		}

	}

	/**
	 * Cancels the http connection.
	 */
	public void cancelHttpConn() {
		httpConn.cancelHttp();
	}

}
