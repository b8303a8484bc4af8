/*
 * Shows the frequently asked questions page, whose only action is leaving it. Both the system back
 * key and the back layout close the screen through UtilActivityManager, the same manager this
 * screen is pushed onto in onCreate.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.util.UtilActivityManager;

public class ActivityFrequentlyAskedQuestions extends BaseActivity implements View.OnClickListener {

    public RelativeLayout relativeLayoutBack;

    /**
     * Replaces the default back handling, so the system back key and the on-screen back button
     * take the same path.
     */
    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently_asked_questions);
        UtilActivityManager.pushActivity(this);
        relativeLayoutBack = findViewById(R.id.activity_frequently_asked_questions_back);
        relativeLayoutBack.setOnClickListener(this);
    }

    /**
     * Only the back layout is wired to this listener; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.activity_frequently_asked_questions_back:
                UtilActivityManager.finishCurrentActivity();
                break;
        }
    }
}
