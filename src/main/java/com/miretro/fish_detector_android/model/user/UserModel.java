/*
 * Client-side account operations against a remote functions endpoint. The request methods each
 * build a POST through one shared Retrofit proxy, start it asynchronously with a ten-second
 * whole-call timeout, and report the outcome through the app's Callback. A reply is judged by its
 * JSON "code" key: an absent key or a JSON null means success, and any other value is passed to
 * onFailure as text. The login and signup paths turn the reply's "result" object into a UserBean
 * and keep it with setUserBean, both in the static field and in SPUtil under "user_bean".
 * setUserInfo and unRegister read the session token from that bean, so a sign-in or readUserBean
 * must have filled it first.
 */
package com.miretro.fish_detector_android.model.user;

import android.util.Log;

import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.factory.customGsonConverterFactory.CustomGsonConverterFactory;
import com.miretro.fish_detector_android.util.SPUtil;
import com.miretro.fish_detector_android.util.Util3DES;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Holds only static members, so the proxy, the current user and every request method are shared
 * across the whole process. The class is never instantiated in this code.
 */
public class UserModel {

    /**
     * Snapshot of the signed-in account as the server returns it. Every field is a String,
     * including flags and numbers such as emailVerified, ismale, height and weight, because the
     * parsers below fill each one with optString. A key missing from the response therefore
     * arrives as an empty string rather than null. The class implements Serializable so that
     * setUserBean can hand it to SPUtil.putSerializableEntity.
     */
    public static class UserBean implements Serializable {
        public String username;
        /**
         * Sent back in the X-Parse-Session-Token header by setUserInfo and unRegister. Every other
         * request sends an empty string in that header instead.
         */
        public String sessionToken;
        public String nickname;
        public String email;
        public String emailVerified;
        public String mobilePhoneNumber;
        public String mobilePhoneVerified;
        public String avatar_uploaded;
        public String avatar_url;
        public String ismale;
        public String height;
        public String weight;
        /**
         * Copied from the response's objectId key. The password login also writes it to the debug
         * log.
         */
        public String objectId;

        /**
         * The arguments are positional and all of one type, so the compiler cannot catch two
         * swapped values. Each parser in this class passes them in exactly this field order, and a
         * new field must be added to every one of those calls.
         */
        public UserBean(String username,
                        String sessionToken,
                        String nickname,
                        String email,
                        String emailVerified,
                        String mobilePhoneNumber,
                        String mobilePhoneVerified,
                        String avatar_uploaded,
                        String avatar_url,
                        String ismale,
                        String height,
                        String weight,
                        String objectId) {
            this.username = username;
            this.sessionToken = sessionToken;
            this.nickname = nickname;
            this.email = email;
            this.emailVerified = emailVerified;
            this.mobilePhoneNumber = mobilePhoneNumber;
            this.mobilePhoneVerified = mobilePhoneVerified;
            this.avatar_uploaded = avatar_uploaded;
            this.avatar_url = avatar_url;
            this.ismale = ismale;
            this.height = height;
            this.weight = weight;
            this.objectId = objectId;
        }
    }

    /**
     * Fallback given to optString when the response "code" key is read. The checks below compare
     * with equalsIgnoreCase, so two results count as "no error code": this value for a missing
     * key, and the text "null" that optString yields for an explicit JSON null.
     */
    private static final String NULL = "NULL";

    /**
     * Single Retrofit instance, built once when the class loads. Relative paths such as "Login"
     * resolve against the base URL, and they resolve correctly only because that URL ends in a
     * slash. CustomGsonConverterFactory is the only converter registered, so it must supply the
     * converter for the Call<String> type that every endpoint returns. The JSON inside that string
     * is then parsed by hand with org.json.
     */
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl("https://api.service.example/api/app/parse/functions/")
            .addConverterFactory(CustomGsonConverterFactory.create())
            .build();

    private interface UserRequestImp {
        /**
         * Password login posts the user name, the password, an installationId and a check value to
         * Login. The login wrapper below derives the check from the password.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0",
                "Connection: keep-alive"
        })
        @POST("Login")
        @FormUrlEncoded
        Call<String> login(@Header("X-Parse-Session-Token") String session_token,
                           @Header("X-Parse-App-Installation-Id") String app_installation_id,
                           @Field("user") String user,
                           @Field("password") String password,
                           @Field("installationId") String installationId,
                           @Field("check") String check);

        /**
         * Login with an emailed code posts email, code, installationId and check. Its path,
         * loginWithEmailCode, is the only one here that starts with a lower-case letter, and it
         * must match the server's function name exactly.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("loginWithEmailCode")
        @FormUrlEncoded
        Call<String> loginWithEmailCode(@Header("X-Parse-Session-Token") String session_token,
                                        @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                        @Field("email") String email,// form
                                        @Field("code") String code,// form
                                        @Field("installationId") String installationId, // form
                                        @Field("check") String check// form
        );

        /**
         * Login with an SMS code posts phone, code, installationId and check to LoginWithSmsCode.
         * It has the same shape as the email variant, with phone in place of email.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("LoginWithSmsCode")
        @FormUrlEncoded
        Call<String> loginWithSmsCode(@Header("X-Parse-Session-Token") String session_token,
                                      @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                      @Field("phone") String phone,// form
                                      @Field("code") String code,// form
                                      @Field("installationId") String installationId, // form
                                      @Field("check") String check// form
        );

        /**
         * Asks the server to email a password-reset code. It sends only email, installationId and
         * check, with no code and no password.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("RequestEmailCodeToResetPassword")
        @FormUrlEncoded
        Call<String> requestEmailCodeToResetPassword(@Header("X-Parse-Session-Token") String session_token,
                                                     @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                                     @Field("email") String email,// form
                                                     @Field("installationId") String installationId, // form
                                                     @Field("check") String check// form
        );

        /**
         * Asks for an emailed signup code. It uses the same three fields as the reset-code request
         * but posts to RequestEmailCodeToSignup.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("RequestEmailCodeToSignup")
        @FormUrlEncoded
        Call<String> requestEmailCodeToSignup(@Header("X-Parse-Session-Token") String session_token,
                                              @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                              @Field("email") String email,// form
                                              @Field("installationId") String installationId, // form
                                              @Field("check") String check// form
        );

        /**
         * SMS version of the reset-code request: phone takes the place of email, and the remaining
         * fields are the same.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("RequestSmsCodeToResetPassword")
        @FormUrlEncoded
        Call<String> requestSmsCodeToResetPassword(@Header("X-Parse-Session-Token") String session_token,
                                                   @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                                   @Field("phone") String phone,// form
                                                   @Field("installationId") String installationId, // form
                                                   @Field("check") String check// form
        );

        /**
         * Asks for an SMS signup code. The fields are phone, installationId and check.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("RequestSmsCodeToSignup")
        @FormUrlEncoded
        Call<String> requestSmsCodeToSignup(@Header("X-Parse-Session-Token") String session_token,
                                            @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                            @Field("phone") String phone,// form
                                            @Field("installationId") String installationId, // form
                                            @Field("check") String check// form
        );

        /**
         * Sets a new password using an emailed code. The field order here is password, email,
         * code, and resetPasswordWithEmailCode passes its arguments in that same order.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("ResetPasswordWithEmailCode")
        @FormUrlEncoded
        Call<String> resetPasswordWithEmailCode(@Header("X-Parse-Session-Token") String session_token,
                                                @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                                @Field("password") String password,// form
                                                @Field("email") String email,// form
                                                @Field("code") String code,// form
                                                @Field("installationId") String installationId, // form
                                                @Field("check") String check// form
        );

        /**
         * Sets a new password using an SMS code. The field order is password, phone, code,
         * followed by installationId and check.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("ResetPasswordWithSmsCode")
        @FormUrlEncoded
        Call<String> resetPasswordWithSmsCode(@Header("X-Parse-Session-Token") String session_token,
                                              @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                              @Field("password") String password,// form
                                              @Field("phone") String phone,// form
                                              @Field("code") String code,// form
                                              @Field("installationId") String installationId, // form
                                              @Field("check") String check// form
        );

        /**
         * Updates profile data under an existing session. It has no installationId or check field;
         * the held session token goes in the header instead. setUserInfo gives values only to
         * user, nickname and avatar. It passes null for ismale, birth, weight and height, so
         * Retrofit omits those four from the form.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("SetUserInfo")
        @FormUrlEncoded
        Call<String> setUserInfo(@Header("X-Parse-Session-Token") String session_token,
                                 @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                 @Field("user") String user,// form
                                 @Field("nickname") String nickname,// form
                                 @Field("ismale") String ismale,// form
                                 @Field("birth") String birth,// form
                                 @Field("weight") String weight,// form
                                 @Field("height") String height,// form
                                 @Field("avatar") String avatar
        );

        /**
         * Creates an account from a user name, password, email and emailed code, plus
         * installationId and check. The Java method name spells signUp with a capital U, while the
         * path is SignupWithEmailCode.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("SignupWithEmailCode")
        @FormUrlEncoded
        Call<String> signUpWithEmailCode(@Header("X-Parse-Session-Token") String session_token,
                                         @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                         @Field("user") String user,// form
                                         @Field("password") String password,// form
                                         @Field("email") String email,// form
                                         @Field("code") String code,// form
                                         @Field("installationId") String installationId, // form
                                         @Field("check") String check// form
        );

        /**
         * SMS signup has the same field list as the email signup, with phone in place of email.
         */
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("SignupWithSmsCode")
        @FormUrlEncoded
        Call<String> signupWithSmsCode(@Header("X-Parse-Session-Token") String session_token,
                                       @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                       @Field("user") String user,// form
                                       @Field("password") String password,// form
                                       @Field("phone") String phone,// form
                                       @Field("code") String code,// form
                                       @Field("installationId") String installationId, // form
                                       @Field("check") String check// form
        );


        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",//Authorization header
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",//Authorization header
                "X-Parse-App-Build-Version: 1.0", // headers
                "X-Parse-App-Display-Version: 1.0", // headers
                "X-Parse-App-OS-Version: 1.0", // headers
                "Connection: keep-alive" // headers
        })
        @POST("UnRegister")
        Call<String> unRegister(@Header("X-Parse-Session-Token") String session_token,
                                @Header("X-Parse-App-Installation-Id") String app_installation_id
        );
    }

    /**
     * Proxy created once from the interface. Each call to one of its methods returns a fresh Call,
     * and a Call can be enqueued only once.
     */
    private static final UserRequestImp USER_REQUEST_IMP = RETROFIT.create(UserRequestImp.class);

    /**
     * The current user, shared by the whole app. It stays null until a login or signup succeeds or
     * readUserBean finds a stored value. The field is public, so code can replace it without going
     * through setUserBean, and in that case SPUtil is not updated.
     */
    public static UserModel.UserBean userBean;

    /**
     * Returns the held object itself, not a copy. Changes made through the returned reference, as
     * setUserInfo makes, alter the shared user directly.
     */
    public static UserModel.UserBean getUserBean() {
        return userBean;
    }

    /**
     * Replaces the in-memory user and also writes it through SPUtil under the key "user_bean".
     * readUserBean reads that same key, so it later gets back whatever was stored here.
     */
    public static void setUserBean(UserModel.UserBean userBean) {
        UserModel.userBean = userBean;

        // Uses the application context from BaseApplication, so no Activity is needed. The key
        // must stay identical to the one used in readUserBean.
        SPUtil.putSerializableEntity(BaseApplication.applicationCtx, "user_bean", userBean);

    }

    /**
     * Restores the in-memory user from the value setUserBean stored. The cast throws
     * ClassCastException if anything other than a UserBean sits under that key, and a null result
     * leaves userBean null. Call this before setUserInfo or unRegister when no sign-in has
     * happened in the current process.
     */
    public static void readUserBean() {
        UserModel.userBean = (UserBean) SPUtil.getSerializableEntity(BaseApplication.applicationCtx, "user_bean");
    }

    /**
     * Password login. The password is sent as a form field and is also passed, with the timestamp,
     * to Util3DES.encode to form the check field. On success the parsed UserBean goes to onSuccess
     * and is then stored. Errors reach onFailure either as the server's code text or as the
     * Throwable's text.
     */
    public static void login(String user,
                             String password,
                             final Callback<UserModel.UserBean> callback) {
        try {
            // One timestamp string fills three places: the installation id header, the
            // installationId field and the second argument to Util3DES.encode. Reading the clock
            // once keeps all three identical; for example, 1234567890123 becomes "1234567890123"
            // in each of them.
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // The session token argument is an empty string for this request. Retrofit skips only
            // a null header, so the header is still sent with an empty value.
            Call<String> call = USER_REQUEST_IMP.login(
                    "",
                    currentTimeMillis,
                    user,
                    password,
                    currentTimeMillis,
                    Util3DES.encode(password, currentTimeMillis)
            );

            // Retrofit's call timeout covers the whole exchange, from connecting to reading the
            // body. It has to be set before enqueue starts the call. If it expires, the onFailure
            // override below receives the timeout exception.
            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            // enqueue returns at once. Everything inside this anonymous callback runs later, after
            // login itself has returned, so the caller learns the outcome only through callback.
            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit fills body() only for a successful HTTP status and errorBody() only
                    // for an unsuccessful one. At most one of this block and the error block below
                    // therefore runs for a given response.
                    if (response.body() != null) {
                        String json = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Worked cases: {"code":141} yields "141", which differs from NULL, so
                            // onFailure("141") fires. {"result":{...}} with no code key yields the
                            // fallback "NULL". {"code":null} yields "null", which equalsIgnoreCase
                            // also treats as no error.
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            } else {
                                // optJSONObject returns null when result is missing or is not an
                                // object. In that case this success path calls neither onSuccess
                                // nor onFailure.
                                JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                                if (jsonObjectResult != null) {
                                    // optString without a fallback returns an empty string for a
                                    // missing key. For a non-string value it returns the text
                                    // form, so the boolean true becomes "true" and the number 180
                                    // becomes "180".
                                    String username = jsonObjectResult.optString("username");
                                    String sessionToken = jsonObjectResult.optString("sessionToken");
                                    String nickname = jsonObjectResult.optString("nickname");
                                    String email = jsonObjectResult.optString("email");
                                    String emailVerified = jsonObjectResult.optString("emailVerified");
                                    String mobilePhoneNumber = jsonObjectResult.optString("mobilePhoneNumber");
                                    String mobilePhoneVerified = jsonObjectResult.optString("mobilePhoneVerified");
                                    String avatar_uploaded = jsonObjectResult.optString("avatar_uploaded");
                                    String avatar_url = jsonObjectResult.optString("avatar_url");
                                    String ismale = jsonObjectResult.optString("ismale");
                                    String height = jsonObjectResult.optString("height");
                                    String weight = jsonObjectResult.optString("weight");
                                    String objectId = jsonObjectResult.optString("objectId");
                                    Log.d("debug", "objectId: " + objectId);
                                    UserModel.UserBean userBean = new UserModel.UserBean(
                                            username,
                                            sessionToken,
                                            nickname,
                                            email,
                                            emailVerified,
                                            mobilePhoneNumber,
                                            mobilePhoneVerified,
                                            avatar_uploaded,
                                            avatar_url,
                                            ismale,
                                            height,
                                            weight,
                                            objectId
                                    );
                                    // The callback runs before setUserBean, so inside onSuccess
                                    // getUserBean still returns the previous user, or null. Code
                                    // in the callback should use the bean it is given. Swapping
                                    // these two lines would change what the callback sees.
                                    callback.onSuccess(userBean);

                                    setUserBean(userBean);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only printed here, and the callback
                            // is not called.
                            e.printStackTrace();
                        }
                    }
                    // Reached for non-2xx statuses. The error JSON is checked for the same code
                    // key, and an error body without one reports nothing to the callback.
                    if (response.errorBody() != null) {
                        try {
                            // string() reads the error stream to the end, so the body can be
                            // consumed only once. An IOException thrown here is caught together
                            // with JSON errors below.
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network errors, the ten-second timeout and response-conversion failures
                    // arrive here. The caller receives the Throwable's toString, class name first,
                    // such as "java.net.SocketTimeoutException: timeout", rather than a server
                    // code.
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            // This catch covers only what is thrown while the call is built or enqueued, such as
            // an exception from Util3DES.encode. When it fires, the callback is never invoked.
            e.printStackTrace();
        }
    }

    /**
     * Requests an SMS code for signup. It reports only success or failure. The only success call
     * passes null, so the UserBean type parameter carries nothing for this method.
     */
    public static void requestSmsCodeToSignup(String phone,

                                              final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // Here the check field is derived from the phone number together with the shared
            // timestamp. Login, by contrast, derives it from the password.
            Call<String> call = USER_REQUEST_IMP.requestSmsCodeToSignup(
                    "",
                    currentTimeMillis,
                    phone,
                    currentTimeMillis,
                    Util3DES.encode(phone, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        Log.d("debug", "onResponse: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            } else {
                                // A success carries no data, so null is passed and callers must
                                // not dereference the argument. userBean is left untouched.
                                callback.onSuccess(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Email version of requestSmsCodeToSignup. The email address is both a form field and the
     * input to the check value, and a success again calls onSuccess(null).
     */
    public static void requestEmailCodeToSignup(String email,

                                                final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // Sends an empty session token and uses the timestamp as installation id, the same as
            // every other request made before a user is held.
            Call<String> call = USER_REQUEST_IMP.requestEmailCodeToSignup(
                    "",
                    currentTimeMillis,
                    email,
                    currentTimeMillis,
                    Util3DES.encode(email, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        Log.d("debug", "onResponse: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            } else {
                                // Any result object in the reply is ignored. Only the absence of
                                // an error code matters here.
                                callback.onSuccess(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an SMS code for a password reset. The flow and the possible outcomes match the
     * signup-code request; only the server path differs.
     */
    public static void requestSmsCodeToResetPassword(String phone,

                                                     final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // The arguments follow the interface order: session token, installation id header,
            // phone, installationId field, check.
            Call<String> call = USER_REQUEST_IMP.requestSmsCodeToResetPassword(
                    "",
                    currentTimeMillis,
                    phone,
                    currentTimeMillis,
                    Util3DES.encode(phone, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        Log.d("debug", "onResponse: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            } else {
                                callback.onSuccess(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an emailed password-reset code. Like the other code requests, it stores nothing and
     * never touches userBean.
     */
    public static void requestEmailCodeToResetPassword(String email,

                                                       final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // The check value comes from the email address and the same timestamp that fills the
            // installation id header and field.
            Call<String> call = USER_REQUEST_IMP.requestEmailCodeToResetPassword(
                    "",
                    currentTimeMillis,
                    email,
                    currentTimeMillis,
                    Util3DES.encode(email, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        Log.d("debug", "onResponse: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            } else {
                                callback.onSuccess(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String code = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(code)) {
                                callback.onFailure(code);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a new password using an SMS code. The check is computed from the code, not from the new
     * password. A success calls onSuccess(null) and neither signs the user in nor changes
     * userBean.
     */
    public static void resetPasswordWithSmsCode(String password,
                                                String phone,
                                                String code,

                                                final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // The interface takes password, phone, code in that order. Swapping two of these
            // Strings would still compile but would send the values under the wrong field names.
            Call<String> call = USER_REQUEST_IMP.resetPasswordWithSmsCode(
                    "",
                    currentTimeMillis,
                    password,
                    phone,
                    code,
                    currentTimeMillis,
                    Util3DES.encode(code, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        Log.d("debug", "onResponse: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Named codeStr because code is already this method's parameter, which
                            // the anonymous class can still see. Declaring a local called code
                            // would hide that parameter.
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            } else {
                                callback.onSuccess(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Email version of the password reset. It has the same arguments and outcomes as
     * resetPasswordWithSmsCode, with email in place of phone.
     */
    public static void resetPasswordWithEmailCode(String password,
                                                  String email,
                                                  String code,

                                                  final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // The positional order matches the SMS reset, with email in the phone slot. The check
            // is again derived from the code.
            Call<String> call = USER_REQUEST_IMP.resetPasswordWithEmailCode(
                    "",
                    currentTimeMillis,
                    password,
                    email,
                    code,
                    currentTimeMillis,
                    Util3DES.encode(code, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        Log.d("debug", "onResponse: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            } else {
                                callback.onSuccess(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs in with an SMS code. On success the server's result becomes the current user in the
     * same way as in password login; the check value is computed from the code.
     */
    public static void loginWithSmsCode(String phone,
                                        String code,

                                        final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // The form fields in order are phone, code, installationId and check. As in login, the
            // session token header is sent empty.
            Call<String> call = USER_REQUEST_IMP.loginWithSmsCode(
                    "",
                    currentTimeMillis,
                    phone,
                    code,
                    currentTimeMillis,
                    Util3DES.encode(code, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        // the body carries the session token, so only the status is logged
                        Log.d("debug", "onResponse: " + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            } else {
                                // From here on the parsing is identical to login, and the same
                                // code appears in every sign-in and signup method. A change to the
                                // UserBean fields has to be made in each of these places.
                                JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                                if (jsonObjectResult != null) {
                                    String username = jsonObjectResult.optString("username");
                                    String sessionToken = jsonObjectResult.optString("sessionToken");
                                    String nickname = jsonObjectResult.optString("nickname");
                                    String email = jsonObjectResult.optString("email");
                                    String emailVerified = jsonObjectResult.optString("emailVerified");
                                    String mobilePhoneNumber = jsonObjectResult.optString("mobilePhoneNumber");
                                    String mobilePhoneVerified = jsonObjectResult.optString("mobilePhoneVerified");
                                    String avatar_uploaded = jsonObjectResult.optString("avatar_uploaded");
                                    String avatar_url = jsonObjectResult.optString("avatar_url");
                                    String ismale = jsonObjectResult.optString("ismale");
                                    String height = jsonObjectResult.optString("height");
                                    String weight = jsonObjectResult.optString("weight");
                                    String objectId = jsonObjectResult.optString("objectId");

                                    UserModel.UserBean userBean = new UserModel.UserBean(
                                            username,
                                            sessionToken,
                                            nickname,
                                            email,
                                            emailVerified,
                                            mobilePhoneNumber,
                                            mobilePhoneVerified,
                                            avatar_uploaded,
                                            avatar_url,
                                            ismale,
                                            height,
                                            weight,
                                            objectId
                                    );
                                    // As in login, onSuccess sees the new bean before it is
                                    // stored.
                                    callback.onSuccess(userBean);

                                    setUserBean(userBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs in with an emailed code. It takes the same path as loginWithSmsCode, and the reply is
     * parsed into the stored current user.
     */
    public static void loginWithEmailCode(String email,
                                          String code,

                                          final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // Fields in order: email, code, installationId, check. The check is derived from the
            // code.
            Call<String> call = USER_REQUEST_IMP.loginWithEmailCode(
                    "",
                    currentTimeMillis,
                    email,
                    code,
                    currentTimeMillis,
                    Util3DES.encode(code, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        // the body carries the session token, so only the status is logged
                        Log.d("debug", "onResponse: " + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            } else {
                                JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                                if (jsonObjectResult != null) {
                                    String username = jsonObjectResult.optString("username");
                                    String sessionToken = jsonObjectResult.optString("sessionToken");
                                    String nickname = jsonObjectResult.optString("nickname");
                                    // This local email holds the address from the response. Inside
                                    // the anonymous class it hides the method's email parameter,
                                    // so the bean receives the server's value, not the one the
                                    // caller passed.
                                    String email = jsonObjectResult.optString("email");
                                    String emailVerified = jsonObjectResult.optString("emailVerified");
                                    String mobilePhoneNumber = jsonObjectResult.optString("mobilePhoneNumber");
                                    String mobilePhoneVerified = jsonObjectResult.optString("mobilePhoneVerified");
                                    String avatar_uploaded = jsonObjectResult.optString("avatar_uploaded");
                                    String avatar_url = jsonObjectResult.optString("avatar_url");
                                    String ismale = jsonObjectResult.optString("ismale");
                                    String height = jsonObjectResult.optString("height");
                                    String weight = jsonObjectResult.optString("weight");
                                    String objectId = jsonObjectResult.optString("objectId");

                                    UserModel.UserBean userBean = new UserModel.UserBean(
                                            username,
                                            sessionToken,
                                            nickname,
                                            email,
                                            emailVerified,
                                            mobilePhoneNumber,
                                            mobilePhoneVerified,
                                            avatar_uploaded,
                                            avatar_url,
                                            ismale,
                                            height,
                                            weight,
                                            objectId
                                    );
                                    callback.onSuccess(userBean);

                                    setUserBean(userBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an account from a user name, password, phone and SMS code. The reply is then handled
     * like a login: the result becomes the stored current user.
     */
    public static void signupWithSmsCode(String user,
                                         String password,
                                         String phone,
                                         String code,

                                         final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // The password is sent as its own field, while the check is derived from the code. The
            // argument order must match the interface: user, password, phone, code.
            Call<String> call = USER_REQUEST_IMP.signupWithSmsCode(
                    "",
                    currentTimeMillis,
                    user,
                    password,
                    phone,
                    code,
                    currentTimeMillis,
                    Util3DES.encode(code, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        // the body carries the session token, so only the status is logged
                        Log.d("debug", "onResponse: " + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            } else {
                                // Signup ends with the account held locally, in exactly the state
                                // a login leaves it.
                                JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                                if (jsonObjectResult != null) {
                                    String username = jsonObjectResult.optString("username");
                                    String sessionToken = jsonObjectResult.optString("sessionToken");
                                    String nickname = jsonObjectResult.optString("nickname");
                                    String email = jsonObjectResult.optString("email");
                                    String emailVerified = jsonObjectResult.optString("emailVerified");
                                    String mobilePhoneNumber = jsonObjectResult.optString("mobilePhoneNumber");
                                    String mobilePhoneVerified = jsonObjectResult.optString("mobilePhoneVerified");
                                    String avatar_uploaded = jsonObjectResult.optString("avatar_uploaded");
                                    String avatar_url = jsonObjectResult.optString("avatar_url");
                                    String ismale = jsonObjectResult.optString("ismale");
                                    String height = jsonObjectResult.optString("height");
                                    String weight = jsonObjectResult.optString("weight");
                                    String objectId = jsonObjectResult.optString("objectId");

                                    UserModel.UserBean userBean = new UserModel.UserBean(
                                            username,
                                            sessionToken,
                                            nickname,
                                            email,
                                            emailVerified,
                                            mobilePhoneNumber,
                                            mobilePhoneVerified,
                                            avatar_uploaded,
                                            avatar_url,
                                            ismale,
                                            height,
                                            weight,
                                            objectId
                                    );
                                    callback.onSuccess(userBean);

                                    setUserBean(userBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Email version of signupWithSmsCode, with the same arguments and outcome except that email
     * replaces phone.
     */
    public static void signUpWithEmailCode(String user,
                                           String password,
                                           String email,
                                           String code,

                                           final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // Positional order: user, password, email, code, then the installation id and the
            // check computed from the code.
            Call<String> call = USER_REQUEST_IMP.signUpWithEmailCode(
                    "",
                    currentTimeMillis,
                    user,
                    password,
                    email,
                    code,
                    currentTimeMillis,
                    Util3DES.encode(code, currentTimeMillis)
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        // the body carries the session token, so only the status is logged
                        Log.d("debug", "onResponse: " + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            } else {
                                JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                                if (jsonObjectResult != null) {
                                    String username = jsonObjectResult.optString("username");
                                    String sessionToken = jsonObjectResult.optString("sessionToken");
                                    String nickname = jsonObjectResult.optString("nickname");
                                    // As in loginWithEmailCode, this local hides the email
                                    // parameter and takes the server's value.
                                    String email = jsonObjectResult.optString("email");
                                    String emailVerified = jsonObjectResult.optString("emailVerified");
                                    String mobilePhoneNumber = jsonObjectResult.optString("mobilePhoneNumber");
                                    String mobilePhoneVerified = jsonObjectResult.optString("mobilePhoneVerified");
                                    String avatar_uploaded = jsonObjectResult.optString("avatar_uploaded");
                                    String avatar_url = jsonObjectResult.optString("avatar_url");
                                    String ismale = jsonObjectResult.optString("ismale");
                                    String height = jsonObjectResult.optString("height");
                                    String weight = jsonObjectResult.optString("weight");
                                    String objectId = jsonObjectResult.optString("objectId");

                                    UserModel.UserBean userBean = new UserModel.UserBean(
                                            username,
                                            sessionToken,
                                            nickname,
                                            email,
                                            emailVerified,
                                            mobilePhoneNumber,
                                            mobilePhoneVerified,
                                            avatar_uploaded,
                                            avatar_url,
                                            ismale,
                                            height,
                                            weight,
                                            objectId
                                    );
                                    callback.onSuccess(userBean);

                                    setUserBean(userBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the nickname and avatar for the held user. userBean must be set, because its session
     * token goes in the header. If it is null, the dereference in the argument list throws and the
     * outer catch ends the method without calling callback. userFilePath is sent unchanged as the
     * avatar field value.
     */
    public static void setUserInfo(String user,
                                   String nickName,
                                   String userFilePath,

                                   final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // Only user, nickName and userFilePath carry values. The four nulls are dropped by
            // Retrofit, so ismale, birth, weight and height are not sent. This request has no
            // check field.
            Call<String> call = USER_REQUEST_IMP.setUserInfo(
                    UserModel.userBean.sessionToken,
                    currentTimeMillis,
                    user,
                    nickName,
                    null,
                    null,
                    null,
                    null,
                    userFilePath
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        // the body carries the session token, so only the status is logged
                        Log.d("debug", "onResponse: " + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            } else {
                                JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                                if (jsonObjectResult != null) {
                                    String username = jsonObjectResult.optString("username");
                                    String sessionToken = jsonObjectResult.optString("sessionToken");
                                    String nickname = jsonObjectResult.optString("nickname");
                                    String email = jsonObjectResult.optString("email");
                                    String emailVerified = jsonObjectResult.optString("emailVerified");
                                    String mobilePhoneNumber = jsonObjectResult.optString("mobilePhoneNumber");
                                    String mobilePhoneVerified = jsonObjectResult.optString("mobilePhoneVerified");
                                    String avatar_uploaded = jsonObjectResult.optString("avatar_uploaded");
                                    String avatar_url = jsonObjectResult.optString("avatar_url");
                                    String ismale = jsonObjectResult.optString("ismale");
                                    String height = jsonObjectResult.optString("height");
                                    String weight = jsonObjectResult.optString("weight");
                                    String objectId = jsonObjectResult.optString("objectId");

                                    // only nickname and avatar are taken over into the stored user
                                    UserModel.UserBean userBean = getUserBean();

                                    // These two assignments change the shared bean in place. If
                                    // userBean was replaced while the request was in flight, the
                                    // newer object is the one that gets changed.
                                    userBean.nickname = nickname;
                                    userBean.avatar_url = avatar_url;

                                    // Here the bean is stored before onSuccess runs, the reverse
                                    // of the order in the sign-in paths. getUserBean inside the
                                    // callback therefore already shows the new nickname and
                                    // avatar_url.
                                    setUserBean(userBean);
                                    callback.onSuccess(userBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A transport failure leaves the held user exactly as it was before the call.
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the held session token to UnRegister and reports onSuccess(null) on success. It leaves
     * userBean and the SPUtil entry as they are, so clearing them is up to the caller.
     */
    public static void unRegister(final Callback<UserModel.UserBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // This method has the same precondition as setUserInfo. A null userBean makes this
            // line throw, and the outer catch swallows the exception without calling callback.
            Call<String> call = USER_REQUEST_IMP.unRegister(
                    UserModel.userBean.sessionToken,
                    currentTimeMillis
            );

            call.timeout()
                    .timeout(10, TimeUnit.SECONDS);

            call.enqueue(new retrofit2.Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.body() != null) {
                        String json = response.body();
                        // The whole reply text goes to the debug log, as it does in the
                        // code-request methods.
                        Log.d("debug", "onResponse: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            } else {
                                // A success carries no data, so null is passed to onSuccess.
                                callback.onSuccess(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.errorBody() != null) {
                        try {
                            String errorJson = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorJson);
                            String codeStr = jsonObject.optString("code", NULL);
                            if (!NULL.equalsIgnoreCase(codeStr)) {
                                callback.onFailure(codeStr);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
