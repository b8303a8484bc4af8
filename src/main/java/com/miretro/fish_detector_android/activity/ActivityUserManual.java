/*
 * Shows the user manual layout and closes it through UtilActivityManager, whether the user presses
 * the system back key or taps the back area.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.util.UtilActivityManager;

public class ActivityUserManual extends BaseActivity implements View.OnClickListener{

    public RelativeLayout relativeLayoutBack;

    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manual);
        UtilActivityManager.pushActivity(this);

        relativeLayoutBack = findViewById(R.id.activity_user_manual_back);
        // The activity itself is the listener, so the tap is routed by view id in onClick.
        relativeLayoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_user_manual_back: {
                UtilActivityManager.finishCurrentActivity();
                break;
            }
            default: {

            }
        }
    }
}
