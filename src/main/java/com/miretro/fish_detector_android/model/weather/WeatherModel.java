package com.miretro.fish_detector_android.model.weather;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.factory.customGsonConverterFactory.CustomGsonConverterFactory;
import com.miretro.fish_detector_android.util.Util3DES;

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
 * Current weather of a city, as shown in the home screen header.
 */
public class WeatherModel {

    public static class WeatherBean {
        public String weather;
        public String temp;
        public String address;

        public WeatherBean(String weather, String temp, String address) {
            this.weather = weather;
            this.temp = temp;
            this.address = address;
        }
    }

    private static final String NULL = "NULL";

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl("https://api.service.example/api/app/parse/functions/")
            .addConverterFactory(CustomGsonConverterFactory.create())
            .build();

    private interface WeatherRequestImp {
        @Headers({
                "X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0",
                "Connection: keep-alive"
        })
        @POST("GetWeatherCurrent")
        @FormUrlEncoded
        Call<String> getWeatherCurrent(@Header("X-Parse-Session-Token") String session_token,
                                       @Header("X-Parse-App-Installation-Id") String app_installation_id,
                                       @Field("city") String city,
                                       @Field("installationId") String installationId,
                                       @Field("check") String check);
    }

    private static final WeatherRequestImp WEATHER_REQUEST_IMP = RETROFIT.create(WeatherRequestImp.class);

    public static void getWeatherCurrent(String city,
                                         final Callback<WeatherModel.WeatherBean> callback) {
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            Call<String> call = WEATHER_REQUEST_IMP.getWeatherCurrent(
                    "",
                    currentTimeMillis,
                    city,
                    currentTimeMillis,
                    Util3DES.encode(city, currentTimeMillis)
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
                                    callback.onSuccess(new WeatherModel.WeatherBean(
                                            jsonObjectResult.optString("weather"),
                                            jsonObjectResult.optString("temp"),
                                            jsonObjectResult.optString("address")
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
