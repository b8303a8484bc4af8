/*
 * Asks WeatherModel for one city's current weather per call and forwards the bean or the error
 * text to the view, skipping the call when no view is attached. Because view is read only when the
 * answer arrives, calling attachView between request and answer makes the newer view the receiver.
 */
package com.miretro.fish_detector_android.presenter;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.model.weather.WeatherModel;
import com.miretro.fish_detector_android.view.WeatherView;

/**
 * Fetches the current weather of a city through WeatherModel for the attached view.
 */
public class WeatherPresenter {

    private WeatherView<WeatherModel.WeatherBean> view;

    public void attachView(WeatherView<WeatherModel.WeatherBean> view) {
        this.view = view;
    }

    public void getWeatherCurrent(String city) {
        WeatherModel.getWeatherCurrent(city, new Callback<WeatherModel.WeatherBean>() {
            @Override
            public void onSuccess(WeatherModel.WeatherBean weatherBean) {
                if (view != null) {
                    view.onWeatherUpdateSuccess(weatherBean);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onWeatherUpdateFailure(error);
                }
            }
        });
    }
}
