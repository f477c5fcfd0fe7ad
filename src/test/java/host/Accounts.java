/*
 * Signs a WordPower user up through the app's own Retrofit API and leaves the device as a sign-up
 * would. The device id comes from the e-mail, so "a@x" becomes "device-a@x", and different e-mails
 * get different devices. The sign-up counts as successful only when the response carries an
 * authorization header. That token and the first and last names then go into UserPreferences, and
 * the token is returned.
 */
package host;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;

import com.draralor.model.BaseResponse;
import com.draralor.model.SignupData;
import com.draralor.preferences.UserPreferences;
import com.draralor.retrofit.RetrofitClient;
import java.io.IOException;
import java.util.HashMap;
import retrofit2.Response;

/**
 * A WordPower user signed up on the stand-in server through the app's own API, and signed in on
 * this device as a sign-up leaves it: the server's token and the names in the app's preferences.
 */
public final class Accounts {

    public static String signedIn(String firstName, String email, String password) throws IOException {
        // Servers.wordpower is called first, so wordpower.baseUrl is set before the client is
        // used.
        Servers.wordpower();
        HashMap<String, String> user = new HashMap<>();
        user.put("deviceId", "device-" + email);
        user.put("email", email);
        user.put("password", password);
        user.put("firstName", firstName);
        user.put("lastName", "Test");
        user.put("referralCode", "");
        Response<BaseResponse<SignupData>> r = RetrofitClient.instance.createApi()
                .userSignup(buildHeaders(null, null, "wordpower/v1/signup"), user).execute();
        String token = r.headers().get("authorization");
        // A missing token means refusal; the body's message goes into the IOException.
        if (token == null) throw new IOException("sign-up refused: " + r.body().getMessage());
        UserPreferences prefs = new UserPreferences();
        prefs.setAccessToken(token);
        prefs.setFirstName(firstName);
        prefs.setLastName("Test");
        return token;
    }
}
