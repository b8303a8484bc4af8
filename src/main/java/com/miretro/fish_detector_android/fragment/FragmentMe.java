/*
 * Shows the signed-in user's avatar and nickname, and routes taps on the profile rows to other
 * activities. The views are refreshed from the in-memory UserModel bean in onStart each time the
 * fragment starts. Logout clears that bean and goes to login directly. Account removal instead
 * goes through a confirm dialog, UserPresenter.unRegister, and then the onSuccess or onFailure
 * callback. Five quick taps on the page background flip bSetup, which sets both the label of one
 * row and whether that row opens settings or the debug screen.
 */
package com.miretro.fish_detector_android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.activity.ActivityAboutUs;
import com.miretro.fish_detector_android.activity.ActivityChangeUserAvatar;
import com.miretro.fish_detector_android.activity.ActivityDebug;
import com.miretro.fish_detector_android.activity.ActivityDeviceManager;
import com.miretro.fish_detector_android.activity.ActivityFishCircleOfFriendsByUser;
import com.miretro.fish_detector_android.activity.ActivityInstructions;
import com.miretro.fish_detector_android.activity.ActivityLogin;
import com.miretro.fish_detector_android.activity.ActivityResetPassword;
import com.miretro.fish_detector_android.activity.ActivitySettings;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.UserPresenter;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.UserView;
import com.rallenor.updatelibrary.dialog.CustomDialog;
import com.rallenor.updatelibrary.dialog.CustomDialogCloseable;

import java.util.Objects;

public class FragmentMe extends Fragment implements View.OnClickListener, UserView<UserModel.UserBean> {
    public SimpleDraweeView simpleDraweeViewUserIcon      ;
    public TextView         textViewUsername              ;
    public TextView         textViewLoginOut              ;
    /**
     * Label of the settings/debug row; its text follows bSetup.
     */
    public TextView         textViewDbgOrSetup;
    public LinearLayout     linearLayoutDebug             ;
    public LinearLayout     linearLayoutInstructions      ;
    public LinearLayout     linearLayoutAboutUs           ;
    public LinearLayout     linearLayoutForgetPassword    ;
    public LinearLayout     linearLayoutParent            ;
    public LinearLayout     linearLayoutUnregister        ;
    public LinearLayout     linearLayoutDeviceManager     ;
    public LinearLayout     linearLayoutHistory           ;

    public UtilSharedPreferences utilSharedPreferences;
    public Context mContext;
    // -----------------------------------------
    public UserPresenter userPresenter;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = view.getContext();
        utilSharedPreferences = new UtilSharedPreferences(mContext);
        // 父容器
        linearLayoutParent = view.findViewById(R.id.fragment_me);
        // debug
        linearLayoutDebug = view.findViewById(R.id.fragment_me_debug);
        // instructions
        linearLayoutInstructions = view.findViewById(R.id.fragment_me_instructions);
        // about us
        linearLayoutAboutUs = view.findViewById(R.id.fragment_me_about_us);
        // forget password
        linearLayoutForgetPassword = view.findViewById(R.id.fragment_me_forget_password);
        // device manager
        linearLayoutDeviceManager = view.findViewById(R.id.fragment_me_device_manager);
        // 历史记录
        linearLayoutHistory = view.findViewById(R.id.fragment_me_history);
        // unregister
        linearLayoutUnregister = view.findViewById(R.id.fragment_me_unregister);
        // ------------------------------------------------------
        // 获取用户头像
        simpleDraweeViewUserIcon = view.findViewById(R.id.fragment_me_user_icon);
        // 用户名称
        textViewUsername = view.findViewById(R.id.fragment_me_user_name);
        // login out
        textViewLoginOut = view.findViewById(R.id.fragment_me_login_out);
        // dbg or setup
        textViewDbgOrSetup = view.findViewById(R.id.fragment_me_debug_text);
        // ------------------------------------------------------
        simpleDraweeViewUserIcon.setOnClickListener(this);
        textViewUsername        .setOnClickListener(this);
        textViewLoginOut        .setOnClickListener(this);
        linearLayoutInstructions.setOnClickListener(this);
        linearLayoutAboutUs     .setOnClickListener(this);
        linearLayoutForgetPassword.setOnClickListener(this);
        linearLayoutDeviceManager.setOnClickListener(this);
        linearLayoutHistory.setOnClickListener(this);
        linearLayoutUnregister.setOnClickListener(this);
        // The debug row shares the common handler; its target is picked from bSetup inside
        // onClick.
        linearLayoutDebug.setOnClickListener(this);
        // 连续点击五次，切换设置与开发人员模式
        linearLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //每当点击时,把数组内容整体向左移动一位
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //得到当前系统的开机时间
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // This passes when the fifth-latest tap is no more than 800 ms old, that is, five
                // taps within 800 ms. For example, taps at uptime 1000, 1150, 1300, 1450 and 1600
                // leave mHits[0] = 1000, and 1000 >= 1600 - 800 = 800, so the mode flips.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 800)) {
                    // 在标准模式与开发者模式之间切换
                    bSetup = !bSetup;
                    textViewDbgOrSetup.setText(bSetup ? R.string.setup: R.string.debug);
                    // Resetting to zeros keeps taps made before a toggle from counting toward the
                    // next one.
                    mHits = new long[5];
                }
            }
        });
        // ------------------------------------------------------
        userPresenter = new UserPresenter();
        // The presenter reports unRegister results through this fragment's UserView callbacks.
        userPresenter.attachView(this);

        // Sets the label for the current value of bSetup, so a view rebuilt on the same fragment
        // instance shows the mode kept in the field.
        textViewDbgOrSetup.setText(bSetup ? R.string.setup: R.string.debug);
    }

    /**
     * True selects the settings screen and false the debug screen. The value is kept per fragment
     * instance and starts at true.
     */
    boolean bSetup                    = true;
    /**
     * Uptime stamps of the last five background taps, oldest first; the entries are zero until
     * enough taps are recorded.
     */
    private long[] mHits = new long[5];

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching keeps a late unRegister result from reaching this destroyed view.
        userPresenter.detachView();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击头像或用户名，修改头像
            case R.id.fragment_me_user_icon:
            // The icon and the name share one case, so either opens the avatar screen.
            case R.id.fragment_me_user_name:
                Intent intentChangeAvatar = new Intent(mContext, ActivityChangeUserAvatar.class);
                startActivity(intentChangeAvatar);
                break;
            case R.id.fragment_me_login_out:
                // 点击登出后，将保存在内存中的UserBean清除
                UserModel.setUserBean(null);
                FragmentActivity fragmentActivity = getActivity();
                // getActivity returns null when the fragment is detached, and then no navigation
                // happens.
                if (fragmentActivity != null) {
                    // 点击登出，跳转到登录页面 && 关闭所有的Activity
                    Intent intent = new Intent(fragmentActivity, ActivityLogin.class);
                    startActivity(intent);
                    BaseActivity.finishActivities(fragmentActivity);
                }
                break;
            case R.id.fragment_me_instructions:
                Intent intentInstructions = new Intent(mContext, ActivityInstructions.class);
                startActivity(intentInstructions);
                break;
            case R.id.fragment_me_about_us:
                Intent intentAboutUs = new Intent(mContext, ActivityAboutUs.class);
                startActivity(intentAboutUs);
                break;
            case R.id.fragment_me_forget_password:
                Intent intentForgetPassword = new Intent(mContext, ActivityResetPassword.class);
                startActivity(intentForgetPassword);
                break;
            case R.id.fragment_me_device_manager:
                Intent intent = new Intent(mContext, ActivityDeviceManager.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_history:
                Intent intentHistory = new Intent(mContext, ActivityFishCircleOfFriendsByUser.class);
                startActivity(intentHistory);
                break;
            case R.id.fragment_me_unregister:
                // The account is removed only from the positive button, which closes the dialog
                // before calling UserPresenter.unRegister. The result comes back through
                // onSuccess() or onFailure.
                new CustomDialog.Builder(getActivity())
                        .setTitle(getString(R.string.profile_unregister))
                        .setMessage(getString(R.string.unregister_ask))
                        .setPositiveButton(getString(R.string.unregister_ok), new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(@NonNull CustomDialogCloseable customDialogCloseable, int which) {
                                customDialogCloseable.dialogDismiss();
                                userPresenter.unRegister();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(@NonNull CustomDialogCloseable customDialogCloseable, int which) {
                                customDialogCloseable.dialogDismiss();
                            }
                        })
                        .setCancelable(false)
                        .createTwoButtonDialog()
                        .show();
                break;
            case R.id.fragment_me_debug:
                // bSetup is changed only by the five-tap background handler.
                if (bSetup) {
                    Intent intentSettings = new Intent(mContext, ActivitySettings.class);
                    startActivity(intentSettings);
                } else {
                    Intent intentDebug = new Intent(mContext, ActivityDebug.class);
                    startActivity(intentDebug);
                }
                break;
        }
    }

    /**
     * This screen has no loading indicator or presenter toasts, so these callbacks are left empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String string) {

    }

    @Override
    public void onFailure(String errorString) {
        // 弹窗显示服务器的错误原因
        UtilUrl.errorToast(errorString, getActivity());
    }

    /**
     * Runs after a successful unRegister and mirrors logout: it clears the in-memory bean, starts
     * ActivityLogin, and hands the activity to BaseActivity.finishActivities.
     */
    @Override
    public void onSuccess() {
        UserModel.setUserBean(null);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // 注销成功，跳转到登录页面
            Intent intent = new Intent(fragmentActivity, ActivityLogin.class);
            startActivity(intent);
            BaseActivity.finishActivities(fragmentActivity);
        }
    }

    @Override
    public void onSuccess(UserModel.UserBean bean) {

    }

    /**
     * Reading the bean here rather than in onViewCreated refreshes the views each time the
     * fragment starts again, such as on return from an activity it launched. When no bean is in
     * memory, the views keep whatever they showed before.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 获取到存储在内存中的UserBean
        if (UserModel.getUserBean() != null) {
            // 获取到头像的地址
            String avatarUrl = Objects.requireNonNull(UserModel.getUserBean()).avatar_url;
            // 使用这个 url 加载图片
            simpleDraweeViewUserIcon.setImageURI(avatarUrl);
            // 更新用户名
            textViewUsername.setText(Objects.requireNonNull(UserModel.getUserBean()).nickname);
        }
    }
}
