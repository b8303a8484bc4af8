/*
 * Debug settings screen for the fish detector: it loads tuning values from shared preferences,
 * shows them on seek bars and switches, and pushes every change both back to preferences and into
 * the native layer through UtilNative. The pulse count goes through AppSetups instead, and is sent
 * to the device only while ServiceSocket reports a login. onCreate wires the views and seeds the
 * bars from stored values, then onStart overwrites those bars with the values the native layer
 * reports, so native state wins on every start. Buttons open the simulation and chart activities,
 * clear recorded data files, or close the screen.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.AppSetups;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;

import es.dmoral.toasty.Toasty;

public class ActivityDebug extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{
    private static final String TAG = "ActivityDebug";

    public SwitchCompat switchCompatSaveData;
    public SwitchCompat switchCompatShowRAWData;
    public Button buttonClearData;
    public Button buttonWaveform;
    public Button buttonSounding;
    public Button buttonLineChart;
    public Button buttonLineChartSimulation;
    public RelativeLayout relativeLayoutBack;
    public SeekBar seekBarPulses;
    private TextView textViewPulses;
    private SeekBar seekBarDbThreshold;
    private SeekBar seekBarDbWidth;
    private SeekBar seekBarFdThreshold;
    private SeekBar seekBarFdSensitivity;
    private TextView textViewDbThreshold;
    private TextView textViewDbWidth;
    private TextView textViewFdThreshold;
    private TextView textViewFdSensitivity;
    private TextView textViewFileCount;
    public View viewDetectorMode;
    public LinearLayout linearLayoutDetectorShallowMode;
    public LinearLayout linearLayoutDetectorNormalMode;
    public LinearLayout linearLayoutDetectorDeepMode;
    /**
     * Popup holding the shallow, normal and deep mode items. Focusable and touchable are set so
     * taps reach the items and a tap outside can dismiss it.
     */
    public PopupWindow mPopupWindowDetectorMode;
    /**
     * Holds the id of the simulation button last clicked, either sounding or waveform, so picking
     * a detector mode can reopen that activity. Stays 0 until one of them is clicked, and with 0 a
     * mode pick only changes the mode.
     */
    public int mLastClickItemId=0;

    public UtilSharedPreferences utilSharedPreferences;

    /**
     * Ends the screen through UtilActivityManager rather than the default back handling, pairing
     * with the pushActivity call in onCreate.
     */
    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // Registers this instance with UtilActivityManager so that finishCurrentActivity in
        // onBackPressed and the back view can close it.
        UtilActivityManager.pushActivity(ActivityDebug.this);

        this.utilSharedPreferences = new UtilSharedPreferences(this);
        switchCompatSaveData = findViewById(R.id.activity_debug_save_data_switch);
        switchCompatShowRAWData = findViewById(R.id.show_raw_data_wave_btn);

        buttonClearData = findViewById(R.id.activity_debug_clear_data_button);
        relativeLayoutBack = findViewById(R.id.activity_debug_back);
        buttonWaveform = findViewById(R.id.activity_debug_waveform_button);
        buttonSounding = findViewById(R.id.activity_debug_sounding_button);
        buttonLineChart = findViewById(R.id.activity_debug_linechart_button);
        buttonLineChartSimulation = findViewById(R.id.activity_debug_linechart_button_simulation);
        seekBarPulses = findViewById(R.id.activity_debug_pulses_seekbar);
        textViewPulses = findViewById(R.id.activity_debug_pulses_value);
        seekBarDbThreshold = findViewById(R.id.activity_debug_algorithm_db_threshold_seekbar);
        seekBarDbWidth = findViewById(R.id.activity_debug_algorithm_db_width_seekbar);
        seekBarFdThreshold = findViewById(R.id.activity_debug_algorithm_fd_threshold_seekbar);
        seekBarFdSensitivity = findViewById(R.id.activity_debug_algorithm_fd_sensitivity_seekbar);
        textViewDbThreshold = findViewById(R.id.activity_debug_algorithm_db_threshold_value);
        textViewDbWidth = findViewById(R.id.activity_debug_algorithm_db_width_value);
        textViewFdThreshold = findViewById(R.id.activity_debug_algorithm_fd_threshold_value);
        textViewFdSensitivity = findViewById(R.id.activity_debug_algorithm_fd_sensitivity_value);
        textViewFileCount = findViewById(R.id.activity_debug_data_file_count_view);

        // The popup content is inflated with no parent, so its three mode items exist and get
        // click listeners even though the popup is not attached to this layout.
        this.viewDetectorMode= LayoutInflater.from(this).inflate(R.layout.popup_window_detector_mode,null,false);
        this.linearLayoutDetectorShallowMode= this.viewDetectorMode.findViewById(R.id.popup_window_item_shallow_water_mode);
        this.linearLayoutDetectorNormalMode= this.viewDetectorMode.findViewById(R.id.popup_window_item_normal_water_mode);
        this.linearLayoutDetectorDeepMode= this.viewDetectorMode.findViewById(R.id.popup_window_item_deep_water_mode);
        this.mPopupWindowDetectorMode = new PopupWindow(this.viewDetectorMode, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mPopupWindowDetectorMode.setFocusable(true);
        this.mPopupWindowDetectorMode.setTouchable(true);

        buttonWaveform.setOnClickListener(this);
        buttonSounding.setOnClickListener(this);
        buttonLineChart.setOnClickListener(this);
        buttonLineChartSimulation.setOnClickListener(this);
        switchCompatSaveData.setOnCheckedChangeListener(this);
        switchCompatShowRAWData.setOnCheckedChangeListener(this);
        buttonClearData.setOnClickListener(this);
        relativeLayoutBack.setOnClickListener(this);
        linearLayoutDetectorShallowMode.setOnClickListener(this);
        linearLayoutDetectorNormalMode.setOnClickListener(this);
        linearLayoutDetectorDeepMode.setOnClickListener(this);

        // The initial progress is set before the listener is attached, so opening the screen does
        // not resend transmit parameters or show the not-connected warning.
        int  paraPulseCount =  AppSetups.getParaPulseCount();
        seekBarPulses.setProgress(paraPulseCount);
        textViewPulses.setText(Integer.toString(paraPulseCount));
        seekBarPulses.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewPulses.setText(progress + "");

                AppSetups.setParaPulseCount(progress);

                // A login package count of 0 means no device session, so the new count is only
                // kept locally and a warning is shown. Otherwise all transmit parameters go out
                // over the current socket.
                if(ServiceSocket.receiveLoginPackageNum == 0) {
                    Toasty.warning(getApplication().getBaseContext(), "device not connected!").show();
                }else{
                    UtilDeviceInstruction.setDeviceTxParas(ServiceSocket.getCurrentSocket());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Default used when the stored text cannot be parsed. Integer.parseInt also throws
        // NumberFormatException for null, so a missing key falls back to 30 as well. A stored "45"
        // gives progress 45, while "abc" leaves 30.
        int paraDbThrshld=30;
        try{
            paraDbThrshld = Integer.parseInt(utilSharedPreferences.get("PARA_DBTHRLD"));
        } catch(NumberFormatException nfe) {
        }
        // Set before the listener exists, so this seeding neither writes preferences nor calls the
        // native layer. SeekBar clamps the value to its own range.
        seekBarDbThreshold.setProgress(paraDbThrshld);
        textViewDbThreshold.setText("阈值H:" + paraDbThrshld + "%");

        seekBarDbThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewDbThreshold.setText(progress + "");

                UtilNative.setBdPara(progress, seekBarDbWidth.getProgress());
                utilSharedPreferences.put("PARA_DBTHRLD",Integer.toString(progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setBdPara(seekBarDbThreshold.getProgress(), seekBarDbWidth.getProgress());
            }
        });

        // Width falls back to 10 on a missing or non-numeric stored value, by the same
        // parse-and-catch pattern as the threshold.
        int paraDbW=10;
        try{
            paraDbW = Integer.parseInt(utilSharedPreferences.get("PARA_DBW"));
        } catch(NumberFormatException nfe) {
        }
        seekBarDbWidth.setProgress(paraDbW);
        textViewDbWidth.setText("W: " + paraDbW + " pts");

        seekBarDbWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewDbWidth.setText("W: " + progress + " pts");

                UtilNative.setBdPara(seekBarDbThreshold.getProgress(), progress);
                utilSharedPreferences.put("PARA_DBW",Integer.toString(progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setBdPara(seekBarDbThreshold.getProgress(), seekBarDbWidth.getProgress());
            }
        });

        // The FD threshold defaults to 10 and is stored under PARA_DFTHRLD. It is paired with the
        // sensitivity bar in setFdPara the same way the DB threshold is paired with width.
        int paraDfTHRLD=10;
        try{
            paraDfTHRLD = Integer.parseInt(utilSharedPreferences.get("PARA_DFTHRLD"));
        } catch(NumberFormatException nfe) {
        }
        seekBarFdThreshold.setProgress(paraDfTHRLD);
        textViewFdThreshold.setText("阈值H:" + paraDfTHRLD + "%");

        seekBarFdThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewFdThreshold.setText(progress + "");

                UtilNative.setFdPara(progress, seekBarFdSensitivity.getProgress());
                utilSharedPreferences.put("PARA_DFTHRLD",Integer.toString(progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), seekBarFdSensitivity.getProgress());
            }
        });

        // Sensitivity defaults to 2 and is stored under PARA_DFW. It is the second argument of
        // setFdPara.
        int paraDFW=2;
        try{
            paraDFW = Integer.parseInt(utilSharedPreferences.get("PARA_DFW"));
        } catch(NumberFormatException nfe) {
        }
        seekBarFdSensitivity.setProgress(paraDFW);
        textViewFdSensitivity.setText("W: " + paraDFW + " pts");
        seekBarFdSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewFdSensitivity.setText(progress + "");

                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), progress);

                utilSharedPreferences.put("PARA_DFW",Integer.toString(progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), seekBarFdSensitivity.getProgress());
            }
        });

        // Only a stored "1" turns saving on. The listener is already attached, so setChecked(true)
        // also fires onCheckedChanged, which writes "1" back and enables saving. Any other value
        // leaves the switch in its layout state.
        String SAVE_DATA_STATE=utilSharedPreferences.get("SAVE_DATA_STATE");
        if (!SAVE_DATA_STATE.equalsIgnoreCase("NULL")){
            if("1".equalsIgnoreCase(SAVE_DATA_STATE)){
                switchCompatSaveData.setChecked(true);
                BaseApplication.setIsSaveWaveData(true);
            }
        }

        // Fills the file-count label and enables the clear button only when at least one record
        // file exists.
        check_record_file_count();

        // A stored "1" checks the switch and sets native debug mode 0, while any other value that
        // is not "NULL" unchecks it and sets mode 1. The mapping is inverted: checked means 0.
        String SHOW_RAW_WAVE_DATA=utilSharedPreferences.get("SHOW_RAW_WAVE_DATA");
        if (!SHOW_RAW_WAVE_DATA.equalsIgnoreCase("NULL")){
            if("1".equalsIgnoreCase(SHOW_RAW_WAVE_DATA)){
                switchCompatShowRAWData.setChecked(true);
                UtilNative.setDebugMode(0);
            }else{
                switchCompatShowRAWData.setChecked(false);
                UtilNative.setDebugMode(1);
            }
        }
    }

    /**
     * Shared handler for both switches, told apart by view id. Each change is saved as "1" or "0"
     * and applied straight away.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.activity_debug_save_data_switch:
                this.utilSharedPreferences.put("SAVE_DATA_STATE",isChecked? "1":"0");
                BaseApplication.setIsSaveWaveData(isChecked);
                break;
            case R.id.show_raw_data_wave_btn:
                this.utilSharedPreferences.put("SHOW_RAW_WAVE_DATA",isChecked? "1":"0");
                // Same inverted mapping as in onCreate: checked gives debug mode 0 and unchecked
                // gives 1.
                UtilNative.setDebugMode(isChecked? 0:1);
                break;
            default:
                break;

        }
    }

    /**
     * Runs after onCreate and on every return to this screen. The bars are reset to the native
     * layer's current parameters, replacing the values read from preferences.
     */
    @Override
    protected void onStart() {
        super.onStart();
        UtilNative.getBdThrshld();
        // The listeners are attached by now, so each animated setProgress fires onProgressChanged.
        // That saves the native value to preferences and sends the pair back to native before the
        // label below is set.
        seekBarDbThreshold.setProgress(UtilNative.getBdThrshld(), true);
        textViewDbThreshold.setText(UtilNative.getBdThrshld() + "");
        seekBarDbWidth.setProgress(UtilNative.getBdWidth(), true);
        // Written after the listener has run, so the label ends up holding the bare number in
        // place of the listener's formatted text.
        textViewDbWidth.setText(UtilNative.getBdWidth() + "");
        seekBarFdThreshold.setProgress(UtilNative.getFdThrshld(), true);
        textViewFdThreshold.setText(UtilNative.getFdThrshld() + "");
        seekBarFdSensitivity.setProgress(UtilNative.getFdSens(), true);
        textViewFdSensitivity.setText(UtilNative.getFdSens() + "");
    }

    /**
     * Single click handler for the buttons, the back view and the three popup mode items, switched
     * on view id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.activity_debug_clear_data_button:
                this.clean_record_dir();
                break;
            case R.id.activity_debug_back:
                UtilActivityManager.finishCurrentActivity();
                break;
            // The sounding and waveform buttons record their id before launching, so a later mode
            // pick can relaunch the same simulation. The line chart buttons do not record an id.
            case R.id.activity_debug_sounding_button:
                mLastClickItemId=R.id.activity_debug_sounding_button;
                intent = new Intent(this,ActivitySoundingSimulation.class);
                startActivity(intent);
                break;
            case R.id.activity_debug_waveform_button:
                mLastClickItemId=R.id.activity_debug_waveform_button;
                intent = new Intent(this, ActivityFishDetectorSimulation.class);
                startActivity(intent);
                break;

            case R.id.activity_debug_linechart_button:
                intent = new Intent(this, ActivityLineChart.class);
                startActivity(intent);
                break;

            case R.id.activity_debug_linechart_button_simulation:
                intent = new Intent(this, ActivityLineChartSimulation.class);
                startActivity(intent);
                break;

            // Each mode item sets the native detect mode and saves its code ("1" shallow, "2"
            // normal, "3" deep) under DETECTOR_MODE. It then dismisses the popup and reopens the
            // simulation stored in mLastClickItemId, if any.
            case R.id.popup_window_item_shallow_water_mode:
                UtilNative.setDetectMode(UtilNative.SHALLOW_MODE);
                this.utilSharedPreferences.put("DETECTOR_MODE","1");
                mPopupWindowDetectorMode.dismiss();
                switch (mLastClickItemId){
                    case R.id.activity_debug_sounding_button:
                        intent = new Intent(this,ActivitySoundingSimulation.class);
                        startActivity(intent);
                        break;
                    case R.id.activity_debug_waveform_button:
                        intent = new Intent(this, ActivityFishDetectorSimulation.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            // Same steps as the shallow item, with NORMAL_MODE and stored code "2".
            case R.id.popup_window_item_normal_water_mode:
                UtilNative.setDetectMode(UtilNative.NORMAL_MODE);
                this.utilSharedPreferences.put("DETECTOR_MODE","2");
                mPopupWindowDetectorMode.dismiss();
                switch (mLastClickItemId){
                    case R.id.activity_debug_sounding_button:
                        intent = new Intent(this,ActivitySoundingSimulation.class);
                        startActivity(intent);
                        break;
                    case R.id.activity_debug_waveform_button:
                        intent = new Intent(this, ActivityFishDetectorSimulation.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;

            // Same steps again, with DEEP_MODE and stored code "3".
            case R.id.popup_window_item_deep_water_mode:
                UtilNative.setDetectMode(UtilNative.DEEP_MODE);
                this.utilSharedPreferences.put("DETECTOR_MODE","3");
                mPopupWindowDetectorMode.dismiss();
                switch (mLastClickItemId){
                    case R.id.activity_debug_sounding_button:
                        intent = new Intent(this,ActivitySoundingSimulation.class);
                        startActivity(intent);
                        break;
                    case R.id.activity_debug_waveform_button:
                        intent = new Intent(this, ActivityFishDetectorSimulation.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * The value returned by the delete call is used as the number of records still left. It drives
     * the label and the button state, and only 0 counts as success. For example, a return of 0
     * shows a count of 0, disables the button and shows the success toast, while a return of 2
     * keeps the button enabled and shows the error toast.
     */
    public void clean_record_dir(){
        int delete_all_record_files = UtilDeviceInstruction.mDataSaveService.delete_all_record_files();
        this.textViewFileCount.setText(" 共有数据记录："+delete_all_record_files+" 条");

        this.buttonClearData.setEnabled(delete_all_record_files>0);

        if(delete_all_record_files==0){
            Toast.makeText(this,"文件删除成功",Toast.LENGTH_SHORT).show();
        }else{
            Toasty.error(this,"文件删失败",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads the current record count from the data file service, shows it in the label and enables
     * the clear button only when the count is above 0.
     */
    public void check_record_file_count(){
        int how_many_record_files = UtilDeviceInstruction.DataFileService.how_many_record_files();
        this.textViewFileCount.setText(" 共有数据记录："+how_many_record_files+" 条");
        this.buttonClearData.setEnabled(how_many_record_files>0);

    }

}
