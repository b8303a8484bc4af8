/*
 * User agreement page built like the privacy policy screen, but it extends AppCompatActivity
 * directly rather than BaseActivity; the back key and the on-screen back control both close it
 * through UtilActivityManager, which onCreate registers it with.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.util.UtilActivityManager;

public class ActivityProtocol extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout relativeLayoutBack;

    // 设置物理按键监听
    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        UtilActivityManager.pushActivity(this);
        relativeLayoutBack=findViewById(R.id.activity_user_protocol_back);
        relativeLayoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back control is registered with this listener, so any other id falls
            // through to default and does nothing.
            case R.id.activity_user_protocol_back:UtilActivityManager.finishCurrentActivity();break;
            default:break;
        }
    }
}
