/*
 * A full-screen activity that runs a fish-finder session against a device reached through
 * ServiceSocket. It shows live depth, temperature, battery and signal readings and draws sonar
 * frames in a waveform widget. onCreate binds every view, builds the two popup windows and
 * subscribes to LiveEventBus keys; the "04" status packets and "0115" sensor frames then drive
 * most of the screen. onClick starts and stops detection and switches fishing mode, device,
 * sensor, display form, depth unit and ruler side. Fishing mode, unit and ruler side are static,
 * so later instances of this activity share them. The debug seek bars feed pulse and detection
 * parameters to AppSetups and to UtilNative.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.AdapterDeviceList;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.AppSetups;
import com.miretro.fish_detector_android.util.ColorUtils;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.widget.WidgetSlidingDrawerTop;
import com.miretro.fish_detector_android.widget.WidgetWaveForm;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Registers itself as the click listener for most views, so onClick dispatches on view id rather
 * than each view having its own handler. The current detection state lives in mbIsToStartDetect.
 * That flag is changed by the state button and by the back press, and the "04" status packets
 * reset it to match the device.
 */
public class ActivityFishDetector extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityFishDetector.class.getSimpleName();

    public RelativeLayout relativeLayoutBack;
    public ImageView buttonDetectorState;

    private TextView textViewCurrentSystemTime;
    public ImageView imageViewPhoneBattery;
    public TextView textViewPhoneBattery;
    private RelativeLayout relativeLayoutRightToolbar;
    private RelativeLayout relativeLayoutTopBar;
    private RelativeLayout relativeLayoutFishingMode;
    private ImageView imageViewTopBarFishingMode;
    private ImageView imageViewRightBarFishingMode;
    private TextView textViewTopBarFishingMode;
    private RelativeLayout relativeLayoutTopBarDevice;
    private TextView textViewTopBarDeviceName;
    private TextView textViewTopBarDeviceMAC;
    private TextView textViewTopBarDeviceRssi;
    private TextView textViewTopBarDeviceSi;
    public TextView textViewDepth;
    public TextView textViewTemperature;
    public TextView textViewPulses;
    /**
     * Backing list for the device popup's adapter. getDeviceList clears and refills this one
     * instance, so the adapter built in createPopupWindow keeps seeing current rows without being
     * rebuilt.
     */
    private final ArrayList<AdapterDeviceList.DeviceInfoItemBean> arrayListDeviceInfo = new ArrayList<>();

    private ScrollView scrollViewPopupWndFishingMode;
    private View viewPopupWndFishingMode;
    private PopupWindow popupWindowFishingMode;
    private LinearLayout linearLayoutPopupWindowFishingModeBoat;
    private LinearLayout linearLayoutPopupWindowFishingModeBank;
    private LinearLayout linearLayoutPopupWindowFishingModeIce;

    public WidgetWaveForm widgetWaveForm;
    public WidgetSlidingDrawerTop widgetSlidingDrawerTop;

    public ImageView imageViewWifiRssi;
    public ImageView imageViewBattery;
    public TextView textViewBattery;
    public TextView textViewWifiRssi;

    private PopupWindow popupWindowTopbarChooseDevice;
    /**
     * Stays null until createPopupWindow builds it; getDeviceList checks for null because
     * createPopupWindow calls it before the adapter exists.
     */
    private AdapterDeviceList adapterDeviceListForPopupWnd = null;
    private View viewPopupWindowTopbarChooseDevice;

    public UtilSharedPreferences utilSharedPreferences;

    public RadioButton radioButtonMeter,radioButtonFoot;
    public TextView textViewDeviceId;
    public LinearLayout linearLayoutLeftBox,linearLayoutRightBox;
    public LinearLayout linearLayoutNormalModeBox,linearLayoutLowModeBox,linearLayoutHighModeBox;
    public RadioButton radioButtonLeft,radioButtonRight;
    public ImageView buttonChangeForm;
    public RadioButton radioButtonNormalMode,radioButtonLowMode,radioButtonHighMode;
    public LinearLayout linearLayoutUnitMeterBox,linearLayoutUnitFootBox;
    public ImageButton buttonSensorChoose1,buttonSensorChoose2,buttonSensorChoose3,buttonSensorChoose4,buttonSensorChoose5;

    /**
     * True while the sensor buttons 2 to 5 are shown, so that sensor button 1 works as a toggle
     * that expands or collapses the picker.
     */
    private boolean mbIsShowAllSensorButton = false;
    /**
     * True while the device is believed to be detecting. It blocks switching fishing mode or
     * device, decides whether a back press must send a stop, and sets the value passed to start_tx
     * on the next tap of the state button.
     */
    private boolean mbIsToStartDetect = false;

    /**
     * 1 is boat, 2 is lake/bank and 3 is ice, as mapped in adaptFishingMode; in mode 3 the depth
     * text is not updated. Being static, the value outlives the activity until onCreate reads the
     * intent again.
     */
    private static int mFishingMode = 1;
    public static boolean mIsUnitMeter = true;//true:meter, false:foot
    public static boolean mIsLeftRuler = false;//true:left, false:right
    /**
     * Sensor whose frames the waveform widget is told to show; ranges from 1 to 5, matching the
     * five picker buttons.
     */
    public int choosing_sensor_id = 1;

    //for debug and config
    public SeekBar seekBarPulses;
    public static int fileNum = 0;
    public ImageView imageViewChannel;
    private SeekBar seekBarDbThreshold,seekBarDbWidth,seekBarFdThreshold,seekBarFdSensitivity;
    private TextView textViewDbThreshold,textViewDbWidth,textViewFdThreshold,textViewFdSensitivity;
    
    /**
     * Counts sensor frames handed to the waveform widget; incremented in the "0115" observer and
     * never reset here.
     */
    public static int waveNum = 0;
    public static int funNum = 0;
    DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    /**
     * Hardware code of the selected device, parsed from DeviceInfo.hardware only when the state
     * button passes its checks. Until then it stays 1, so the form-change button uses the
     * multi-beam cycle that includes the radar form.
     */
    int hardware = 1;
    /**
     * Raw SAVE_DATA_STATE preference string, read once in onCreate.
     */
    public String saveDataState;
    
    /**
     * If detection is running, sends a stop to the current socket before leaving. When automatic
     * light control is on, it also turns the lure LED off, because the LED follows the detection
     * flag. Only then does it let the base class handle the press and pops this activity from
     * UtilActivityManager.
     */
    @Override
    public void onBackPressed() {
        if(mbIsToStartDetect) {
            mbIsToStartDetect = false;
            // mbIsToStartDetect is already false here, so this call asks the device to stop
            // transmitting.
            UtilDeviceInstruction.start_tx(mbIsToStartDetect, ServiceSocket.getCurrentSocket());

            if(AppSetups.isAutoLightCtrl()) {
                UtilDeviceInstruction.setDeviceFishLuringLed(mbIsToStartDetect, AppSetups.isLightFlashing(), ServiceSocket.getCurrentSocket());
            }

            log("onClick: ->case activity_fish_detector_back writeDetectorOperateState()");
        }
        super.onBackPressed();
        UtilActivityManager.finishCurrentActivity();
        widgetWaveForm = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_detector);
        UtilActivityManager.pushActivity(this);
        // Hides the status bar; the waveform click handler sets the same flag again to return to
        // full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Fishing mode chosen by the caller. An intent without "mode" falls back to 1 (boat), and
        // this overwrites the static value left by any earlier instance.
        mFishingMode = getIntent().getIntExtra("mode", 1);

        //Get UI View
        relativeLayoutBack = findViewById(R.id.activity_fish_detector_back);
        buttonDetectorState = findViewById(R.id.activity_fish_detector_state);
        relativeLayoutRightToolbar = findViewById(R.id.detect_right_toolbar);
        relativeLayoutTopBar = findViewById(R.id.fishing_top_toolbar);
        widgetWaveForm = findViewById(R.id.activity_wave_form);
        textViewWifiRssi = findViewById(R.id.activity_fish_detector_wifi_rssi_text);
        imageViewConnect = findViewById(R.id.activity_fish_detector_connect_state_icon);
        textViewConnect = findViewById(R.id.activity_fish_detector_connect_state_text);
        imageViewWifiRssi = findViewById(R.id.iv_fishing_top_toolbar_devrssi);
        imageViewBattery = findViewById(R.id.fishing_top_toolbar_battery_dev);
        textViewBattery = findViewById(R.id.fishing_top_toolbar_battery_dev_vol);
        textViewPhoneBattery = findViewById(R.id.fishing_top_toolbar_battery_phone_vol);
        imageViewPhoneBattery = findViewById(R.id.fishing_top_toolbar_battery_phone);
        textViewCurrentSystemTime = findViewById(R.id.fishing_top_toolbar_timer_time);
        textViewTopBarFishingMode = findViewById(R.id.fishing_top_toolbar_fishingmode_title);
        imageViewTopBarFishingMode = findViewById(R.id.fishing_top_toolbar_fishingmode_icon);
        relativeLayoutTopBarDevice = findViewById(R.id.fishing_top_toolbar_part_dev);
        textViewTopBarDeviceName = findViewById(R.id.fishing_top_toolbar_devname_title);
        textViewTopBarDeviceMAC = findViewById(R.id.fishing_top_toolbar_devfreq);
        textViewTopBarDeviceRssi = findViewById(R.id.fishing_top_toolbar_devrssi_vol);
        textViewTopBarDeviceSi = findViewById(R.id.fishing_top_toolbar_dev_si_vol);
        textViewDepth = findViewById(R.id.fishing_top_toolbar_infos_depth);
        textViewTemperature = findViewById(R.id.fishing_top_toolbar_infos_temp);
        relativeLayoutFishingMode = findViewById(R.id.activity_fish_detector_fishingmode);
        imageViewRightBarFishingMode = findViewById(R.id.choose_fishingmode);

        // Builds both popups now so that later taps only need to show them; it also fills the
        // device list for the first time.
        createPopupWindow();
        buttonSensorChoose1 = findViewById(R.id.activity_fish_detector_sensor_choose1);
        buttonSensorChoose2 = findViewById(R.id.activity_fish_detector_sensor_choose2);
        buttonSensorChoose3 = findViewById(R.id.activity_fish_detector_sensor_choose3);
        buttonSensorChoose4 = findViewById(R.id.activity_fish_detector_sensor_choose4);
        buttonSensorChoose5 = findViewById(R.id.activity_fish_detector_sensor_choose5);

        radioButtonMeter = findViewById(R.id.activity_fish_detector_wifi_unit_meter_radiobutton);
        radioButtonFoot = findViewById(R.id.activity_fish_detector_wifi_unit_foot_radiobutton);
        radioButtonLeft = findViewById(R.id.activity_fish_detector_position_left);
        radioButtonRight = findViewById(R.id.activity_fish_detector_position_right);
        textViewDeviceId = findViewById(R.id.sliding_drawer_top_navigation_dev_id);
        linearLayoutLeftBox = findViewById(R.id.activity_fish_detector_position_left_box);
        linearLayoutRightBox = findViewById(R.id.activity_fish_detector_position_right_box);
        linearLayoutUnitMeterBox = findViewById(R.id.activity_fish_detector_wifi_unit_meter_box);
        linearLayoutUnitFootBox = findViewById(R.id.activity_fish_detector_wifi_unit_foot_box);
        buttonChangeForm = findViewById(R.id.activity_fish_detector_change_form);
        widgetSlidingDrawerTop = findViewById(R.id.activity_sliding_drawer_top_navigation);

        //for debug
        seekBarPulses = findViewById(R.id.activity_debug_pulses_seekbar);
        textViewPulses = findViewById(R.id.activity_debug_pulses_value);
        imageViewChannel = findViewById(R.id.activity_fish_detector_sound_channel);
        seekBarDbThreshold = findViewById(R.id.activity_debug_algorithm_db_threshold_seekbar);
        seekBarDbWidth = findViewById(R.id.activity_debug_algorithm_db_width_seekbar);
        seekBarFdThreshold = findViewById(R.id.activity_debug_algorithm_fd_threshold_seekbar);
        seekBarFdSensitivity = findViewById(R.id.activity_debug_algorithm_fd_sensitivity_seekbar);
        textViewDbThreshold = findViewById(R.id.activity_debug_algorithm_db_threshold_value);
        textViewDbWidth = findViewById(R.id.activity_debug_algorithm_db_width_value);
        textViewFdThreshold = findViewById(R.id.activity_debug_algorithm_fd_threshold_value);
        textViewFdSensitivity = findViewById(R.id.activity_debug_algorithm_fd_sensitivity_value);

        //for debug : Pulses
        if(utilSharedPreferences == null) {
            utilSharedPreferences = new UtilSharedPreferences(this);
        }
        // The listener is attached only after setProgress, so setting the saved value does not
        // fire onProgressChanged and does not push a parameter to the device at start-up.
        int nPulses = AppSetups.getParaPulseCount();
        seekBarPulses.setProgress(nPulses);
        textViewPulses.setText(Integer.toString(nPulses));
        seekBarPulses.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewPulses.setText(""+progress);
                // The new pulse count is stored even when no device is connected, so it still
                // takes effect once a device logs in.
                AppSetups.setParaPulseCount(progress);
                // receiveLoginPackageNum of zero is taken to mean no device has logged in yet; in
                // that case only a warning toast is shown and nothing is sent.
                if(ServiceSocket.receiveLoginPackageNum == 0) {
                    Toasty.warning(getApplication().getBaseContext(),"device not connected!").show();
                }
                else {
                    UtilDeviceInstruction.setDeviceTxParas(ServiceSocket.getCurrentSocket());
                }
            }
        });

        //for debug : DetectDeepThreshold
        int nDbThreshold = 30;
        // A missing or non-numeric PARA_DBTHRLD value makes parseInt throw NumberFormatException,
        // which is swallowed, so the default of 30 stays. The same pattern gives defaults of 10,
        // 10 and 2 for the three bars below.
        try {
            nDbThreshold = Integer.parseInt(utilSharedPreferences.get("PARA_DBTHRLD"));
        }
        catch (NumberFormatException e) {
        }
        seekBarDbThreshold.setProgress(nDbThreshold);
        // Threshold labels show the progress as a percentage; for example, a progress of 45 reads
        // as 45%.
        textViewDbThreshold.setText("阈值H:"+nDbThreshold+"%");
        seekBarDbThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewDbThreshold.setText("阈值H:"+progress+"%");
                // The depth-detection threshold and width always go to native code as a pair, so
                // each bar reads the other bar's current progress. For example, a threshold of 40
                // with a width bar at 10 sends (40, 10).
                UtilNative.setBdPara(progress, seekBarDbWidth.getProgress());
                UtilNative.getBdThrshld();
                UtilNative.getBdWidth();
            }
        });

        //for debug : DetectDeepThreshold
        int nDbWidth = 10;
        try {
            nDbWidth = Integer.parseInt(utilSharedPreferences.get("PARA_DBW"));
        }
        catch (NumberFormatException e) {
        }
        seekBarDbWidth.setProgress(nDbWidth);
        textViewDbWidth.setText("W: "+nDbWidth+" pts");
        seekBarDbWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The width is sent again when the drag ends, on top of the sends made for each
                // progress change during the drag.
                UtilNative.setBdPara(seekBarDbThreshold.getProgress(), seekBarDbWidth.getProgress());
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewDbWidth.setText("W: "+progress+" pts");
                UtilNative.setBdPara(seekBarDbThreshold.getProgress(), progress);
            }
        });

        //for debug : FishPresenceThreshold
        int nFdDThreshold = 10;
        try {
            nFdDThreshold = Integer.parseInt(utilSharedPreferences.get("PARA_DFTHRLD"));
        }
        catch (NumberFormatException e) {
        }
        seekBarFdThreshold.setProgress(nFdDThreshold);
        textViewFdThreshold.setText("阈值H:"+nFdDThreshold+"%");
        // Fish-presence threshold and sensitivity also go to native code as a pair through
        // setFdPara, both while dragging and again when the drag ends.
        seekBarFdThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), seekBarFdSensitivity.getProgress());
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewFdThreshold.setText("阈值H:"+progress+"%");
                UtilNative.setFdPara(progress, seekBarFdSensitivity.getProgress());
            }
        });

        //for debug : FishPresenceThreshold
        int nFdDW = 2;
        try {
            nFdDW = Integer.parseInt(utilSharedPreferences.get("PARA_DFW"));
        }
        catch (NumberFormatException e) {
        }
        seekBarFdSensitivity.setProgress(nFdDW);
        textViewFdSensitivity.setText("W: "+nFdDW+" pts");
        seekBarFdSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), seekBarFdSensitivity.getProgress());
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewFdSensitivity.setText("W: "+progress+" pts");
                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), progress);
            }
        });

        //for debug : sound channel
        imageViewChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ServiceSocket.receiveLoginPackageNum == 0) {
                    Toasty.warning(getApplication().getBaseContext(),"device not connected!").show();
                }
                else {
                    UtilDeviceInstruction.setDeviceTxParas(ServiceSocket.getCurrentSocket());
                }
            }
        });

        radioButtonMeter.setOnClickListener(this);
        radioButtonFoot.setOnClickListener(this);
        radioButtonLeft.setOnClickListener(this);
        radioButtonRight.setOnClickListener(this);
        textViewDeviceId.setOnClickListener(this);

        buttonSensorChoose1.setOnClickListener(this);
        buttonSensorChoose2.setOnClickListener(this);
        buttonSensorChoose3.setOnClickListener(this);
        buttonSensorChoose4.setOnClickListener(this);
        buttonSensorChoose5.setOnClickListener(this);
        // Each sensor button background is set to alpha 100 of 255, so the buttons are partly
        // see-through over the waveform.
        buttonSensorChoose1.getBackground().setAlpha(100);//0~255透明度值
        buttonSensorChoose2.getBackground().setAlpha(100);//0~255透明度值
        buttonSensorChoose3.getBackground().setAlpha(100);//0~255透明度值
        buttonSensorChoose4.getBackground().setAlpha(100);//0~255透明度值
        buttonSensorChoose5.getBackground().setAlpha(100);//0~255透明度值

        buttonChangeForm.setOnClickListener(this);
        relativeLayoutBack.setOnClickListener(this);
        buttonDetectorState.setOnClickListener(this);
        linearLayoutLeftBox.setOnClickListener(this);
        linearLayoutRightBox.setOnClickListener(this);
        linearLayoutUnitMeterBox.setOnClickListener(this);
        linearLayoutUnitFootBox.setOnClickListener(this);
        relativeLayoutTopBarDevice.setOnClickListener(this);
        relativeLayoutRightToolbar.setOnClickListener(this);
        relativeLayoutFishingMode.setOnClickListener(this);

        //Define change layout size event: first observe the length of toolbar
        relativeLayoutRightToolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the margins below are computed
                        // once and later layout passes do not move the fishing-mode button again.
                        relativeLayoutRightToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int nWidth = relativeLayoutRightToolbar.getWidth();
                        // The waveform widget receives the right toolbar's width so that its
                        // drawing can take the toolbar into account.
                        widgetWaveForm.setRightToolbarWidth(nWidth);

                        float fTopY = relativeLayoutBack.getTop();
                        float fBottomY = buttonDetectorState.getTop();
                        float fHeightFishingMode = relativeLayoutFishingMode.getHeight();
                        // The fishing-mode button is placed halfway between the top of the back
                        // button and the top of the state button; for example, tops at 100 and 500
                        // px give a centre of 300, which becomes its top margin.
                        float fCenterY =(fBottomY - fTopY) / 2 + fTopY;
                        RelativeLayout.LayoutParams llayoutParams = (RelativeLayout.LayoutParams)relativeLayoutFishingMode.getLayoutParams();
                        llayoutParams.topMargin = (int)fCenterY;
                        llayoutParams.bottomMargin = (int)(fCenterY + fHeightFishingMode);
                        relativeLayoutFishingMode.setLayoutParams(llayoutParams);
                    }
                });

        widgetWaveForm.setOnClickListener(this);
        // The waveform is a SurfaceView-based widget; putting it in the media-overlay layer keeps
        // its surface above the window's other surfaces.
        widgetWaveForm.setZOrderMediaOverlay(true);//set surfaceview at top layer

        // Applies the mode from the intent to the mode icons and title, to the waveform widget and
        // to the native layer before any sensor frame arrives.
        adaptFishingMode();

        // Initial check marks show metre and right-hand ruler selected, matching the defaults of
        // mIsUnitMeter and mIsLeftRuler on the first launch.
        radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
        radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);
        radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
        radioButtonRight.setBackgroundResource(R.mipmap.ic_check);

        /**
         * change the iamgeview to default status
         */
        imageViewConnect.setImageResource(R.mipmap.ic_device_connection);
        textViewConnect.setText("未连接");

        imageViewWifiRssi.setImageResource(R.mipmap.dev_rssi_bad);
        imageViewBattery.setImageResource(R.mipmap.dev_battery_full);
        textViewBattery.setText("100%");
        textViewPhoneBattery.setText("100%");
        imageViewPhoneBattery.setImageResource(R.mipmap.phone_battery_full);
        getCurrentSystemTime();
        getPhoneBattery();
        
        if(utilSharedPreferences == null) {
            utilSharedPreferences = new UtilSharedPreferences(this);
        }

        saveDataState = utilSharedPreferences.get("SAVE_DATA_STATE");
        utilSharedPreferences.get("DETECTOR_MODE").isEmpty();

        // Fills the top bar from the current socket's DeviceInfo before any packet arrives; the
        // "04" observer repeats it on every status packet.
        updateDeviceInfo();
        // observeSticky replays the last posted status packet on subscribe, so a new instance
        // shows the device's state straight away instead of waiting for the next packet.
        LiveEventBus//设备状态包：更新电量、信号、温度和探测状态
                .get("04")
                .observeSticky(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object value) {
                        // Fields used from the packet: byte 16 holds the signal value, byte 17 the
                        // battery level, and bytes 18 and 19 the temperature.
                        byte[] result = (byte [])value;
                        int nBatt = Integer.parseInt(UtilDeviceInstruction.byteToHex(result[17]), 16);
                        // The signal byte is bit-inverted before being read as unsigned. For
                        // example, a raw byte of -70 (0xBA) inverts to 0x45, giving 69, so a
                        // larger nRssi here means a weaker signal.
                        int nRssi = Integer.parseInt(UtilDeviceInstruction.byteToHex((byte)(~result[16])),16);
                        textViewBattery.setText(nBatt+"%");

                        Log.d(TAG, "rssi: "+nRssi);
                        // Bands from weak to strong: 100 and above, 88 to 99, 77 to 87, 55 to 76,
                        // and below 55. With the 69 from the example above, the dev_rssi_good icon
                        // is chosen. Both signal text views always get the same label.
                        if(nRssi >= 100) {
                            imageViewWifiRssi.setImageResource(R.mipmap.dev_rssi_bad);
                            textViewWifiRssi.setText("差");
                            textViewTopBarDeviceRssi.setText("差");
                        } else if(nRssi >= 88) {
                            imageViewWifiRssi.setImageResource(R.mipmap.dev_rssi_weak);
                            textViewWifiRssi.setText("微");
                            textViewTopBarDeviceRssi.setText("微");
                        } else if(nRssi >= 77) {
                            imageViewWifiRssi.setImageResource(R.mipmap.dev_rssi_mid);
                            textViewWifiRssi.setText("良");
                            textViewTopBarDeviceRssi.setText("良");
                        } else if(nRssi >= 55) {
                            imageViewWifiRssi.setImageResource(R.mipmap.dev_rssi_good);
                            textViewWifiRssi.setText("优");
                            textViewTopBarDeviceRssi.setText("优");
                        } else {
                            imageViewWifiRssi.setImageResource(R.mipmap.dev_rssi_excellent);
                            textViewWifiRssi.setText("优");
                            textViewTopBarDeviceRssi.setText("优");
                        }

                        // Ranges are checked from the lowest up: up to 30, 31 to 40, 41 to 70, and
                        // 71 and above.
                        if(nBatt <= 30) {
                            imageViewBattery.setImageResource(R.mipmap.dev_battery_low);
                        }
                        else if(nBatt <= 40) {
                            imageViewBattery.setImageResource(R.mipmap.dev_battery_half);
                        }
                        else if(nBatt <= 70) {
                            imageViewBattery.setImageResource(R.mipmap.dev_battery_3_4);
                        }
                        else {
                            imageViewBattery.setImageResource(R.mipmap.dev_battery_full);
                        }

                        // The hex string of bytes 18 and 19, taken in that order, is read as one
                        // base-16 number in hundredths of a degree; for example, if that string is
                        // 09C4 the value is 2500 and 25.0 is shown.
                        byte[] bytesTemp = new byte[]{result[18], result[19]};
                        int nTemp = Integer.parseInt(UtilDeviceInstruction.bytesToHex(bytesTemp), 16);
                        float fTempture = ((float)nTemp)/100f;
                        textViewTemperature.setText(""+fTempture);

                        // Any status packet counts as proof of connection, so the connected icon
                        // and text are set on every packet.
                        imageViewConnect.setImageResource(R.mipmap.ic_device_disconnection);
                        textViewConnect.setText("已连接");

                        updateDeviceInfo();


                        // The detection flag is synced to the device's reported status. A
                        // detection started or stopped elsewhere therefore sets what the next tap
                        // on the state button sends.
                        mbIsToStartDetect = (UtilDeviceInstruction.getCurrentDeviceWorkingStatus() == UtilDeviceInstruction.DEVICE_STATUS_DETECTING_ON_E);
                        // Statuses not listed here, such as charging, leave the state button's
                        // icon as it was.
                        switch (UtilDeviceInstruction.getCurrentDeviceWorkingStatus()) {
                            case UtilDeviceInstruction.DEVICE_STATUS_NORMAL_IDLE_E:
                                buttonDetectorState.setImageResource(R.mipmap.ic_device_start);
                                break;
                            case UtilDeviceInstruction.DEVICE_STATUS_OTA_DFU_E:
                                buttonDetectorState.setImageResource(R.mipmap.ic_device_start);
                                break;
                            case UtilDeviceInstruction.DEVICE_STATUS_DETECTING_ON_E:
                                buttonDetectorState.setImageResource(R.mipmap.ic_device_pause);
                                break;
                        }

                        // Status packets also serve as the refresh tick for the phone battery and
                        // the clock, which are not updated anywhere else after onCreate.
                        getPhoneBattery();
                        getCurrentSystemTime();
                    }
                });

        //订阅接收数据并显示动画的回调类
        LiveEventBus
                .get("0115")
                .observeSticky(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object value) {

                        // The posted value is the id of the sensor whose frame is complete. Splice
                        // data that is not ready, belongs to another sensor or is empty is dropped
                        // without drawing.
                        int sensorId = (int) value;
                        int sensorId_t = UtilDeviceInstruction.spliceData.isReady2();
                        if(sensorId_t <= 0) {
                            return;
                        }

                        if(sensorId != sensorId_t) {
                            return;//drop this data!!!
                        }
                        if (UtilDeviceInstruction.spliceData.data_length2()==0) {
                            return;
                        }
                        // Copies the assembled frame into a buffer of exactly data_length2 bytes;
                        // output_good_data_and_clean also empties the splice buffer, so each frame
                        // is handled once.
                        byte[] data = new byte[UtilDeviceInstruction.spliceData.data_length2()];
                        UtilDeviceInstruction.spliceData.output_good_data_and_clean(data);

                        // Native code parses the raw frame for this sensor and then filters it;
                        // the filtered result supplies the depth, wave, fish and radar data drawn
                        // below.
                        UtilNative.Data data_t = UtilNative.analysisData(data, sensorId);
                        data_t = UtilNative.filerAllData(data_t);
                        // depthReal is in hundredths of the displayed unit; for example, 1234
                        // becomes 12.34 and is formatted with two decimals.
                        float fDepth = ((float)data_t.depthReal)/100f;

                        // In ice mode (3) the depth text is left unchanged.
                        if(mFishingMode != 3) {
                            textViewDepth.setText(mDecimalFormat.format(fDepth) + " 米, r: "+data_t.ratio);
                        }

                        // The filtered ratio is wrapped in an ExchgVal and passed with the frame
                        // to the waveform widget.
                        UtilNative.ExchgVal val = new UtilNative.ExchgVal();
                        val.ratio = data_t.ratio;
                        widgetWaveForm.buffer(data_t.bytesWave, data_t.fishData, data_t.radarData, sensorId, fDepth, data_t.depthIndex, val);
                        waveNum++;
                        // Automatic power control only runs on frames from sensor 1. do_apc works
                        // from the frame's ratio, may send to the current socket, and returns the
                        // value shown in the top bar's SI field.
                        if(AppSetups.isAutoPwrCtrl() && sensorId == 1) {
                            int si = UtilDeviceInstruction.mDoAPCcfg.do_apc(data_t.ratio, sensorId, ServiceSocket.getCurrentSocket());
                            textViewTopBarDeviceSi.setText(String.format("%d", si));
                        }
                    }
                });

        // Plain observe, not sticky, so these confirmation toasts appear only for events posted
        // while this activity is active.
        LiveEventBus
                .get("ACTION_INSTRUCTION_FISH_DETECTOR_MODE")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object value)
                    {
                        Toasty.success(getApplication()
                                .getBaseContext(), "改变探鱼深度成功", Toast.LENGTH_SHORT).show();

                    }
                });

        LiveEventBus//收到指定通道Set 通道号组包的回调
                .get("0121")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object value)
                    {
                        Toasty.success(getApplication()
                                .getBaseContext(), "指定通道探测指令发送成功", Toast.LENGTH_SHORT).show();
                    }
                });

        // The posted value is the strength index reported with the successful dynamic depth
        // detection, shown in a long toast.
        LiveEventBus//动态探测深度指令发送成功后的回调
                .get("DEVICE_OPERATION_STATUS_DDD_OK")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object value)
                    {
                        Toasty.success(getApplication().getBaseContext(),
                                "动态探测深度成功！ 强度指数:"+(int)value,
                                Toast.LENGTH_LONG).show();
                    }
                });

        LiveEventBus//动态探测深度指令发送后的回调
                .get("DEVICE_OPERATION_STATUS_DDD_NOT_OK")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object value)
                    {
                        // The failure toast appears only when the returned depth index is outside
                        // 1 to 0x13 (19); for example, 20 or 0 shows it, while 5 shows nothing.
                        int nDepthIndexSet = (int)value;
                        if(nDepthIndexSet > 0x13 || nDepthIndexSet <= 0) {
                            Toasty.error(ActivityFishDetector.this.getBaseContext(), "动态探测深度失败，已经恢复初始设置:", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


        // Device-type events arrive as an int array of exactly three entries; any other length is
        // ignored.
        LiveEventBus
                .get("0134")
                .observeSticky(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object value)
                    {
                        int[] deviceType = (int[]) value;
                        if(deviceType.length != 3) {
                            return;
                        }
                        // Only type 3 with subtype 0 has an effect here: it resends the lure
                        // light's colour and on/off state through updateFishLuringLightStatus.
                        switch (deviceType[0]) {
                            case 3:
                                switch (deviceType[1]) {
                                    case 0:
                                        int rrggbb = deviceType[2];
                                        ColorUtils.rgbToString(rrggbb);
                                        updateFishLuringLightStatus();
                                        break;
                                }
                                break;
                            case 6:
                                boolean bTurnOn = (deviceType[1] == 1);
                                break;
                        }
                    }
                });
        // Pushes the saved lure-light colour, and when automatic control is off the saved on/off
        // state, to the current device once at start-up.
        updateFishLuringLightStatus();


    }

    public TextView textViewConnect;
    public ImageView imageViewConnect;

    /**
     * Shows the time in 24-hour HH:mm form; it is refreshed only when a status packet arrives.
     */
    private void getCurrentSystemTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String current_time = formatter.format(curDate);
        textViewCurrentSystemTime.setText(current_time);
    }

    /**
     * Reads the phone's charge percentage from BatteryManager and chooses an icon by band.
     */
    private void getPhoneBattery() {
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        int curBatt = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        textViewPhoneBattery.setText(curBatt+"%");
        // Bands: above 75 is full, 51 to 75 three-quarters, 26 to 50 half, 25 and below low; for
        // example, exactly 50 shows the half icon.
        if(curBatt > 75) {
            imageViewPhoneBattery.setImageResource(R.mipmap.phone_battery_full);
        } else if(curBatt > 50) {
            imageViewPhoneBattery.setImageResource(R.mipmap.phone_battery_3_4);
        } else if(curBatt > 25) {
            imageViewPhoneBattery.setImageResource(R.mipmap.phone_battery_half);
        } else {
            imageViewPhoneBattery.setImageResource(R.mipmap.phone_battery_low);
        }

    }

    /**
     * Mode values other than 1 to 3 leave the icons and title untouched but are still passed to
     * the waveform widget and to native code.
     */
    private void adaptFishingMode() {
        switch (mFishingMode) {
            case 1:
                imageViewTopBarFishingMode.setImageResource(R.mipmap.topbar_fishingmode_boat);
                textViewTopBarFishingMode.setText(R.string.fishingmode_boat);
                imageViewRightBarFishingMode.setImageResource(R.mipmap.ic_fishingmode_boat);
                break;
            case 2:
                imageViewTopBarFishingMode.setImageResource(R.mipmap.topbar_fishingmode_lake);
                textViewTopBarFishingMode.setText(R.string.fishingmode_lake);
                imageViewRightBarFishingMode.setImageResource(R.mipmap.ic_fishingmode_lake);
                break;
            case 3:
                imageViewTopBarFishingMode.setImageResource(R.mipmap.topbar_fishingmode_ice);
                textViewTopBarFishingMode.setText(R.string.fishingmode_ice);
                imageViewRightBarFishingMode.setImageResource(R.mipmap.ic_fishingmode_ice);
                break;
            default:
                break;
        }
        widgetWaveForm.setFishingMode(mFishingMode);
        UtilNative.setFishingMode(mFishingMode);
    }

    /**
     * Refreshes the popup's device list first, then fills the top bar from the DeviceInfo of the
     * current socket's IP. If a socket exists but no DeviceInfo is found for its IP, the top bar
     * keeps its previous values.
     */
    private void updateDeviceInfo() {
        getDeviceList();
        if(ServiceSocket.getCurrentSocket() != null) {
            String szIp = ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress();
            ServiceSocket.DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(szIp);
            if(deviceInfo != null) {
                // Hardware codes "3" and "4" hide sensor button 1, which is the only way to open
                // the sensor picker, and get the standard model name; every other code shows the
                // button and gets the pro model name.
                if(deviceInfo.hardware.equalsIgnoreCase("3") || deviceInfo.hardware.equalsIgnoreCase("4")) {
                    buttonSensorChoose1.setVisibility(View.INVISIBLE);
                    textViewTopBarDeviceName.setText("Joyfish Std");
                }
                else {
                    buttonSensorChoose1.setVisibility(View.VISIBLE);
                    textViewTopBarDeviceName.setText("Joyfish Pro");
                }
                textViewDeviceId.setText(deviceInfo.mac);
                textViewTopBarDeviceMAC.setText(deviceInfo.mac.toUpperCase());
                // Before any automatic power control result arrives, the SI field shows the stored
                // pulse count.
                textViewTopBarDeviceSi.setText(String.format("%d", AppSetups.getParaPulseCount()));
            }
        }
        else {
            textViewTopBarDeviceName.setText(R.string.device_info_no_device);
            textViewTopBarDeviceMAC.setText("-");
            textViewTopBarDeviceSi.setText("-");
        }
    }

    /**
     * Sends the colour stored in the current device's LED info to that device. When automatic
     * light control is off, it also sends the saved on/off and flashing settings. When automatic
     * control is on, the LED is switched instead with the detection state in onClick and
     * onBackPressed.
     */
    private void updateFishLuringLightStatus() {
        if(ServiceSocket.getCurrentSocket() != null) {
            String szIp = ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress();
            ServiceSocket.DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(szIp);
            if(deviceInfo != null) {
                boolean bAutoCtrl = AppSetups.isAutoLightCtrl();

                // The colour int is split into bytes by intToBytes2, and bytes 2, 1 and 0 are
                // passed in that order as the three colour arguments.
                byte[] bytesColor = UtilDeviceInstruction.intToBytes2(deviceInfo.ledInfo.color);
                UtilDeviceInstruction.cmd_setDeviceFishLedColor(ServiceSocket.getCurrentSocket(), bytesColor[2], bytesColor[1], bytesColor[0]);
                if(!bAutoCtrl) {
                    UtilDeviceInstruction.setDeviceFishLuringLed(AppSetups.isLightTurnOn(), AppSetups.isLightFlashing(), ServiceSocket.getCurrentSocket());
                }
            }
        }
    }

    /**
     * Builds the fishing-mode popup and the device-choice popup once; onClick only shows them.
     */
    private void createPopupWindow() {
        //choose fishing mode popup window
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPopupWndFishingMode = inflater.inflate(R.layout.popup_window_choose_fishingmode, null);
        // The final true makes the popup focusable, so together with the background drawable set
        // below a touch outside the popup dismisses it.
        popupWindowFishingMode = new PopupWindow(viewPopupWndFishingMode, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowFishingMode.setTouchable(true);
        popupWindowFishingMode.setFocusable(true);
        popupWindowFishingMode.setAnimationStyle(R.style.popupAnimation);

        scrollViewPopupWndFishingMode = viewPopupWndFishingMode.findViewById(R.id.popup_window_fishingmode);
        linearLayoutPopupWindowFishingModeBoat = viewPopupWndFishingMode.findViewById(R.id.popup_window_item_fishingmode_boat);
        linearLayoutPopupWindowFishingModeBank = viewPopupWndFishingMode.findViewById(R.id.popup_window_item_fishingmode_bank);
        linearLayoutPopupWindowFishingModeIce = viewPopupWndFishingMode.findViewById(R.id.popup_window_item_fishingmode_ice);
        // The three mode items reuse the activity as click listener; onClick handles them by their
        // ids, stores the mode and dismisses the popup.
        linearLayoutPopupWindowFishingModeBoat.setOnClickListener(this);
        linearLayoutPopupWindowFishingModeBank.setOnClickListener(this);
        linearLayoutPopupWindowFishingModeIce.setOnClickListener(this);

        // Returning false lets every touch go on to the popup's normal handling.
        popupWindowFishingMode.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popupWindowFishingMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_popup_window_choose_fishingmode_backgrount));


        //choose device popup window creation
        RecyclerView recyclerViewDevicesList;
        viewPopupWindowTopbarChooseDevice = inflater.inflate(R.layout.popup_window_choose_device, null);
        recyclerViewDevicesList = viewPopupWindowTopbarChooseDevice.findViewById(R.id.popup_window_device_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDevicesList.setLayoutManager(layoutManager);
        recyclerViewDevicesList.setItemAnimator(new DefaultItemAnimator());
        // The list is filled before the adapter is created, while adapterDeviceListForPopupWnd is
        // still null, so getDeviceList skips its notify call this time.
        getDeviceList();
        adapterDeviceListForPopupWnd = new AdapterDeviceList(arrayListDeviceInfo, this);
        recyclerViewDevicesList.setAdapter(adapterDeviceListForPopupWnd);
        adapterDeviceListForPopupWnd.setOnItemClickListener(onItemClickListener);

        popupWindowTopbarChooseDevice = new PopupWindow(viewPopupWindowTopbarChooseDevice, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTopbarChooseDevice.setContentView(viewPopupWindowTopbarChooseDevice);
        popupWindowTopbarChooseDevice.setTouchable(true);
        popupWindowTopbarChooseDevice.setFocusable(true);
        popupWindowTopbarChooseDevice.setAnimationStyle(R.style.popupAnimation);
        popupWindowTopbarChooseDevice.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_popup_window_choose_device_background));
    }

    /**
     * Marks the tapped row as chosen by resetting every row's background and then setting the
     * chosen one, and makes that device's socket the current socket. If the device has no socket,
     * only a warning toast is shown and the current socket does not change.
     */
    AdapterDeviceList.OnItemClickListener onItemClickListener = new AdapterDeviceList.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            for(int i = 0; i < arrayListDeviceInfo.size(); i++) {
                arrayListDeviceInfo.get(i).containerBackground = R.drawable.drawable_popup_window_choose_fishingmode_item_background;
            }
            arrayListDeviceInfo.get(position).containerBackground = R.drawable.drawable_popup_window_choose_device_item_background_choosed;
            adapterDeviceListForPopupWnd.notifyDataSetChanged();
            // The row's IP is trimmed before lookup, so stray whitespace in the stored address
            // does not break the match against the socket map keys.
            String szIpSelected = arrayListDeviceInfo.get(position).ip.trim();
            ServiceSocket.DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(szIpSelected);
            if(deviceInfo != null) {
                if(deviceInfo.socket != null) {
                    ServiceSocket.setCurrentSocket(deviceInfo.socket);
                }
                else {
                    Toasty.warning(getBaseContext(), "此设备可能已经断开", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Rebuilds arrayListDeviceInfo from ServiceSocket's device table. The current device gets the
     * highlighted background and every other device the plain one. When there is no current
     * socket, nothing is added, so the popup shows an empty list.
     */
    private void getDeviceList() {
        arrayListDeviceInfo.clear();
        Hashtable<String, ServiceSocket.DeviceInfo> mlist = ServiceSocket.hashMapSocket.getMlist();
        Iterator<String> entries = mlist.keySet().iterator();
        while (entries.hasNext()) {
            String key = entries.next();
            ServiceSocket.DeviceInfo deviceInfo = mlist.get(key);
            if(deviceInfo != null) {
                if(ServiceSocket.getCurrentSocket() != null) {
                    String szIp = ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress();
                    // The IP comparison ignores case. Hardware "3" and "4" get their own labels,
                    // and any other code, including a missing one, gets the five-beam label.
                    if(deviceInfo.ip.equalsIgnoreCase(szIp)) {//current
                        String szHardware;
                        if("3".equals(deviceInfo.hardware)) {
                            szHardware = "单波束";
                        }else if("4".equals(deviceInfo.hardware)) {
                            szHardware = "单波束v2";
                        } else {
                            szHardware = "5波束";
                        }
                        arrayListDeviceInfo.add(new AdapterDeviceList.DeviceInfoItemBean(R.drawable.drawable_popup_window_choose_device_item_background_choosed, deviceInfo.ip, deviceInfo.mac, deviceInfo.firmware, deviceInfo.hardware, szHardware, deviceInfo.batt, deviceInfo.rssi));
                    } else {
                        String szHardware;
                        if("3".equals(deviceInfo.hardware)) {
                            szHardware = "单波束";
                        }else if("4".equals(deviceInfo.hardware)) {
                            szHardware = "单波束v2";
                        } else {
                            szHardware = "5波束";
                        }
                        arrayListDeviceInfo.add(new AdapterDeviceList.DeviceInfoItemBean(R.drawable.drawable_popup_window_choose_device_background, deviceInfo.ip, deviceInfo.mac, deviceInfo.firmware, deviceInfo.hardware, szHardware, deviceInfo.batt, deviceInfo.rssi));
                    }

                }
            }
        }
        // Tells the popup's RecyclerView the backing list changed; skipped during the first fill
        // in createPopupWindow.
        if(adapterDeviceListForPopupWnd != null) {
            adapterDeviceListForPopupWnd.notifyDataSetChanged();
        }
    }

    /**
     * Central click dispatch for the activity's views and the fishing-mode popup items. Views
     * without a case, such as the right toolbar, the device id text and the left/right radio
     * buttons, do nothing here.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.activity_fish_detector_back:
                onBackPressed();
                break;
            case R.id.activity_fish_detector_state:
                // Starting or stopping needs at least one registered device; the current socket's
                // IP must then map to a DeviceInfo entry.
                if(ServiceSocket.hashMapSocket.getDeviceCount() == 0) {
                    Toasty.error(getBaseContext(), "no device online!", Toast.LENGTH_SHORT).show();
                    break;
                }
                //for hardware support
                String szIp = ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress();
                ServiceSocket.DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(szIp);
                if(deviceInfo == null) {
                    Toasty.error(getBaseContext(), "Device Selected is Not exist! ip:"+szIp, Toast.LENGTH_SHORT).show();
                    break;
                }
                int nPower = deviceInfo.batt;
                // Stores the hardware code for the form-change button; a hardware string that is
                // not a number makes parseInt throw here.
                hardware = Integer.parseInt(deviceInfo.hardware);
                // Low battery (below 30) blocks only starting; when detection is running, the tap
                // can still stop it. For example, battery 20 while idle shows an error, and
                // battery 20 while detecting sends a stop.
                if(nPower < 30 && !mbIsToStartDetect) {
                    Toasty.error(getBaseContext(), "Device Low Battery Power now!", Toast.LENGTH_SHORT).show();
                    break;
                }
                else if(UtilDeviceInstruction.getCurrentDeviceWorkingStatus() == UtilDeviceInstruction.DEVICE_STATUS_CHARGING_ON_E) {
                    Toasty.error(getBaseContext(), "Device Status: Charging !", Toast.LENGTH_SHORT).show();
                    break;
                }
                else if(UtilDeviceInstruction.getCurrentDeviceWorkingStatus() == UtilDeviceInstruction.DEVICE_STATUS_OTA_DFU_E) {
                    Toasty.error(getBaseContext(), "Device Status: OTA FW updating !", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The flag is flipped before sending, so start_tx receives the new desired state:
                // true asks the device to start and false to stop.
                mbIsToStartDetect = !mbIsToStartDetect;
                boolean bIsSuc = UtilDeviceInstruction.start_tx(mbIsToStartDetect, ServiceSocket.getCurrentSocket());
                if(bIsSuc) {
                    // With automatic light control, the lure LED follows detection: on when
                    // starting and off when stopping, keeping the saved flashing setting.
                    if(AppSetups.isAutoLightCtrl()) {
                        UtilDeviceInstruction.setDeviceFishLuringLed(mbIsToStartDetect, AppSetups.isLightFlashing(), ServiceSocket.getCurrentSocket());
                    }

                    Toasty.success(getApplication().getBaseContext(), "已设置设置探鱼状态,请等待设备响应！"+mbIsToStartDetect, Toast.LENGTH_SHORT).show();
                }
                else {
                    Toasty.error(getApplication().getBaseContext(), "设置探鱼模式失败！"+mbIsToStartDetect, Toast.LENGTH_SHORT).show();
                }
                // reset the auto power control state when detection stops.
                if(AppSetups.isAutoPwrCtrl() && !mbIsToStartDetect) {
                    UtilDeviceInstruction.mDoAPCcfg.clean();
                }
                break;
            // A tap on the waveform only sets the full-screen flag again, which brings the screen
            // back to full screen if it has been left.
            case R.id.activity_wave_form:
                //go back to fullscreen
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            // Fishing mode cannot be changed during detection; the popup opens against the right
            // edge, shifted by the toolbar's width.
            case R.id.activity_fish_detector_fishingmode:
                if(mbIsToStartDetect) {
                    Toasty.info(getApplication().getBaseContext(), "探测正在进行中，请先停止再切换探鱼模式", Toast.LENGTH_SHORT).show();
                    break;
                }
                popupWindowFishingMode.showAtLocation(view, Gravity.RIGHT, relativeLayoutRightToolbar.getWidth(), 0);
                break;
            // The device popup opens only while idle; updateDeviceInfo refreshes the list just
            // before showing it.
            case R.id.fishing_top_toolbar_part_dev:
                if(mbIsToStartDetect) {
                    Toasty.info(getBaseContext(), "探测正在进行中，请先停止再切换设备", Toast.LENGTH_SHORT).show();
                    break;
                }
                updateDeviceInfo();
                popupWindowTopbarChooseDevice.showAsDropDown(view);
                break;
            // Each mode item stores the new mode under FISHINGMODE, closes the popup and reapplies
            // the mode to the icons, the waveform widget and native code.
            case R.id.popup_window_item_fishingmode_boat:
                mFishingMode = 1;
                utilSharedPreferences.put("FISHINGMODE", ""+mFishingMode);
                popupWindowFishingMode.dismiss();
                adaptFishingMode();
                break;
            case R.id.popup_window_item_fishingmode_bank:
                mFishingMode = 2;
                utilSharedPreferences.put("FISHINGMODE", ""+mFishingMode);
                popupWindowFishingMode.dismiss();
                adaptFishingMode();
                break;
            case R.id.popup_window_item_fishingmode_ice:
                mFishingMode = 3;
                utilSharedPreferences.put("FISHINGMODE", ""+mFishingMode);
                popupWindowFishingMode.dismiss();
                adaptFishingMode();
                break;
            // Sensor button 1 works as a toggle. When collapsed, it shows buttons 2 to 5 and
            // resets its own icon to sensor 1. When expanded, it hides them and tells the waveform
            // to show sensor 1.
            case R.id.activity_fish_detector_sensor_choose1:
                choosing_sensor_id = 1;
                if(mbIsShowAllSensorButton) {
                    buttonSensorChoose2.setVisibility(View.INVISIBLE);
                    buttonSensorChoose3.setVisibility(View.INVISIBLE);
                    buttonSensorChoose4.setVisibility(View.INVISIBLE);
                    buttonSensorChoose5.setVisibility(View.INVISIBLE);
                    widgetWaveForm.setWitchShow(choosing_sensor_id);
                }
                else {
                    buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_1);
                    buttonSensorChoose2.setVisibility(View.VISIBLE);
                    buttonSensorChoose3.setVisibility(View.VISIBLE);
                    buttonSensorChoose4.setVisibility(View.VISIBLE);
                    buttonSensorChoose5.setVisibility(View.VISIBLE);
                }
                mbIsShowAllSensorButton = !mbIsShowAllSensorButton;
                break;
            // Choosing sensors 2 to 5 shows that sensor, puts its icon on button 1 so the
            // collapsed picker shows the selection, and collapses the picker.
            case R.id.activity_fish_detector_sensor_choose2:
                choosing_sensor_id = 2;
                widgetWaveForm.setWitchShow(choosing_sensor_id);
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_2);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;
                break;
            case R.id.activity_fish_detector_sensor_choose3:
                choosing_sensor_id = 3;
                widgetWaveForm.setWitchShow(choosing_sensor_id);
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_3);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;
                break;
            case R.id.activity_fish_detector_sensor_choose4:
                choosing_sensor_id = 4;
                widgetWaveForm.setWitchShow(choosing_sensor_id);
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_4);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;
                break;
            case R.id.activity_fish_detector_sensor_choose5:
                choosing_sensor_id = 5;
                widgetWaveForm.setWitchShow(choosing_sensor_id);
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_5);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;
                break;
            // A tap on a radio button does what a tap on its box does.
            case R.id.activity_fish_detector_wifi_unit_meter_radiobutton:
            // The unit change is applied to the waveform ruler and to the check marks;
            // mIsUnitMeter is static, so the choice carries over to the next instance of this
            // activity.
            case R.id.activity_fish_detector_wifi_unit_meter_box:
                mIsUnitMeter = true;
                widgetWaveForm.setRulerUnit(mIsUnitMeter);
                radioButtonMeter.setChecked(true);
                radioButtonFoot.setChecked(false);
                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);
                break;
            case R.id.activity_fish_detector_wifi_unit_foot_radiobutton:
            case R.id.activity_fish_detector_wifi_unit_foot_box:
                mIsUnitMeter = false;
                widgetWaveForm.setRulerUnit(mIsUnitMeter);
                radioButtonMeter.setChecked(false);
                radioButtonFoot.setChecked(true);
                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check_non);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check);
                break;
            // Cycles the display form. Hardware 3 and 4 alternate between wave and fish forms;
            // other hardware goes wave, fish, radar, then back to wave. The button icon always
            // shows the form the next tap will switch to.
            case R.id.activity_fish_detector_change_form:
                if(WidgetWaveForm.mFormType == WidgetWaveForm.WAVE_FORM) {
                    // hardware is the value saved by the last successful state-button tap, or 1
                    // before that, which selects the three-form cycle.
                    if(hardware == 3 || hardware == 4) {
                        widgetWaveForm.setFormType(WidgetWaveForm.FISH_FORM);
                        buttonChangeForm.setImageResource(R.mipmap.ic_wave);
                    }
                    else {
                        widgetWaveForm.setFormType(WidgetWaveForm.FISH_FORM);
                        buttonChangeForm.setImageResource(R.mipmap.ic_radar);
                    }
                }
                else if(WidgetWaveForm.mFormType == WidgetWaveForm.FISH_FORM) {
                    if(hardware == 3 || hardware == 4) {
                        buttonChangeForm.setImageResource(R.mipmap.ic_fish);
                        widgetWaveForm.setFormType(WidgetWaveForm.WAVE_FORM);
                    }
                    else {
                        buttonChangeForm.setImageResource(R.mipmap.ic_wave);
                        widgetWaveForm.setFormType(WidgetWaveForm.RADAR_FORM);
                    }
                }
                else if(WidgetWaveForm.mFormType == WidgetWaveForm.RADAR_FORM) {
                    buttonChangeForm.setImageResource(R.mipmap.ic_fish);
                    widgetWaveForm.setFormType(WidgetWaveForm.WAVE_FORM);
                }
                break;
            // Only the boxes select the ruler side; the left and right radio buttons were given
            // this listener but have no case here.
            case R.id.activity_fish_detector_position_right_box:
                mIsLeftRuler = false;
                widgetWaveForm.setRulerLocation(mIsLeftRuler);
                radioButtonLeft.setChecked(false);
                radioButtonRight.setChecked(true);
                radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
                radioButtonRight.setBackgroundResource(R.mipmap.ic_check);
                break;
            case R.id.activity_fish_detector_position_left_box:
                mIsLeftRuler = true;
                widgetWaveForm.setRulerLocation(mIsLeftRuler);
                radioButtonLeft.setChecked(true);
                radioButtonRight.setChecked(false);
                radioButtonLeft.setBackgroundResource(R.mipmap.ic_check);
                radioButtonRight.setBackgroundResource(R.mipmap.ic_check_non);
                break;
        }
    }

    /**
     * Debug logging under the class's simple name.
     */
    private void log(String szLog) {
        Log.d(TAG, szLog);
    }

}
