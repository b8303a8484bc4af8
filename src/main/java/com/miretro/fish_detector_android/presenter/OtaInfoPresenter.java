/*
 * Sends one firmware query per call to OtaInfoModel. On success it hands the view the same
 * itemBean the caller passed in, together with the answer, so the result can be matched to its
 * list row. Failures carry only the error text.
 */
package com.miretro.fish_detector_android.presenter;

import com.miretro.fish_detector_android.adapter.AdapterDeviceManagerList;
import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.model.device.OtaInfoModel;
import com.miretro.fish_detector_android.view.OtaInfoView;

/**
 * Queries the latest firmware for a listed device; the answer comes back with the device's bean.
 */
public class OtaInfoPresenter {

    private OtaInfoView<OtaInfoModel.OtaBean> view;

    public void attachView(OtaInfoView<OtaInfoModel.OtaBean> view) {
        this.view = view;
    }

    /**
     * itemBean is final so the anonymous callback can capture it; view is read when the answer
     * arrives, so whichever view is attached at that moment receives it.
     */
    public void otaQuery(final AdapterDeviceManagerList.DeviceInfoItemBean itemBean, String sessionToken) {
        OtaInfoModel.otaQuery(itemBean, sessionToken, new Callback<OtaInfoModel.OtaBean>() {
            @Override
            public void onSuccess(OtaInfoModel.OtaBean otaBean) {
                if (view != null) {
                    view.onGetOtaInfoSuccess(itemBean, otaBean);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onGetOtaInfoFailure(error);
                }
            }
        });
    }
}
