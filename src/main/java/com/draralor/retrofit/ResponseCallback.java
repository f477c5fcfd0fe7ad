/*
 * Turns a Retrofit result into one of four callbacks: success, error with a code and message,
 * invalid session, or upgrade required. For an HTTP success, the status code inside the body
 * decides the outcome: 0 is success, 2 is an invalid session, 426 needs an upgrade, and any other
 * value is an error. For an HTTP failure, 426 means upgrade and anything else is reported with the
 * message parsed from the error body. Network failures, empty bodies and exceptions thrown while
 * handling are all reported as error code 1 with a generic message. On success the stored access
 * token is replaced from the authorization header when present.
 */
package com.draralor.retrofit;

import android.util.Log;

import com.draralor.model.BaseResponse;
import com.draralor.preferences.UserPreferences;
import com.draralor.util.FileLogger;
import com.google.gson.Gson;

import java.net.SocketException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Default api response callback class
 */
public abstract class ResponseCallback<T> implements Callback<BaseResponse<T>> {

    /**
     * Retrofit calls this when no HTTP reply was obtained. The throwable is only logged, and the
     * subclass sees code 1.
     */
    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "EXCEPTION MESSAGE: " + t.toString());
        onError(1, "Something went wrong. Please try again!");
    }


    @Override
    public void onResponse(Call<BaseResponse<T>> call,
                           Response<BaseResponse<T>> response) {
        try {
            if (response.isSuccessful()) {
                BaseResponse baseResponse = response.body();
                // A successful HTTP reply with an empty body is reported as error code 1.
                if (baseResponse != null) {
                    // This envelope code is separate from the HTTP status. A 200 reply whose body
                    // holds statusCode 5 still goes to onError with code 5.
                    if (baseResponse.getStatusCode() == 0) {
                        /** RESET ACCESS TOKEN IF RESPONSE IS SUCCESS */
                        if (response.headers().get("authorization") != null) {
                            // The token is saved before onSuccess runs, so the stored token is
                            // already the newest one when the subclass handles the result.
                            new UserPreferences().setAccessToken(response.headers().get("authorization"));
                        }
                        FileLogger.instance.debug("REQUEST: " ,  baseResponse.toString());
                        // If onSuccess itself throws, the catch below also calls onError(1, ...),
                        // so a subclass can see both callbacks for one reply.
                        onSuccess(baseResponse);

                    } else {
                        // Status 2 only triggers onSessionInvalid, and onError is not called for
                        // it.
                        if (baseResponse.getStatusCode() == 2) {
                            onSessionInvalid();
                        }  else if (baseResponse.getStatusCode() == 426) {
                            onUpgradeRequired();
                        } else {
                            FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "RESPONSE: " + baseResponse.getStatusCode() + " " + baseResponse.getMessage());
                            onError(baseResponse.getStatusCode(), baseResponse.getMessage());

                        }
                    }
                } else {
                    onError(1, "Something went wrong. Please try again!");
                }
            } else {
                FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "RESPONSE: " + response.code() + " " + response.errorBody());
                // An upgrade can be signalled either as HTTP 426 or as body status 426. Both lead
                // to onUpgradeRequired.
                if (response.code() == 426) {
                    onUpgradeRequired();
                } else {
                    // The error body is read as the same envelope to get its message. If it is
                    // missing, empty or not JSON, the resulting exception is caught and reported
                    // as code 1.
                    Gson gson = new Gson();
                    BaseResponse errorResponse =
                            gson.fromJson(response.errorBody().charStream(), BaseResponse.class);

                    onError(response.code(), errorResponse.getMessage());

                }

            }
        } catch (Exception ex) {
            // Socket errors are logged with only their message, and other exceptions with a full
            // stack trace. Either way the caller gets code 1.
            if (ex instanceof SocketException) {
                FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "EXCEPTION MESSAGE: " + ex.toString());
            } else {
                FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "EXCEPTION MESSAGE: " + Log.getStackTraceString(ex));
            }
            onError(1, "Something went wrong. Please try again!");

        }
    }


    public abstract void onSuccess(BaseResponse<T> response);

    public abstract void onError(int errorCode, String errorMessage);

    public abstract void onSessionInvalid();

    public abstract void onUpgradeRequired();


}
