/*
 * Base type for one request/response exchange: HttpEngine calls requestData to build updata, posts
 * it to url, then calls parseData on the reply and logicAfterParse. session is shared by every
 * request.
 */
package com.garvitec.ielts.io;

import com.garvitec.ielts.Main;

import java.io.IOException;

public abstract class HttpData {
	
	public static final String HOST=System.getProperty("ielts.host", "http://203.0.113.10");
	public static final String APP="/ielts";
	public static final String NEWS="/ielts-news";
	
	public static  String session;
	
	
	protected String url;  
	protected byte[] updata;
	
	
	/**
	 * setUrl runs inside this constructor, before subclass field initializers, so it must not read
	 * subclass fields.
	 */
	public HttpData(){
		setUrl();
	}
	
	
	
	public String getUrl() {
		return url;
	}



	public byte[] getUpdata() {
		return updata;
	}



	/**
	 * Sets the request url.
	 */
	public abstract void setUrl();
	
	
	public abstract void requestData(Main main, Object exData) throws IOException ;
	
	public abstract void parseData(byte[] download, Main main) throws OutOfMemoryError, IOException ;
	
	public abstract void logicAfterParse(Main main) ;
}
