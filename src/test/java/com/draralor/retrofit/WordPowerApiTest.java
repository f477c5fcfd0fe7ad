/*
 * Builds the app's ApiInterface through RetrofitClient.instance after Servers.wordpower(), then
 * signs up one user and logs in twice. Each call is executed synchronously. The authorization
 * response header marks an issued session: present after sign-up and after the right password,
 * absent after a wrong one.
 */
package com.draralor.retrofit;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draralor.model.BaseResponse;
import com.draralor.model.LoginData;
import com.draralor.model.SignupData;
import host.Servers;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/** The app's own ApiInterface, through RetrofitClient, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WordPowerApiTest {

    @Test
    public void signUpThenLogInWithRightAndWrongPassword() throws Exception {
        Servers.wordpower();
        ApiInterface api = RetrofitClient.instance.createApi();
        HashMap<String, String> user = new HashMap<>();
        user.put("deviceId", "api-test-device");
        user.put("email", "mira@example.test");
        user.put("password", "secret12");
        user.put("firstName", "Mira");
        user.put("lastName", "Sol");
        user.put("referralCode", "");
        // buildHeaders gets only the endpoint path, with both other arguments null. A body status
        // code of 0 means success.
        Response<BaseResponse<SignupData>> signUp = api.userSignup(buildHeaders(null, null, "wordpower/v1/signup"), user).execute();
        assertEquals(0, signUp.body().getStatusCode());
        assertNotNull(signUp.headers().get("authorization"));

        HashMap<String, String> login = new HashMap<>();
        login.put("deviceId", "api-test-device");
        login.put("email", "mira@example.test");
        login.put("password", "secret12");
        Response<BaseResponse<LoginData>> right = api.userLogin(buildHeaders(null, null, "wordpower/v1/login"), login).execute();
        assertEquals(0, right.body().getStatusCode());
        assertNotNull(right.headers().get("authorization"));

        // The same map with only the password changed, so the failure can come only from the
        // password.
        login.put("password", "wrong-one");
        Response<BaseResponse<LoginData>> wrong = api.userLogin(buildHeaders(null, null, "wordpower/v1/login"), login).execute();
        // A failed login still comes back as a readable body with a nonzero status and a non-empty
        // message, not as an HTTP error.
        assertTrue(wrong.body().getStatusCode() != 0);
        assertTrue(wrong.body().getMessage().length() > 0);
        assertNull(wrong.headers().get("authorization"));
    }
}
