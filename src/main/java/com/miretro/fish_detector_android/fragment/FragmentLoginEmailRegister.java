/*
 * Email sign-up screen that validates username, password, email and verification code, shows a
 * loading popup and passes the values to UserPresenter, which answers through the UserView
 * callbacks. Requesting a code starts a 60-second cooldown kept in two static fields, so it
 * outlives recreation of the fragment and is resumed by onViewCreated. The presenter is attached
 * in onViewCreated and detached in onDestroyView. onDestroyView also cancels the running timer
 * while the static progress is kept.
 */
package com.miretro.fish_detector_android.fragment;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.UserPresenter;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilPattern;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.UserView;

public class FragmentLoginEmailRegister extends Fragment implements View.OnClickListener, UserView<UserModel.UserBean> {
    //基础信息
    public Context mContext;
    private UserPresenter userPresenter;
    private CountDownTimer countDownTimer;
    public UtilSharedPreferences utilSharedPreferences;
    public EditText edittextUserEmail, editTextUserName, editTextUserPassword, editTextVerification;
    public TextView textViewVerification, textViewLoading;
    public RelativeLayout relativeLayoutRegisterBtn;
    public LinearLayout linearLayoutContainer;
    public View viewLoading;
    public PopupWindow popupWindowLoading;
    //发送验证码的标志
    public static int mSendVerificationRequestNumber = 0;
    /**
     * True when a new code may be requested. False while a cooldown is running or after one was
     * interrupted by view destruction.
     */
    public static boolean mHasSendVerificationRequest = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login_email_register, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getContext();

        editTextUserName =  view.findViewById(R.id.fragment_login_email_register_username_edittext);
        editTextUserPassword =  view.findViewById(R.id.fragment_login_email_register_password_edittext);
        edittextUserEmail = view.findViewById(R.id.fragment_login_email_register_phone_edittext);
        editTextVerification =  view.findViewById(R.id.fragment_login_email_register_verification_code_edittext);

        textViewVerification = view.findViewById(R.id.fragment_login_email_register_verification_code_textview);

        relativeLayoutRegisterBtn = view.findViewById(R.id.fragment_login_email_register_btn);
        linearLayoutContainer = view.findViewById(R.id.fragment_login_email_register_container);

        textViewVerification.setOnClickListener(this);
        relativeLayoutRegisterBtn.setOnClickListener(this);

        utilSharedPreferences = new UtilSharedPreferences(mContext);

        // Inflated from the activity with no parent because the PopupWindow owns its container;
        // the label reads "registering...".
        viewLoading = LayoutInflater.from(requireActivity()).inflate(R.layout.popup_window_loading,null, false);
        textViewLoading = viewLoading.findViewById(R.id.popup_window_textview);
        textViewLoading.setText("注册中...");

        popupWindowLoading = new PopupWindow(viewLoading, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background lets the popup draw without a default frame. With outside touch
        // off, touches outside it do not dismiss it.
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);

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
        // Detached here because the views the callbacks touch are gone. The countdown is cancelled
        // too, but the static fields keep their values so the next view resumes it.
        userPresenter.detachView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is created per view but dismissed only when the fragment itself is destroyed.
        popupWindowLoading.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_login_email_register_btn:
                String userName = editTextUserName.getText().toString().trim();
                String userPassword = editTextUserPassword.getText().toString().trim();
                String userVerification = editTextVerification.getText().toString().trim();
                // Like the other fields, the email is trimmed before validation and sending.
                String userEmail = edittextUserEmail.getText().toString().trim();
                // Checks run in order, and the first failure shows its toast and stops. The email
                // format is checked only after all four fields are non-empty.
                if (userName.length() == 0 || userName.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入用户名!", Toast.LENGTH_SHORT).show();
                } else if (userPassword.length() == 0 || userName.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入密码!", Toast.LENGTH_SHORT).show();
                } else if (userEmail.length() == 0 || userEmail.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入邮箱!", Toast.LENGTH_SHORT).show();
                } else if (userVerification.length() == 0 || userVerification.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
                } else if (!UtilPattern.isEmail(userEmail)) {
                    Toast.makeText(mContext, "邮箱格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // peekDecorView returns null if the window has no decor yet, hence the check
                    // before taking its token.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // 显示POPUP_WINDOW
                    popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0);
                    // 发送注册请求
                    userPresenter.signUpWithEmailCode(userName, userPassword, userEmail, userVerification);
                }
                break;
            case R.id.fragment_login_email_register_verification_code_textview:
                String vUserEmail = edittextUserEmail.getText().toString().trim();
                if (UtilPattern.isEmail(vUserEmail)) {
                    // A code is requested only when no cooldown is running. The flag is cleared
                    // before the countdown starts, so any tap during the cooldown is refused.
                    if (mHasSendVerificationRequest) {
                        // 请求后台发送验证码
                        userPresenter.requestEmailCodeToSignup(vUserEmail);
                        // 修改标志位
                        mHasSendVerificationRequest = false;
                        // 倒计时
                        startVerificationCountDown();
                    } else {
                        textViewVerification.setTextColor(Color.GRAY);
                        // With 15 seconds elapsed, the toast asks the user to wait 45 seconds.
                        Toast.makeText(mContext, "请等待" + (60 - mSendVerificationRequestNumber) + "秒后再发送验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "邮箱格式不正确!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void startVerificationCountDown() {
        // The length is the remaining seconds: 60000 ms from a fresh start, or 40000 ms when
        // resumed with 20 already counted. Each tick shows 60 minus the count and then increments
        // it, so a fresh start shows 60, then 59, and so on.
        countDownTimer = new CountDownTimer((60 - mSendVerificationRequestNumber) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textViewVerification.post(() -> textViewVerification.setText("获取验证码 " + (60 - mSendVerificationRequestNumber)));
                mSendVerificationRequestNumber++;
            }

            @Override
            public void onFinish() {
                textViewVerification.post(() -> {
                    textViewVerification.setText("获取验证码");
                    textViewVerification.setTextColor(Color.BLACK);
                });
                // Resets both static fields so the next tap can request a new code.
                mHasSendVerificationRequest = true;
                mSendVerificationRequestNumber = 0;
            }
        };
        countDownTimer.start();
        textViewVerification.setTextColor(Color.GRAY);
    }

    @Override
    public void onSuccess(UserModel.UserBean userBean) {
        // Registration succeeded: the hosting screen is finished through UtilActivityManager, and
        // then the loading popup is dismissed.
        UtilActivityManager.finishCurrentActivity();
        popupWindowLoading.dismiss();
    }

    @Override
    public void onFailure(String string) {
        // The error string is passed to UtilUrl.errorToast, and the popup is dismissed so the form
        // can be edited and submitted again.
        UtilUrl.errorToast(string, requireContext());
        popupWindowLoading.dismiss();
    }

    @Override
    public void onSuccess() {
        // Dismisses the popup without finishing the screen, unlike the overload that receives a
        // user.
        popupWindowLoading.dismiss();
    }

    @Override
    public void showLoading() {
        // View.post queues the show on the UI thread once the container is attached, so callers
        // need not be on the main thread and the popup has a window token to anchor to.
        linearLayoutContainer.post(() -> popupWindowLoading.showAtLocation(linearLayoutContainer,Gravity.CENTER, 0, 0));
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String string) {

    }
}
