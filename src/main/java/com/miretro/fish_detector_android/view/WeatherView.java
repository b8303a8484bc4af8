/*
 * Reports a weather update, with a typed result on success or a message on failure.
 */
package com.miretro.fish_detector_android.view;

public interface WeatherView<T> extends BaseView{
    void onWeatherUpdateSuccess(T object);
    void onWeatherUpdateFailure(String message);

}
