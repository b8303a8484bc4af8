/*
 * Lets the user edit their nickname and open the avatar picker. The nickname field is filled first
 * from the stored SHARED_NICKNAME preference and then, in each onStart, from UserModel's current
 * user bean, which also supplies the avatar image. Leaving through the on-screen back row saves a
 * changed nickname through UserPresenter and closes the screen on either presenter callback; an
 * unchanged nickname closes it at once. The presenter is attached in onCreate and detached in
 * onDestroy.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.UserPresenter;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.UserView;

/**
 * 修改头像界面
 */
public class ActivityChangeUserAvatar extends BaseActivity implements View.OnClickListener, UserView<UserModel.UserBean> {

    public RelativeLayout relativeLayoutBack;
    public RelativeLayout relativeLayoutItemAvatar;
    public EditText editTextNickname;
    public SimpleDraweeView simpleDraweeViewAvatar;
    public Context context;
    public UtilSharedPreferences utilSharedPreferences;
    public UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_uesr_avatar);
        context = this;
        UtilActivityManager.pushActivity(this);

        relativeLayoutBack = findViewById(R.id.activity_change_user_avatar_rl_back);
        relativeLayoutItemAvatar = findViewById(R.id.activity_change_user_avatar_rl_item_avatar);
        editTextNickname = findViewById(R.id.activity_change_user_avatar_nickname_edittext);
        simpleDraweeViewAvatar = findViewById(R.id.activity_change_user_avatar_avatar);

        relativeLayoutBack.setOnClickListener(this);
        relativeLayoutItemAvatar.setOnClickListener(this);
        editTextNickname.setOnClickListener(this);

        utilSharedPreferences = new UtilSharedPreferences(ActivityChangeUserAvatar.this);

        String nickname = utilSharedPreferences.get("SHARED_NICKNAME");

        // A stored value equal to NULL in any letter case is treated as no nickname and leaves the
        // field empty.
        if(!nickname.equalsIgnoreCase("NULL")){
            editTextNickname.setText(nickname);
        }
        userPresenter = new UserPresenter();
        userPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen without the nickname check that the back row
        // performs, so edits are not saved this way.
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on return from ActivityChangeUserAvatarShow, so the avatar is
        // refreshed after an upload, and any nickname typed before leaving is replaced by the
        // bean's nickname.
        if(UserModel.getUserBean() != null){
            simpleDraweeViewAvatar.setImageURI(UserModel.getUserBean().avatar_url);
            editTextNickname.setText(UserModel.getUserBean().nickname);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_change_user_avatar_rl_item_avatar:
                Intent intent = new Intent(this, ActivityChangeUserAvatarShow.class);
                startActivity(intent);
                break;
            case R.id.activity_change_user_avatar_rl_back:
                // The comparison trims and ignores case: with a saved nickname "Tom", input " tom
                // " becomes "tom", matches, and the screen closes with no request; "Tommy"
                // triggers setUserInfo with the current avatar URL kept.
                String nickname = editTextNickname.getText().toString().trim();
                if(UserModel.getUserBean() != null && !UserModel.getUserBean().nickname.equalsIgnoreCase(nickname)){
                    userPresenter.setUserInfo(UserModel.getUserBean().objectId, nickname, UserModel.getUserBean().avatar_url);
                }else {
                    UtilActivityManager.finishCurrentActivity();
                }
                break;
        }
    }

    @Override
    public void onSuccess(UserModel.UserBean data) {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String msg) {
        // A failed save still closes the screen after the error toast, so retrying means reopening
        // it.
        UtilUrl.errorToast(msg, context);
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    public void showLoading() { }

    @Override
    public void hideLoading() { }

    @Override
    public void showToast(String msg) { }

    @Override
    public Context getContext() {
        return context;
    }
}
