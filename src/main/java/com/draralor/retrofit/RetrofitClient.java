/*
 * Holds one Retrofit instance, built when the class is loaded, and hands out ApiInterface
 * implementations from it. The instance uses the base URL from AppConfig, an OkHttp client that
 * logs through RetrofitLogger, and a Gson converter for request and response bodies.
 */
package com.draralor.retrofit;

import com.draralor.preferences.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton class which provides
 * api interface for retrofit with
 * 1) baseUrl
 * 2) Http logging
 * 3) Gson converter
 */
public final class RetrofitClient {

  public static final RetrofitClient instance = new RetrofitClient();
  private static final Retrofit retrofit;


  private final OkHttpClient createHttpClient()
  {
    HttpLoggingInterceptor httpLoggingInterceptor = new
            HttpLoggingInterceptor(RetrofitLogger.instance);
    // BASIC logs only the request line and the response status, time and size, not headers or
    // bodies.
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    OkHttpClient client = (new OkHttpClient.Builder())
            .addInterceptor(httpLoggingInterceptor)
            .build();
    return client;
  }

  public final ApiInterface createApi() {
    // Each call returns a new proxy, but all of them share the same Retrofit instance and HTTP
    // client.
    return retrofit.create(ApiInterface.class);
  }

  private RetrofitClient() { }

  static {
    // Static initializers run in source order, so instance is already assigned when this block
    // calls instance.createHttpClient().
    Retrofit retrofitInstance = (new Retrofit.Builder())
            .baseUrl(AppConfig.INSTANCE.getBaseUrl())
            .client(instance.createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    retrofit = retrofitInstance;
  }


}
