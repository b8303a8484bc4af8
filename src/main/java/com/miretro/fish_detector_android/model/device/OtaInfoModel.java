package com.miretro.fish_detector_android.model.device;

import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.adapter.AdapterDeviceManagerList;
import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.factory.customGsonConverterFactory.CustomGsonConverterFactory;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;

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
 * Asks the server for the latest firmware of a device's hardware type. The last answer is kept for
 * the firmware update screen, its description also under "SHARED_OTA_DESC".
 */
public class OtaInfoModel {

    public static class OtaBean {
        // firmware version
        public String name;
        public String desc;
        // download url of the firmware file: https://host/files/<key>
        public String url;

        public OtaBean(String name, String desc, String url) {
            this.name = name;
            this.desc = desc;
            this.url = url;
        }
    }

    private static final String NULL = "NULL";

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl("https://api.service.example/api/app/parse/functions/")
            .addConverterFactory(CustomGsonConverterFactory.create())
            .build();

    private interface OtaInfoRequestImp {
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0",
                "Connection: keep-alive"
        })
        @POST("OtaQuery")
        @FormUrlEncoded
        Call<String> otaQuery(@Header("X-Parse-Session-Token") String session_token,
                              @Header("X-Parse-App-Installation-Id") String app_installation_id,
                              @Field("hardware") String hardware,
                              @Field("firmware") String firmware);
    }

    private static final OtaInfoRequestImp OTA_INFO_REQUEST_IMP = RETROFIT.create(OtaInfoRequestImp.class);

    private static OtaInfoModel.OtaBean otaBean;

    public static OtaInfoModel.OtaBean getOtaBean() {
        return otaBean;
    }

    public static void otaQuery(AdapterDeviceManagerList.DeviceInfoItemBean itemBean,
                                String sessionToken,
                                final Callback<OtaInfoModel.OtaBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            Call<String> call = OTA_INFO_REQUEST_IMP.otaQuery(
                    sessionToken,
                    currentTimeMillis,
                    itemBean.hardware,
                    itemBean.firmware
            );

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
                                    OtaInfoModel.OtaBean bean = new OtaInfoModel.OtaBean(
                                            jsonObjectResult.optString("name"),
                                            jsonObjectResult.optString("desc"),
                                            jsonObjectResult.optString("url")
                                    );
                                    otaBean = bean;
                                    new UtilSharedPreferences(BaseApplication.applicationCtx).put("SHARED_OTA_DESC", bean.desc);
                                    callback.onSuccess(bean);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
