/*
 * Resets an account password using an SMS code sent to a mobile number, through a request step and
 * a reset step. Tapping the code text checks the number, asks the presenter for a code and starts
 * a 60-second cooldown kept in two static fields, so the cooldown survives view and fragment
 * recreation. The reset button validates password, number and code, shows a loading popup and
 * calls the presenter, whose success and failure callbacks dismiss the popup. A successful reset
 * with data opens the login screen and passes the host activity to BaseActivity.finishActivities.
 */
package com.miretro.fish_detector_android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.activity.ActivityLogin;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.UserPresenter;
import com.miretro.fish_detector_android.util.UtilPattern;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.UserView;

/**
 * 通过短信验证码重置密码的Fragment
 */
public class FragmentResetPasswordPhone extends Fragment implements View.OnClickListener, UserView<UserModel.UserBean> {

    public Context mContext;
    public EditText editTextUserPassword;
    public EditText editTextUserPhone;
    public EditText editTextVerification;
    public TextView textViewVerification;
    public RelativeLayout relativeLayoutRegisterBtn;
    public LinearLayout linearLayoutContainer;
    public PopupWindow popupWindowLoading;
    public TextView textViewLoading;
    public View viewLoading;
    private UserPresenter userPresenter;
    private CountDownTimer countDownTimer;

    /**
     * Static gate for code requests: false from the moment a code is requested until the
     * countdown's onFinish, and shared by all instances of this class.
     */
    public static boolean mHasSendVerificationRequest = true;
    /**
     * Elapsed cooldown seconds, 0 to 60; onTick adds one per tick and onFinish clears it.
     */
    public static int mSendVerificationRequestNumber = 0;

    public UtilSharedPreferences utilSharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached here; the fragment manager places it in the container.
        return inflater.inflate(R.layout.fragment_reset_password_phone,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        editTextUserPassword = view.findViewById(R.id.fragment_reset_password_password_edittext);
        editTextUserPhone = view.findViewById(R.id.fragment_reset_password_phone_edittext);
        editTextVerification = view.findViewById(R.id.fragment_reset_password_verification_code_edittext);
        textViewVerification = view.findViewById(R.id.fragment_reset_password_verification_code_textview);
        relativeLayoutRegisterBtn = view.findViewById(R.id.fragment_reset_password_btn);
        linearLayoutContainer = view.findViewById(R.id.fragment_reset_password_container);

        textViewVerification.setOnClickListener(this);
        relativeLayoutRegisterBtn.setOnClickListener(this);
        utilSharedPreferences = new UtilSharedPreferences(mContext);

        // 加载中窗口
        viewLoading = LayoutInflater.from(requireActivity()).
                inflate(R.layout.popup_window_loading, linearLayoutContainer, false);
        textViewLoading = viewLoading.findViewById(R.id.popup_window_textview);
        textViewLoading.setText("密码重置中...");
        // Popup sized to its content and built once per view; outside taps do not close it, so it
        // stays until a callback dismisses it.
        popupWindowLoading = new PopupWindow(viewLoading,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);

        // The presenter is attached to this view here and detached in onDestroyView.
        userPresenter = new UserPresenter();
        userPresenter.attachView(this);

        // Continues a countdown that was running when the previous view was destroyed.
        if (!mHasSendVerificationRequest) {
            startVerificationCountDown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userPresenter.detachView();
        // Cancelling keeps ticks from updating a view that no longer exists, while the static
        // counter still records how far the cooldown got.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed when the fragment itself is destroyed, not with its view.
        popupWindowLoading.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_reset_password_btn:
                String password = editTextUserPassword.getText().toString().trim();
                String verificationCode = editTextVerification.getText().toString().trim();
                String phoneNumber = editTextUserPhone.getText().toString().trim();

                // Validation stops at the first failure: password, then phone number, then code,
                // then number format, each showing its own toast.
                if (password.length() == 0) {
                    Toast.makeText(mContext, "请输入密码!", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (phoneNumber.length() == 0 || phoneNumber.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入手机号!", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (verificationCode.length() == 0 || verificationCode.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The format check runs only after the emptiness checks, so an empty number gets
                // the "enter phone number" toast.
                if (UtilPattern.isMobileNo(phoneNumber)) {

                    // Closes the soft keyboard before the popup appears; nothing is hidden if the
                    // decor view is not yet created.
                    InputMethodManager manager = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
                    View view1 = getActivity().getWindow().peekDecorView();
                    if (view1 != null) {
                        manager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                    // 重置密码的加载页面
                    popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0);
                    // The loading window is shown before the request is sent. Either onSuccess
                    // callback and onFailure dismiss it.
                    userPresenter.resetPasswordWithSmsCode(password, phoneNumber, verificationCode);

                } else {
                    Toast.makeText(mContext, "手机号不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }

                break;

            case R.id.fragment_reset_password_verification_code_textview:
                String phoneNumberToGetCode = editTextUserPhone.getText().toString().trim();

                // The number must pass UtilPattern.isMobileNo before either branch runs, even
                // during a cooldown.
                if (UtilPattern.isMobileNo(phoneNumberToGetCode)) {
                    if (mHasSendVerificationRequest) {
                        // 发送短信验证码请求
                        userPresenter.requestSmsCodeToResetPassword(phoneNumberToGetCode);
                        // Cleared right after sending, not on the presenter's reply, so a second
                        // tap during the request already hits the cooldown branch.
                        mHasSendVerificationRequest = false;
                        // 倒计时功能的实现
                        startVerificationCountDown();
                    } else {
                        textViewVerification.setTextColor(Color.GRAY);
                        // Remaining wait is 60 minus the counter; after 25 ticks the toast asks
                        // for 35 more seconds.
                        Toast.makeText(mContext, "请等待" + (60 - mSendVerificationRequestNumber) +
                                        "秒后再发送验证码",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "手机号不正确!", Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void startVerificationCountDown() {
        // Timer length is the unused part of 60 seconds: 60 000 ms for a fresh request, 30 000 ms
        // if a new view starts with the counter at 30.
        countDownTimer = new CountDownTimer((60 - mSendVerificationRequestNumber) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textViewVerification.post(() -> textViewVerification.setText("获取验证码" + " " +
                        (60 - mSendVerificationRequestNumber)));
                // Each tick raises the shared counter that the toast and a rebuilt view both use
                // to work out the seconds left.
                mSendVerificationRequestNumber += 1;
            }

            @Override
            public void onFinish() {
                textViewVerification.post(() -> {
                    textViewVerification.setText("获取验证码");
                    // Opaque black replaces the gray used while the cooldown runs.
                    textViewVerification.setTextColor(Color.BLACK);
                });
                // Resetting both statics reopens requests and makes the next cooldown last the
                // full 60 seconds.
                mHasSendVerificationRequest = true;
                mSendVerificationRequestNumber = 0;
            }
        };
        countDownTimer.start();
        // The text turns gray when the timer starts; only onFinish turns it black again.
        textViewVerification.setTextColor(Color.GRAY);
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(UserModel.UserBean data) {
        // The reset succeeded; the popup is closed first so it does not outlive the switch to the
        // login screen.
        popupWindowLoading.dismiss();
        // 跳转到登录页面
        FragmentActivity activity = this.getActivity();
        // When the fragment has no host activity, navigation is skipped and only the popup is
        // closed.
        if (null != activity) {
            Intent intent = new Intent(activity, ActivityLogin.class);
            startActivity(intent);
            BaseActivity.finishActivities(activity);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        // Shows the error through UtilUrl.errorToast and closes the loading window so the form can
        // be submitted again.
        UtilUrl.errorToast(errorMsg, requireContext());
        popupWindowLoading.dismiss();
    }

    @Override
    public void onSuccess() {
        // Success without data only closes the loading window; there is no navigation.
        popupWindowLoading.dismiss();
    }

    @Override
    public void showLoading() {
        // Queued through the container's post, so the popup is shown on the UI thread after the
        // current frame.
        linearLayoutContainer.post(() ->
        popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0));
    }

    @Override
    public void hideLoading() {
        
    }

    @Override
    public void showToast(String msg) {
        
    }
}
