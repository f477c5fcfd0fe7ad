/*
 * Feeds hand-built Retrofit responses straight into a ResponseCallback whose four callbacks append
 * to one buffer, so each test compares the exact sequence of calls. answer wraps a BaseResponse
 * carrying a status, message "msg" and data "data" in an HTTP success, optionally with an
 * authorization header. UserPreferences is read back afterwards to see whether the header's token
 * was stored.
 */
package com.draralor.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draralor.model.BaseResponse;
import com.draralor.preferences.UserPreferences;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The envelope's status code picks the callback; a success brings the session token. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {
    /**
     * Log of callback calls. JUnit makes a fresh test instance per test, so each test starts with
     * an empty log.
     */
    private final StringBuilder calls = new StringBuilder();
    private final ResponseCallback<String> callback = new ResponseCallback<String>() {
        @Override public void onSuccess(BaseResponse<String> response) { calls.append("success:").append(response.getResponseData()); }
        @Override public void onError(int errorCode, String errorMessage) { calls.append("error:").append(errorCode).append(':').append(errorMessage); }
        @Override public void onSessionInvalid() { calls.append("session"); }
        @Override public void onUpgradeRequired() { calls.append("upgrade"); }
    };

    @Before
    public void noToken() {
        // Each test starts with no stored token, so a token found afterwards can only come from
        // the response handled in that test.
        new UserPreferences().setAccessToken(null);
    }

    private void answer(int status, String token) {
        // The Call argument is null; only the Response is used by these checks.
        callback.onResponse(null, Response.success(new BaseResponse<>(status, "msg", "data"),
                token == null ? Headers.of() : Headers.of("authorization", token)));
    }

    @Test
    public void statusZeroIsSuccessAndKeepsTheToken() {
        answer(0, "token-1");
        assertEquals("success:data", calls.toString());
        assertEquals("token-1", new UserPreferences().getAccessToken());
    }

    @Test
    public void statusTwoIsAnInvalidSession() {
        // Status 2 calls onSessionInvalid, and the header's token is not kept: the stored token
        // stays null.
        answer(2, "token-2");
        assertEquals("session", calls.toString());
        assertNull(new UserPreferences().getAccessToken());
    }

    @Test
    public void status426AsBodyOrHttpCodeAsksForAnUpdate() {
        answer(426, null);
        callback.onResponse(null, Response.error(426, ResponseBody.create(MediaType.get("application/json"), "{}")));
        // Both forms reach onUpgradeRequired once each: 426 as the body's status and 426 as the
        // HTTP code with an empty JSON body.
        assertEquals("upgradeupgrade", calls.toString());
    }

    @Test
    public void otherCodesReachOnErrorWithTheServerMessage() {
        answer(5, null);
        callback.onResponse(null, Response.error(500,
                ResponseBody.create(MediaType.get("application/json"), "{\"statusCode\":500,\"message\":\"down\"}")));
        callback.onFailure(null, new java.io.IOException("no route"));
        // Expected order: body status 5 with its message, then HTTP 500 with the message parsed
        // from the error body, then a network failure mapped to code 1 with a generic text.
        assertEquals("error:5:msgerror:500:downerror:1:Something went wrong. Please try again!", calls.toString());
    }
}
