/*
 * Sends each OkHttp logging line to FileLogger at debug level with a RETROFIT prefix, using one
 * shared instance.
 */
package com.draralor.retrofit;

import com.draralor.util.FileLogger;

import okhttp3.logging.HttpLoggingInterceptor;

final class RetrofitLogger implements HttpLoggingInterceptor.Logger {

  public static final RetrofitLogger instance;

  @Override
  public final void log(String message) {
    FileLogger.instance.debug("LOGS_IELTS_WORDPOWER", "RETROFIT: " + message);
  }

  static {
      instance = new RetrofitLogger() ;
  }

}
