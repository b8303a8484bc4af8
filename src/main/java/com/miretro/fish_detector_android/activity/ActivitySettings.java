/*
 * Hosts the app's settings screen: onCreate adds SettingsFragment only when there is no saved
 * state, and a back view finishes the activity. SettingsFragment inflates the preference XML, then
 * looks up each preference by key, seeds its displayed value from AppSetups and attaches a
 * listener that writes changes back to AppSetups. Every lookup is null-checked, so a key missing
 * from the XML is skipped. Three switches show the inverse of their AppSetups flag, and their
 * listeners either store the inverse of the new value or flip the flag.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.util.AppSetups;

/**
 * 应用程序的设置界面
 */
public class ActivitySettings extends BaseActivity {
    private static final String TAG = "ActivitySettings";

    private RelativeLayout rlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Adding only on a fresh start avoids stacking a second fragment over the one the fragment
        // manager restores after recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        rlBack = findViewById(R.id.rl_back);  //返回按钮功能
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySettings.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            // 指定preference要使用的SharedPreferences名称，默认应该是本app的PackageName作为SharedPreferences名称。
            getPreferenceManager().setSharedPreferencesName("Settings");

            SwitchPreference autoPwrCtrlPref = findPreference("AUTOPWRCTRL");
            SeekBarPreference paraPulseCountPref = findPreference("PARA_PULSE_COUNT"); /**< 脉冲个数*/
            if (autoPwrCtrlPref != null) {
                // Checked means AppSetups.isAutoPwrCtrl() is false; for example, a stored true
                // shows the switch off.
                autoPwrCtrlPref.setChecked(!AppSetups.isAutoPwrCtrl());
                autoPwrCtrlPref.setOnPreferenceChangeListener(
                        new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                // newValue is ignored and the flag is flipped on each accepted
                                // change. This keeps it the inverse of the switch as long as every
                                // change passes through here exactly once. Returning true lets the
                                // switch take its new state.
                                AppSetups.setIsAutoPwrCtrl(!AppSetups.isAutoPwrCtrl());
                                return true;
                            }
                        }
                );
            }

            if(paraPulseCountPref != null){
                // Seeds the slider from AppSetups so the shown value follows that setting rather
                // than only what the preference had stored.
                paraPulseCountPref.setValue(AppSetups.getParaPulseCount());
                paraPulseCountPref.setShowSeekBarValue(true);
                paraPulseCountPref.setOnPreferenceChangeListener(
                        (preference, newValue) -> {
                            // The seek bar reports its new value as an Integer, so the cast
                            // unboxes it; returning true lets the slider keep the change.
                            AppSetups.setParaPulseCount((int)newValue);
                            return true;
                        }
                );
            }

            SwitchPreference adaptDepthPref = findPreference("DEPTH_DISPLAY_CTRL");
            SeekBarPreference maxDepthValDisPlay = findPreference("MAX_DEPTH_VAL_DISPLAY");
            if(adaptDepthPref != null){
                // Also inverted: the switch is checked when isAdaptDepth() is false.
                adaptDepthPref.setChecked(!AppSetups.isAdaptDepth());
                // This is a click listener, not a change listener: it flips the AppSetups flag on
                // each click without reading the switch state.
                adaptDepthPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference){
                        AppSetups.setIsAdaptDepth(!AppSetups.isAdaptDepth());
                        return true;
                    }
                });
            }

            if(maxDepthValDisPlay != null){
                maxDepthValDisPlay.setShowSeekBarValue(true);   //显示滑动条上的当前值
                maxDepthValDisPlay.setValue(AppSetups.getMaxDepthValDisplay());
                maxDepthValDisPlay.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The key check always matches here, because this listener is attached
                        // only to the MAX_DEPTH_VAL_DISPLAY preference.
                        if (preference.getKey().equalsIgnoreCase("MAX_DEPTH_VAL_DISPLAY")) {
                            AppSetups.setMaxDepthValDisplay((int) newValue);
                        }
                        return true;
                    }
                });

            }

            SwitchPreference autoLightCtrlPref = findPreference("AUTOLIGHTCTRL");
            if (autoLightCtrlPref != null) {
                autoLightCtrlPref.setChecked(!AppSetups.isAutoLightCtrl());
                autoLightCtrlPref.setOnPreferenceChangeListener(
                        new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                // Unlike the power switch, this reads newValue and stores its
                                // inverse, so checking the switch stores false and unchecking it
                                // stores true.
                                AppSetups.setIsAutoLightCtrl(!(boolean)newValue);
                                return true;
                            }
                        }
                );
            }

            SwitchPreference lightTurnOnPref = findPreference("FISH_LURING_LIGHT_TURN_ON");
            if(lightTurnOnPref != null){
                // Not inverted: the lure light switch and the flashing switch below map directly
                // to their AppSetups flags, with checked meaning true.
                lightTurnOnPref.setChecked(AppSetups.isLightTurnOn());
                lightTurnOnPref.setOnPreferenceChangeListener(
                        new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                AppSetups.setIsLightTurnOn((boolean) newValue);
                                return true;
                            }
                        }
                );
            }

            SwitchPreference lightFlashingModePref = findPreference("FISH_LURING_LIGHT_FLASHING_MODE");
            if(lightFlashingModePref != null){
                lightFlashingModePref.setChecked(AppSetups.isLightFlashing());
                lightFlashingModePref.setOnPreferenceChangeListener(
                        new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                AppSetups.setIsLightFlashing((boolean) newValue);
                                return true;
                            }
                        }
                );
            }



        }
    }
}
