package com.miretro.fish_detector_android.model.ossToken;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.factory.customGsonConverterFactory.CustomGsonConverterFactory;

import java.io.IOException;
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
 * Fetches temporary (STS) credentials for uploading an avatar or post media to the object storage.
 */
public class OssTokenModel {

    public static class OssTokenBean {
        public String accessKeyId;
        public String accessKeySecret;
        public String stsToken;
        public String endpoint;
        public String bucket;
        public String prefix;

        public OssTokenBean(String accessKeyId, String accessKeySecret, String stsToken, String endpoint, String bucket, String prefix) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.stsToken = stsToken;
            this.endpoint = endpoint;
            this.bucket = bucket;
            this.prefix = prefix;
        }
    }

    private static final String NULL = "NULL";

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl("https://api.service.example/api/app/parse/functions/")
            .addConverterFactory(CustomGsonConverterFactory.create())
            .build();

    private interface OssTokenRequestImp {
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0",
                "Connection: keep-alive"
        })
        @POST("GetUploadAvatarOssToken")
        @FormUrlEncoded
        Call<String> getUploadAvatarOssToken(@Header("X-Parse-Session-Token") String session_token,
                                             @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                             @Field("user") String user);

        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0",
                "Connection: keep-alive"
        })
        @POST("GetUploadPostMediaOssToken")
        @FormUrlEncoded
        Call<String> getUploadPostMediaOssToken(@Header("X-Parse-Session-Token") String session_token,
                                                @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                                @Field("user") String user);
    }

    private static final OssTokenRequestImp OSS_TOKEN_REQUEST_IMP = RETROFIT.create(OssTokenRequestImp.class);

    public static void getUploadAvatarOssToken(String sessionToken,
                                               String objectId,
                                               final Callback<OssTokenModel.OssTokenBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            enqueue(OSS_TOKEN_REQUEST_IMP.getUploadAvatarOssToken(sessionToken, currentTimeMillis, objectId), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getUploadPostMediaOssToken(String sessionToken,
                                                  String objectId,
                                                  final Callback<OssTokenModel.OssTokenBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            enqueue(OSS_TOKEN_REQUEST_IMP.getUploadPostMediaOssToken(sessionToken, currentTimeMillis, objectId), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void enqueue(Call<String> call, final Callback<OssTokenModel.OssTokenBean> callback) {
        call.timeout()
                .timeout(10, TimeUnit.SECONDS);

        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String code = jsonObject.optString("code", NULL);
                        if (!NULL.equalsIgnoreCase(code)) {
                            callback.onFailure(code);
                        } else {
                            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                            if (jsonObjectResult != null) {
                                callback.onSuccess(new OssTokenModel.OssTokenBean(
                                        jsonObjectResult.optString("accessKeyId"),
                                        jsonObjectResult.optString("accessKeySecret"),
                                        jsonObjectResult.optString("stsToken"),
                                        jsonObjectResult.optString("endpoint"),
                                        jsonObjectResult.optString("bucket"),
                                        jsonObjectResult.optString("prefix")
                                ));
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
                callback.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }
}
