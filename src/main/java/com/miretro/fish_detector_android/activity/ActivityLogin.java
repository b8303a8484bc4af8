/*
 * Login screen: onStart fills the two fields from saved preferences, the login tap validates them
 * and hands them to UserPresenter, and the presenter answers through the UserView methods below. A
 * transparent PopupWindow built in onCreate is the loading indicator; showLoading displays it and
 * both result callbacks dismiss it. On success, the username from the returned bean and the
 * password still in the field are written under the same keys onStart reads, and MainActivity
 * replaces this screen. The register and reset-password links only start their own activities.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.MainActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.UserPresenter;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.UserView;

// 用户登陆界面
public class ActivityLogin extends BaseActivity implements View.OnClickListener, UserView<UserModel.UserBean> {
    public RelativeLayout relativeLayoutLoginBtn;
    public TextView textViewRegister;
    public TextView textViewResetPassword;
    public EditText editTextUsername;
    public EditText editTextPassword;
    public LinearLayout linearLayoutContainer;
    public View viewLoading;
    public ImageView imageViewLoading;
    public TextView textViewLoadingTitle;
    public PopupWindow popupWindowLoading;

    public Context context;
    public UserPresenter userPresenter;
    /**
     * Flipped on every login tap, including taps that fail validation, so the button background
     * alternates between the pressed and normal images on each tap rather than following a
     * request.
     */
    public boolean mIsLoginBtnClicked = false;
    public UtilSharedPreferences utilSharedPreferences;

    // 设置物理按键监听
    @Override
    public void onBackPressed() {
        // Back closes this screen through UtilActivityManager instead of the default handling.
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context=this;
        relativeLayoutLoginBtn =findViewById(R.id.activity_login_btn);
        textViewRegister =findViewById(R.id.activity_login_register_textview);
        textViewResetPassword =findViewById(R.id.activity_login_forget_password_textview);
        editTextUsername=findViewById(R.id.activity_login_username_edittext);
        editTextPassword=findViewById(R.id.activity_login_password_edittext);
        linearLayoutContainer=findViewById(R.id.activity_login_container);
        /** 设置监听 **/
        relativeLayoutLoginBtn.setOnClickListener(this);
        textViewRegister.setOnClickListener(this);
        textViewResetPassword.setOnClickListener(this);
        /** PopupWindow-加载网络请求的弹出框 **/
        viewLoading=LayoutInflater.from(this).inflate(R.layout.popup_window_loading,linearLayoutContainer,false);
        imageViewLoading=viewLoading.findViewById(R.id.popup_window_imageview);
        textViewLoadingTitle=viewLoading.findViewById(R.id.popup_window_textview);
        Glide.with(viewLoading).load(R.drawable.loading).into(imageViewLoading);
        textViewLoadingTitle.setText("登陆中");
        // WRAP_CONTENT sizes the popup to the loading layout, and the transparent background
        // leaves only that layout visible.
        popupWindowLoading =new PopupWindow(viewLoading,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置背景透明
        popupWindowLoading.setOutsideTouchable(false); //表示弹出框不能在外触摸关闭
        popupWindowLoading.setTouchable(true); //表示弹出框能够触摸处于显示状态
        /** 用户初始化 **/
        userPresenter=new UserPresenter();
        // The presenter reports back through this activity's UserView methods; detachView in
        // onDestroy ends the pairing.
        userPresenter.attachView(this);
        /** Sharedpreferences初始化 **/
        utilSharedPreferences =new UtilSharedPreferences(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate, ending the presenter's link to this view when the
        // activity is destroyed.
        userPresenter.detachView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads the values onSuccess stores; this runs on every start, so coming back to this
        // screen refills the fields.
        String Username=utilSharedPreferences.get("SHARED_USERNAME");
        String Password=utilSharedPreferences.get("SHARED_PASSWORD");
        // The literal "NULL", in any letter case, counts as no saved value and leaves the field as
        // it is.
        if(!Username.equalsIgnoreCase("NULL"))
            editTextUsername.setText(Username);
        if(!Password.equalsIgnoreCase("NULL"))
            editTextPassword.setText(Password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_login_btn:{
                mIsLoginBtnClicked =!mIsLoginBtnClicked;
                // 按钮进入按压状态
                if(mIsLoginBtnClicked)
                    relativeLayoutLoginBtn.setBackgroundResource(R.mipmap.ic_login_btn_clicked);
                else
                    relativeLayoutLoginBtn.setBackgroundResource(R.mipmap.ic_login_btn_click);
                // Both inputs are trimmed, so a field holding only spaces counts as empty in the
                // checks below.
                String Username=editTextUsername.getText().toString().trim();
                String Password=editTextPassword.getText().toString().trim();
                // 隐藏虚拟键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // peekDecorView returns null while the window has no decor, so the keyboard is
                // hidden only when there is a window token to pass.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The username is checked first; with both fields empty, only the username toast
                // shows and no request is sent.
                if(Username.length()==0){
                    Toast.makeText(this,"请输入用户名!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(Password.length()==0){
                    Toast.makeText(this,"请输入密码!",Toast.LENGTH_SHORT).show();
                    return;
                }
                userPresenter.login(Username,Password);
                // The trimmed password is posted on the bus right after the request is issued and
                // before any result arrives, so it goes out whether the login then succeeds or
                // fails.
                LiveEventBus.get("SHARED_PASSWORD").post(Password);
            }break;
            // Register and reset links open their screens without finishing this one, so back
            // returns to login.
            case R.id.activity_login_register_textview:{ // 点击注册界面
                startActivity(new Intent(ActivityLogin.this,ActivityRegister.class));
            }break;
            case R.id.activity_login_forget_password_textview:{ // 点击忘记密码
                startActivity(new Intent(ActivityLogin.this,ActivityResetPassword.class));
            }break;
            default:break;
        }
    }

    @Override
    protected boolean shouldRequestPermissions(){
        return false;
    }

    @Override
    protected boolean shouldFinishOnReceiveBroadcast() {
        return false;
    }

    @Override
    public void showLoading() {
        // Posting to the container defers the popup until the layout is attached; showAtLocation
        // needs the anchor's window token and fails if it runs before the window exists.
        linearLayoutContainer.post(new Runnable() { // LinearLayout中显示PopupWindow
            @Override
            public void run() {
                // 显示PopupWindow-相对于父布局居中显示
                // view - 显示PopupWindow，要依附于视图View,该视图可以是PopupWindow的内容视图, 也可以是任意视图. 这里为了居中显示我们依附于父布局视图.
                // gravity:指定PopupWindow相对于依附视图的哪个位置显示. 这里，我们设置居中显示
                // x:在x轴上偏移量
                // y:在y轴上偏移量
                popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSuccess(UserModel.UserBean userBean) {
        // The stored password is read again from the field when the result arrives, not taken from
        // the request, while the username comes from the returned bean.
        String Pwd=editTextPassword.getText().toString().trim();
        utilSharedPreferences.put("SHARED_USERNAME",userBean.username);
        utilSharedPreferences.put("SHARED_PASSWORD",Pwd);
        popupWindowLoading.dismiss();
        startActivity(new Intent(ActivityLogin.this,MainActivity.class));
        // Finishing removes the login screen, so back from MainActivity does not come here.
        finish();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String cause) {
        // The popup is dismissed before the error toast, which uses the context captured in
        // onCreate.
        popupWindowLoading.dismiss();
        UtilUrl.errorToast(cause,context);
    }
}
