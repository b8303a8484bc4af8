/*
 * Shows the about screen: on creation it registers itself with UtilActivityManager, binds the back
 * row and the privacy-policy text to its own onClick, and writes the app name and version into the
 * version label. Tapping back closes it through the activity manager, and tapping the policy text
 * opens a web page in an AwesomeWebView built by PrivacyDialog.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.util.PrivacyDialog;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.rallenor.awesomewebview.AwesomeWebView;
import com.rallenor.updatelibrary.utils.AppUtils;

/**
 * 关于我们
 */
public class ActivityAboutUs extends BaseActivity implements View.OnClickListener {

    public UtilSharedPreferences sharedPreferences;
    public RelativeLayout relativeLayout;
    public TextView textViewUserProtocol;
    public LinearLayout linearLayoutContainer;
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        UtilActivityManager.pushActivity(this);
        sharedPreferences = new UtilSharedPreferences(this);
        relativeLayout = findViewById(R.id.activity_about_us_rl_back);
        textViewUserProtocol = findViewById(R.id.privacy_protocals);
        tvVersion = findViewById(R.id.tv_version);
        linearLayoutContainer = findViewById(R.id.ll_container);
        relativeLayout.setOnClickListener(this);
        textViewUserProtocol.setOnClickListener(this);
        // Joins the app name and AppUtils' version name with " v", so a version name of 1.2.0
        // shows as the app name followed by " v1.2.0".
        tvVersion.setText(getString(R.string.app_name) + " v" + AppUtils.getAppVersionName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_about_us_rl_back:
                UtilActivityManager.finishCurrentActivity();
                break;
            case R.id.privacy_protocals:
                // The builder comes preconfigured from PrivacyDialog; here only the icon menu is
                // switched off before the policy page is shown.
                AwesomeWebView.Builder builder = PrivacyDialog.build(this);
                builder.showIconMenu(false);
                builder.show("https://www.vendor.example/privacy/app");
                break;
        }
    }
}
