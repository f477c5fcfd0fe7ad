/*
 * Declares the server endpoints as a Retrofit interface, whose implementation Retrofit builds at
 * runtime when RetrofitClient.createApi is called. Every method takes a header map, so headers are
 * supplied by the caller on each request rather than fixed here. Request bodies are plain string
 * maps or model objects that the Gson converter serializes to JSON, and paths resolve against the
 * base URL that RetrofitClient takes from AppConfig. Each call returns a Call of BaseResponse
 * wrapping a model type, which matches what ResponseCallback accepts, so one callback class can
 * handle the replies of every endpoint.
 */
package com.draralor.retrofit;

import com.draralor.model.AccountExistData;
import com.draralor.model.AvatarMasterData;
import com.draralor.model.BaseResponse;
import com.draralor.model.CheckLevelGameData;
import com.draralor.model.CheckVerificationCode;
import com.draralor.model.Credits;
import com.draralor.model.ForgotPassword;
import com.draralor.model.GameHierarchyData;
import com.draralor.model.GameReportData;
import com.draralor.model.GoogleSignInData;
import com.draralor.model.HomeScreenData;
import com.draralor.model.LoginData;
import com.draralor.model.Profile;
import com.draralor.model.ProfileData;
import com.draralor.model.ReferralCode;
import com.draralor.model.ReferralCodeValidationData;
import com.draralor.model.SignupData;
import com.draralor.model.SuggestedLevelData;
import com.draralor.model.UpdateNotificationStatus;
import com.draralor.model.VerifyDeviceData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Service Interface for providing APIs functions
 */
public interface ApiInterface {

    //Signup API
    @POST("wordpower/v1/signup")
    Call<BaseResponse<SignupData>> userSignup(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    //google sign-in api
    @POST("wordpower/v1/signInWithGoogle")
    Call<BaseResponse<GoogleSignInData>> signInWithGoogle(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);


    //Account details Exists or not
    @GET("wordpower/v1/userGoogleAccountExist")
    Call<BaseResponse<AccountExistData>> isAccountExist(@HeaderMap Map<String, String> headers, @Query("email") String email);

    //Login API
    @POST("wordpower/v1/login")
    Call<BaseResponse<LoginData>> userLogin(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    //get home screen data
    @GET("wordpower/v1/getHomeScreenData")
    Call<BaseResponse<HomeScreenData>> getHomeScreenData(@HeaderMap Map<String, String> headers);

    // game function api
    @GET("wordpower/v1/getGameHierarchy")
    Call<BaseResponse<GameHierarchyData>> getGameHierarchy(@HeaderMap Map<String, String> headers);

    /**
     * A GET that sends only headers and gets back CheckLevelGameData, the same model the next
     * endpoint returns, so both replies can go through the same parsing.
     */
    @GET("wordpower/v1/getCheckLevelGameData")
    Call<BaseResponse<CheckLevelGameData>> getCheckLevelGameData(@HeaderMap Map<String, String> headers);

    /**
     * The posted params map is sent as a JSON object, and the reply is parsed into
     * CheckLevelGameData like the GET above.
     */
    @POST("wordpower/v1/getDataForGame")
    Call<BaseResponse<CheckLevelGameData>> getDataForGames(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    /**
     * Posts to the best-score path, and the reply is parsed as GameReportData.
     */
    @POST("wordpower/v1/updateBestScore")
    Call<BaseResponse<GameReportData>> updateGameReport(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    /**
     * Posts to the suggested-level path, and the reply is parsed as SuggestedLevelData.
     */
    @POST("wordpower/v1/updateSuggestedGameLevel")
    Call<BaseResponse<SuggestedLevelData>> updateQuizLevelScore(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    //get user profile
    @GET("wordpower/v1/getUserProfile")
    Call<BaseResponse<Profile>> getUserProfile(@HeaderMap Map<String, String> headers);

    //update user profile
    @POST("wordpower/v1/updateUserProfile")
    Call<BaseResponse<ProfileData>> updateUserProfile(@HeaderMap Map<String, String> headers, @Body Profile body);


    // verify the device's information
    @GET("wordpower/v1/verifydeviceId")
    Call<BaseResponse<VerifyDeviceData>> verifyDeviceId(@HeaderMap Map<String, String> headers, @Query("deviceId") String deviceId);

    //delete user account
    @DELETE("wordpower/v1/deleteUserAccount")
    Call<BaseResponse<Object>> deleteAccount(@HeaderMap Map<String, String> headers);

    //User Credits
    @GET("wordpower/v1/getUserCredit")
    Call<BaseResponse<Credits>> userCredits(@HeaderMap Map<String, String> headers);

    //reset password
    @POST("wordpower/v1/resetPassword")
    Call<BaseResponse<Object>> resetPassword(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    //get referral code
    @GET("wordpower/v1/getReferralCode")
    Call<BaseResponse<ReferralCode>> getReferralCode(@HeaderMap Map<String, String> headers);

    //check referral code api call
    @GET("wordpower/v1/verifyReferralCode")
    Call<BaseResponse<ReferralCodeValidationData>> checkReferralCode(@HeaderMap Map<String, String> headers, @Query("referralCode") String referralCode);

    /**
     * The params map is posted as a JSON object, and the result comes back as
     * UpdateNotificationStatus.
     */
    @POST("wordpower/v1/updateNotificationStatusToRead")
    Call<BaseResponse<UpdateNotificationStatus>> updateNotificationToRead(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    /**
     * A GET carrying only headers. Its data type is Object, so Gson leaves any payload as generic
     * maps, lists or primitives.
     */
    @GET("wordpower/v1/logout")
    Call<BaseResponse<Object>> logout(@HeaderMap Map<String, String> headers);

    /**
     * Posts the params map as JSON. The reply's data is typed as Object, so callers can only use
     * the status code and message in a typed way.
     */
    @POST("wordpower/v1/changePassword")
    Call<BaseResponse<Object>> changePassword(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    //Forgot Password
    @POST("wordpower/v1/sendForgetpasswordVerificationCode")
    Call<BaseResponse<ForgotPassword>> forgotPassword(@HeaderMap Map<String, String> headers, @Body String email);


    //check verification code
    @POST("wordpower/v1/verifyResetPasswordVerifivationCode")
    Call<BaseResponse<CheckVerificationCode>> verifyVerificationCode(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> params);

    //get master avatar data
    @GET("wordpower/v1/getMasterAvatarData")
    Call<BaseResponse<AvatarMasterData>> getMasterAvatarData(@HeaderMap Map<String, String> headers);

}
