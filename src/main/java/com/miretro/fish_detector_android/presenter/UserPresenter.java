/*
 * Routes each account action to the UserModel call of the same name and chooses one of two
 * callback shapes. beanCallback serves actions whose answer is a user record; noDataCallback
 * serves the code requests and unRegister, which only report that they worked. Both shapes send
 * failures to the same onFailure, and only login asks the view to show loading first. The view
 * field is checked when each answer arrives, so detachView drops late results.
 */
package com.miretro.fish_detector_android.presenter;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.view.UserView;

/**
 * Passes the user screens' requests to UserModel and its answers back to the attached view.
 */
public class UserPresenter {

    private UserView<UserModel.UserBean> view;

    public void attachView(UserView<UserModel.UserBean> view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * showLoading is called before the request and only if a view is attached; nothing in this
     * class hides it again, so onSuccess and onFailure are the only signals that the request has
     * ended.
     */
    public void login(String user, String password) {
        if (view != null) {
            view.showLoading();
        }
        UserModel.login(user, password, beanCallback());
    }

    /**
     * All four code requests share noDataCallback, so the view gets a bare onSuccess() and cannot
     * tell which code was sent.
     */
    public void requestSmsCodeToSignup(String phone) {
        UserModel.requestSmsCodeToSignup(phone, noDataCallback());
    }

    public void requestEmailCodeToSignup(String email) {
        UserModel.requestEmailCodeToSignup(email, noDataCallback());
    }

    public void requestSmsCodeToResetPassword(String phone) {
        UserModel.requestSmsCodeToResetPassword(phone, noDataCallback());
    }

    public void requestEmailCodeToResetPassword(String email) {
        UserModel.requestEmailCodeToResetPassword(email, noDataCallback());
    }

    public void signupWithSmsCode(String user, String password, String phone, String code) {
        UserModel.signupWithSmsCode(user, password, phone, code, beanCallback());
    }

    public void signUpWithEmailCode(String user, String password, String email, String code) {
        UserModel.signUpWithEmailCode(user, password, email, code, beanCallback());
    }

    public void resetPasswordWithSmsCode(String password, String phone, String code) {
        UserModel.resetPasswordWithSmsCode(password, phone, code, beanCallback());
    }

    public void resetPasswordWithEmailCode(String password, String email, String code) {
        UserModel.resetPasswordWithEmailCode(password, email, code, beanCallback());
    }

    public void setUserInfo(String objectId, String nickname, String avatarUrl) {
        UserModel.setUserInfo(objectId, nickname, avatarUrl, beanCallback());
    }

    /**
     * Takes no arguments here; whatever identifies the account is left to UserModel.
     */
    public void unRegister() {
        UserModel.unRegister(noDataCallback());
    }

    /**
     * Success goes to onSuccess(bean); the reset-password requests answer with a null bean.
     */
    private Callback<UserModel.UserBean> beanCallback() {
        return new Callback<UserModel.UserBean>() {
            @Override
            public void onSuccess(UserModel.UserBean userBean) {
                if (view != null) {
                    view.onSuccess(userBean);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onFailure(error);
                }
            }
        };
    }

    /**
     * Success goes to onSuccess() without a bean.
     */
    private Callback<UserModel.UserBean> noDataCallback() {
        // Declared on UserBean to match the model's callback type; any bean passed to onSuccess is
        // ignored.
        return new Callback<UserModel.UserBean>() {
            @Override
            public void onSuccess(UserModel.UserBean userBean) {
                if (view != null) {
                    view.onSuccess();
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onFailure(error);
                }
            }
        };
    }
}
