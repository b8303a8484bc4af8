/*
 * Resets an account password using a code emailed to the user, in two steps: the verification-code
 * text asks the presenter to send a code and starts a 60-second cooldown, then the button
 * validates password, email and code and asks the presenter to reset. Two static fields hold the
 * cooldown state, so a view rebuilt during the cooldown restarts its timer with only the remaining
 * seconds. The loading popup is shown just before the reset request, and the presenter's callbacks
 * dismiss it. On success with data, the login screen is opened and the host activity is handed to
 * BaseActivity.finishActivities.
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
 * 通过邮箱验证码重置密码的Fragment
 */
public class FragmentResetPasswordEmail extends Fragment implements View.OnClickListener, UserView<UserModel.UserBean> {

    public Context mContext;
    public EditText editTextUserPassword;
    public EditText editTextUserEmail;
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
     * True when a new code may be requested; static, so it outlives this fragment's views and
     * instances, and only onFinish sets it back to true.
     */
    public static boolean mHasSendVerificationRequest = true;
    /**
     * Seconds of cooldown already counted, from 0 to 60; onTick raises it, and onFinish resets it
     * to 0.
     */
    public static int mSendVerificationRequestNumber = 0;

    public UtilSharedPreferences utilSharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_reset_password_email,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        editTextUserPassword = view.findViewById(R.id.fragment_reset_password_password_edittext);
        editTextUserEmail = view.findViewById(R.id.fragment_reset_password_email_edittext);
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
        // Built once per view; it is shown over the container only while a reset or load is in
        // progress, and taps outside it do not close it.
        popupWindowLoading = new PopupWindow(viewLoading,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);

        // Attached here and detached in onDestroyView, so callbacks only reach a fragment that
        // still has a view.
        userPresenter = new UserPresenter();
        userPresenter.attachView(this);

        // A cooldown that was running when the previous view went away continues, sized from the
        // static counter.
        if (!mHasSendVerificationRequest) {
            startVerificationCountDown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userPresenter.detachView();
        // Cancelling stops ticks from touching a destroyed TextView; the static counter keeps the
        // elapsed seconds for the next view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup outlives its view in this order, so it is dismissed when the fragment itself
        // is destroyed.
        popupWindowLoading.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_reset_password_btn:
                String password = editTextUserPassword.getText().toString().trim();
                String verificationCode = editTextVerification.getText().toString().trim();
                String email = editTextUserEmail.getText().toString().trim();

                // Checks run in order: password, then email, then code, then email format; the
                // first that fails shows a toast and breaks out of the switch without any request.
                if (password.length() == 0) {
                    Toast.makeText(mContext, "请输入密码!", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (email.length() == 0 || email.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入邮箱!", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (verificationCode.length() == 0 || verificationCode.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The format check comes last, so an empty email gets the "enter email" toast, not
                // the format toast.
                if (UtilPattern.isEmail(email)) {

                    // The keyboard is hidden through the decor view's window token, which may be
                    // null before the window is set up.
                    InputMethodManager manager = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
                    View view1 = getActivity().getWindow().peekDecorView();
                    if (view1 != null) {
                        manager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                    // 重置密码的加载页面
                    popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0);
                    // The loading window is shown before the request is sent. Either onSuccess
                    // callback and onFailure dismiss it.
                    userPresenter.resetPasswordWithEmailCode(password, email, verificationCode);

                } else {
                    Toast.makeText(mContext, "邮箱格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }

                break;

            case R.id.fragment_reset_password_verification_code_textview:
                String emailToGetCode = editTextUserEmail.getText().toString().trim();

                // A valid address is required before any code request, whether or not the cooldown
                // is running.
                if (UtilPattern.isEmail(emailToGetCode)) {
                    if (mHasSendVerificationRequest) {
                        // 发送邮箱验证码请求
                        userPresenter.requestEmailCodeToResetPassword(emailToGetCode);
                        // The flag is cleared as soon as the request is sent, without waiting for
                        // the presenter's answer, so repeated taps are blocked at once.
                        mHasSendVerificationRequest = false;
                        // 倒计时功能的实现
                        startVerificationCountDown();
                    } else {
                        textViewVerification.setTextColor(Color.GRAY);
                        // Reports the seconds left from the shared counter; with the counter at 15
                        // the toast asks the user to wait 45 seconds.
                        Toast.makeText(mContext, "请等待" + (60 - mSendVerificationRequestNumber) +
                                        "秒后再发送验证码",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "邮箱格式不正确!", Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void startVerificationCountDown() {
        // The length is whatever remains of 60 seconds: a fresh request gives 60 000 ms, and a
        // view rebuilt with the counter at 20 gives 40 000 ms.
        countDownTimer = new CountDownTimer((60 - mSendVerificationRequestNumber) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The text is set before the counter increments, so the first tick
                // shows the seconds left (60 on a new request). After 5 ticks the counter is 5,
                // and another tap reports 55 seconds to wait.
                textViewVerification.post(() -> textViewVerification.setText("获取验证码" + " " +
                        (60 - mSendVerificationRequestNumber)));
                mSendVerificationRequestNumber += 1;
            }

            @Override
            public void onFinish() {
                textViewVerification.post(() -> {
                    textViewVerification.setText("获取验证码");
                    // Opaque black replaces the gray used during the cooldown.
                    textViewVerification.setTextColor(Color.BLACK);
                });
                // Reopens code requests and resets the counter so the next cooldown starts from a
                // full 60 seconds.
                mHasSendVerificationRequest = true;
                mSendVerificationRequestNumber = 0;
            }
        };
        countDownTimer.start();
        // Gray marks the cooldown; onFinish restores black.
        textViewVerification.setTextColor(Color.GRAY);
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(UserModel.UserBean data) {
        // Successful reset: the loading window is dismissed before leaving for the login screen.
        popupWindowLoading.dismiss();
        // 跳转到登录页面
        FragmentActivity activity = this.getActivity();
        // Without a host activity, the fragment only dismisses the popup and does not navigate.
        if (null != activity) {
            Intent intent = new Intent(activity, ActivityLogin.class);
            startActivity(intent);
            BaseActivity.finishActivities(activity);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        // The error text goes to UtilUrl.errorToast, and the loading window is then closed so the
        // user can retry.
        UtilUrl.errorToast(errorMsg, requireContext());
        popupWindowLoading.dismiss();
    }

    @Override
    public void onSuccess() {
        // The data-less success callback only dismisses the loading window and does not navigate.
        popupWindowLoading.dismiss();
    }

    @Override
    public void showLoading() {
        // Posting to the container queues the popup on the UI thread instead of showing it in the
        // caller's frame.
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
