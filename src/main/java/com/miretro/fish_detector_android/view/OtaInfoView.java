/*
 * Reports OTA info lookups. One success overload also passes a device list item bean alongside the
 * data, and failures give a message.
 */
package com.miretro.fish_detector_android.view;

import com.miretro.fish_detector_android.adapter.AdapterDeviceManagerList;

public interface OtaInfoView<T> extends BaseView {
    void onGetOtaInfoSuccess(T data);
    void onGetOtaInfoSuccess(AdapterDeviceManagerList.DeviceInfoItemBean itemBean, T data);
    void onGetOtaInfoFailure(String message);
}
