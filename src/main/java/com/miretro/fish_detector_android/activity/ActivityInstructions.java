/*
 * Shows a help menu that leads to the user manual or the frequently asked questions screen. The
 * screen is pushed onto UtilActivityManager when created, and both the system back key and the
 * back layout leave through UtilActivityManager.finishCurrentActivity. The two menu rows start
 * their screens with plain intents and carry no extras.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.util.UtilActivityManager;

public class ActivityInstructions extends BaseActivity implements View.OnClickListener {

    public RelativeLayout relativeLayoutBack;
    public LinearLayout linearLayoutUserManual;
    public LinearLayout linearLayoutFrequentlyAskedQuestions;

    /**
     * Replaces the default back handling, so the system back key takes the same path as the
     * on-screen back button.
     */
    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        UtilActivityManager.pushActivity(this);
        relativeLayoutBack = findViewById(R.id.activity_instructions_back);
        linearLayoutUserManual = findViewById(R.id.activity_instructions_user_manual);
        linearLayoutFrequentlyAskedQuestions = findViewById(R.id.activity_instructions_frequently_asked_questions);
        relativeLayoutBack.setOnClickListener(this);
        linearLayoutUserManual.setOnClickListener(this);
        linearLayoutFrequentlyAskedQuestions.setOnClickListener(this);
    }

    /**
     * The back layout and both menu rows share this listener, which picks the action by view id.
     * Back closes this screen, while the other two start a new screen on top of it, so returning
     * from them comes back here.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.activity_instructions_back:
                UtilActivityManager.finishCurrentActivity();
                break;
            case R.id.activity_instructions_user_manual:
                startActivity(new Intent(this, ActivityUserManual.class));
                break;
            case R.id.activity_instructions_frequently_asked_questions:
                startActivity(new Intent(this, ActivityFrequentlyAskedQuestions.class));
                break;
        }
    }
}
