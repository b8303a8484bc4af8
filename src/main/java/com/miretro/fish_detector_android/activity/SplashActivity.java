/*
 * Launch screen that gates startup on the privacy dialog, then starts background work and forwards
 * to the main or login screen. When the dialog is needed, agreeing calls enter and initializes
 * Umeng analytics, while refusing finishes the activity; otherwise enter runs at once. enter
 * initializes UtilMap, starts ServiceSocket as a foreground service and loads the saved wave-data
 * flag. It then schedules navigation one second later on handler, and onDestroy clears that
 * handler.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.MainActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.PrivacyDialog;
import com.miretro.fish_detector_android.util.UtilMap;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.rallenor.umanalysis.UmengAnalysisHelper;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created on the main thread, so posted runnables run on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        getWindow().setStatusBarColor(Color.parseColor("#ff2985f7"));

        if (PrivacyDialog.isNeedShow(this)) {
            PrivacyDialog.show(this, new PrivacyDialog.PrivacyListener() {
                @Override
                public void onResult(boolean isAgree) {
                    if (isAgree) {
                        enter();

                        // 初始化 友盟统计
                        UmengAnalysisHelper.init(getApplicationContext() ,"YOUR_UMENG_APP_KEY" ,null ,1 ,""
                                );
                    }else {
                        finish();
                    }
                }
            });
        }else {
            enter();
        }
    }

    private void enter() {
        UtilMap.init(this);

        // 启动后台 service
        Intent serviceSocketIntent = new Intent(getApplicationContext(), ServiceSocket.class);
        startForegroundService(serviceSocketIntent);

        // 读配置
        UtilSharedPreferences utilSharedPreferences = new UtilSharedPreferences(this);
        String dataKeyState = "SAVE_DATA_STATE";
        // The stored value is compared with "NULL" case-insensitively, so get must return a
        // non-null string. Only a value of "1" turns wave-data saving on, and any other value
        // leaves BaseApplication untouched.
        String stateUtilSharedPreferences = utilSharedPreferences.get(dataKeyState);
        if (!stateUtilSharedPreferences.equalsIgnoreCase("NULL")) {
            if ("1".equalsIgnoreCase(stateUtilSharedPreferences)) {
                BaseApplication.setIsSaveWaveData(true);
            }
        }

        // After 1000 ms, a non-null UserModel.userBean leads to MainActivity, otherwise to
        // ActivityLogin. Either way the splash finishes so that back does not return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserModel.userBean != null) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SplashActivity.this, ActivityLogin.class);
                    startActivity(intent);
                }
                finish();
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation so it cannot start an activity after the splash is
        // destroyed, for example when the user leaves within the first second.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
