/*
 * Wraps the two OssTokenModel credential requests for one attached view. Each request gets a fresh
 * callback from tokenCallback, and both requests report to the same pair of view methods, so the
 * view cannot tell from the callback which kind of token arrived. The view field is read only when
 * an answer comes, which lets detachView silence answers still in flight.
 */
package com.miretro.fish_detector_android.presenter;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.model.ossToken.OssTokenModel;
import com.miretro.fish_detector_android.view.OssTokenView;

/**
 * Fetches upload credentials through OssTokenModel for the attached view.
 */
public class OssTokenPresenter {

    /**
     * Null until attachView is called and again after detachView; each callback checks it when it
     * fires, not when the request starts.
     */
    private OssTokenView<OssTokenModel.OssTokenBean> view;

    public void attachView(OssTokenView<OssTokenModel.OssTokenBean> view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void getUploadAvatarOssToken(String sessionToken, String objectId) {
        OssTokenModel.getUploadAvatarOssToken(sessionToken, objectId, tokenCallback());
    }

    public void getUploadPostMediaOssToken(String sessionToken, String objectId) {
        OssTokenModel.getUploadPostMediaOssToken(sessionToken, objectId, tokenCallback());
    }

    private Callback<OssTokenModel.OssTokenBean> tokenCallback() {
        return new Callback<OssTokenModel.OssTokenBean>() {
            @Override
            public void onSuccess(OssTokenModel.OssTokenBean ossTokenBean) {
                if (view != null) {
                    view.onGetOssTokenSuccess(ossTokenBean);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onGetOssTokenFailure(error);
                }
            }
        };
    }
}
