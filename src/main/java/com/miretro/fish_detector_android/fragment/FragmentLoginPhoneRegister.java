/*
 * Runs the phone-number sign-up screen. It checks the typed name, password, phone and SMS code,
 * asks UserPresenter for a sign-up code, and then submits the sign-up through the same presenter.
 * The fragment attaches itself as the presenter's UserView in onViewCreated and detaches in
 * onDestroyView. The presenter's callbacks dismiss the loading popup that onClick shows. A
 * 60-second resend lockout is kept in two static fields, so it survives the view being destroyed
 * and rebuilt: onViewCreated restarts a CountDownTimer from the seconds already used, and onFinish
 * clears the lockout.
 */
package com.miretro.fish_detector_android.fragment;

import android.annotation.SuppressLint;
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

import java.util.Objects;

public class FragmentLoginPhoneRegister extends Fragment implements View.OnClickListener, UserView<UserModel.UserBean> {
    public EditText                     editTextUserName;
    public EditText editTextUserPassword;
    public RelativeLayout               relativeLayoutRegisterBtn;
    public TextView                     textViewVerification;
    public LinearLayout                 linearLayoutContainer;
    public View                         viewLoading;
    public PopupWindow                  popupWindowLoading;
    public TextView                     textViewLoading;
    public EditText                     editTextUserPhone;
    public EditText                     editTextVerification;
    public Context mContext;

    /**
     * These two fields are static, so they outlive any one view or fragment instance. The flag
     * being true means a code may be requested now, and the counter holds the seconds of the
     * 60-second lockout already used; onFinish sets them back to true and 0.
     */
    public static boolean mHasSendVerificationRequest = true;
    public static int mSendVerificationRequestNumber = 0;

    public UtilSharedPreferences utilSharedPreferences;
    // -----------------------------------------
    private UserPresenter userPresenter;
    /**
     * The timer belongs to the current view only. onDestroyView cancels and clears it, and
     * cancelling does not run onFinish, so the static lockout state stays as it was for the next
     * view to resume.
     */
    private CountDownTimer countDownTimer;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_phone_register, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext       = getContext();
        // --------------------------------------------------------------
        // 获取到用户名输入框
        editTextUserName = view.findViewById(R.id.fragment_login_phone_register_username_edittext);
        // 获取到密码输入框
        editTextUserPassword = view.findViewById(R.id.fragment_login_phone_register_password_edittext);
        // 获取到手机号输入框
        editTextUserPhone = view.findViewById(R.id.fragment_login_phone_register_phone_edittext);
        // 获取到验证码输入框
        editTextVerification = view.findViewById(R.id.fragment_login_phone_register_verification_code_edittext);
        // 获取验证码 TextView
        textViewVerification = view.findViewById(R.id.fragment_login_phone_register_verification_code_textview);
        // 获取到注册按钮
        relativeLayoutRegisterBtn = view.findViewById(R.id.fragment_login_phone_register_btn);
        // 控件的父容器
        linearLayoutContainer = view.findViewById(R.id.fragment_login_phone_register_container);

        textViewVerification.setOnClickListener(this);
        relativeLayoutRegisterBtn.setOnClickListener(this);

        utilSharedPreferences = new UtilSharedPreferences(mContext);

        // 获取到 LayoutInflater 实例
        LayoutInflater layoutInflater = LayoutInflater.from(requireActivity());
        // 使用 layoutInflater 加载布局
        viewLoading = layoutInflater.inflate(R.layout.popup_window_loading, null, false);
        // 获取到 TextView
        textViewLoading = viewLoading.findViewById(R.id.popup_window_textview);
        textViewLoading.setText("注册中...");
        // 创建 PopupWindow 实例
        popupWindowLoading = new PopupWindow(viewLoading, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 透明背景，点击空白区域不关闭
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);
        // --------------------------------------------------------------
        userPresenter = new UserPresenter();
        userPresenter.attachView(this);

        // Continues a countdown that was running when the previous view was destroyed.
        if (!mHasSendVerificationRequest) {
            // For example, if 15 ticks had run before the old view went away, the counter is 15
            // and the new timer runs for (60 - 15) * 1000 = 45000 ms.
            startVerificationCountDown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops presenter callbacks from reaching this destroyed layout. Cancelling the
        // timer keeps onTick from updating the old TextView.
        userPresenter.detachView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 处理验证码的获取
            case R.id.fragment_login_phone_register_verification_code_textview:
                // 从 EditText 中获取到用户输入的手机号
                String phone = editTextUserPhone.getText().toString();
                // 对手机号进行判断
                if (UtilPattern.isMobileNo(phone)) {
                    // 可以发送请求
                    if (mHasSendVerificationRequest) {
                        // The flag is cleared right after the request and before the timer starts,
                        // so a second tap during the lockout takes the else branch instead of
                        // sending another code.
                        userPresenter.requestSmsCodeToSignup(phone);
                        // 因为已发送请求，所以需要将布尔类型修改为 false
                        mHasSendVerificationRequest = false;
                        // CountDownTimer(long millisInFuture, long countDownInterval)
                        // 在1分钟之内只能发送一次验证码
                        // 60 秒
                        // 60 * 1000 = 60000
                        startVerificationCountDown();
                    // 不能发送请求
                    } else {
                        // 计时器未结束，提示等待
                        textViewVerification.setTextColor(Color.GRAY);
                        // The wait shown is 60 minus the ticks counted so far; with the counter at
                        // 20 it reads 40 seconds.
                        Toast.makeText(mContext, "请等待" + (60 - mSendVerificationRequestNumber) + "秒后再发送验证码", Toast.LENGTH_SHORT).show();
                    }
                // 手机号不符合格式
                } else {
                    Toast.makeText(mContext, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                }
                break;
            // 注册按钮
            case R.id.fragment_login_phone_register_btn:
                // 获取用户输入的用户名
                String userName = editTextUserName.getText().toString().trim();
                // 获取用户输入的密码
                String password = editTextUserPassword.getText().toString().trim();
                // 获取输入的验证码
                String verificationCode = editTextVerification.getText().toString().trim();
                // 获取输入的手机号
                String registerPhone = editTextUserPhone.getText().toString().trim();

                // 判断用户名是否存在，而且是否为空字符串
                if (userName.length() == 0 || userName.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入用户名!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 判断密码是否存在，而且是否为空字符串
                if (password.length() == 0 || userName.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 判断手机号是否存在，而且是否为空字符串
                if (registerPhone.length() == 0 || registerPhone.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入手机号!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 判断验证码是否存在，而且是否为空字符串
                if (verificationCode.length() == 0 || verificationCode.trim().isEmpty()) {
                    Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The phone is validated again here because the field may have been edited after
                // the code was requested. The four empty checks above return early, showing one
                // toast at a time, in field order.
                if (UtilPattern.isMobileNo(registerPhone)) {
                    // 隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 获取当前窗口的 DecorView
                    View view1 = Objects.requireNonNull(getActivity()).getWindow().peekDecorView();
                    if (view1 != null) {
                        // 隐藏输入法键盘
                        inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    // 显示弹窗
                    popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0);
                    // 开始注册
                    userPresenter.signupWithSmsCode(userName, password, registerPhone, verificationCode);
                } else {
                    Toast.makeText(mContext, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here as well covers a request that had not answered by the time the fragment
        // itself is destroyed.
        popupWindowLoading.dismiss();
    }

    /**
     * Builds and starts a one-second-interval timer whose length comes from the static counter.
     * With the counter at 0 after a fresh request, the timer runs 60000 ms.
     */
    private void startVerificationCountDown() {
        countDownTimer = new CountDownTimer((60 - mSendVerificationRequestNumber) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label shows the remaining seconds before the counter is advanced, so a fresh
                // run reads 60 on its first tick, then 59, and so on.
                textViewVerification.post(() -> textViewVerification.setText("获取验证码 " + (60 - mSendVerificationRequestNumber)));
                mSendVerificationRequestNumber++;
            }

            @Override
            public void onFinish() {
                // 当计时器结束时，更新 TextView 的文本和颜色
                textViewVerification.post(() -> {
                    textViewVerification.setText("获取验证码");
                    textViewVerification.setTextColor(Color.BLACK);
                });
                // Only onFinish re-enables sending and resets the counter; cancel in onDestroyView
                // does not reach this code.
                mHasSendVerificationRequest    = true;
                mSendVerificationRequestNumber = 0;
            }
        };
        // 计时器启动
        countDownTimer.start();
        // 设置 textview 的颜色为灰色
        textViewVerification.setTextColor(Color.GRAY);
    }

    /**
     * Called with the signed-up user's bean, which is not used here.
     */
    @Override
    public void onSuccess(UserModel.UserBean bean) {
        // 关闭当前 activity
        UtilActivityManager.finishCurrentActivity();
        // 关闭弹窗
        popupWindowLoading.dismiss();
    }

    @Override
    public void showLoading() {
        // Posting to the container defers showAtLocation to the container's message queue, since
        // the popup is anchored to that view's window.
        linearLayoutContainer.post(() -> popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0));
    }

    /**
     * Left empty; the popup is closed by the success and failure callbacks instead.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Left empty; messages on this screen are shown directly with Toast or through
     * UtilUrl.errorToast.
     */
    @Override
    public void showToast(String string) {

    }

    @Override
    public void onFailure(String errorString) {
        // 弹窗显示服务器的错误原因
        UtilUrl.errorToast(errorString, requireContext());
        // 关闭弹窗
        popupWindowLoading.dismiss();
    }

    /**
     * The argument-free success callback only dismisses the popup and leaves the screen open.
     */
    @Override
    public void onSuccess() {
        popupWindowLoading.dismiss();
    }
}
