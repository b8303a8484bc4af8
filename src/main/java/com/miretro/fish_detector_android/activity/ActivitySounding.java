/*
 * Drives the sounding screen: it binds the layout's views, turns taps into device commands and
 * display settings, and redraws status and echo data posted on LiveEventBus. The "04" observer
 * reads a status frame to update the battery, signal, connection and start/pause indicators. The
 * "0115" observer takes a completed sensor buffer from UtilDeviceInstruction.spliceData, runs it
 * through UtilNative and feeds depth and wave data to widgetSoundingForm. onClick sends start and
 * stop through UtilDeviceInstruction.start_tx and switches sensor, unit and ruler options, which
 * are kept in static fields for the life of the process. Pressing back sends a stop command first
 * if a start was the last one sent, then finishes the activity.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.AppSetups;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.widget.WidgetSlidingDrawerTop;
import com.miretro.fish_detector_android.widget.WidgetSoundingForm;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

/**
 * Every interactive view registered in onCreate uses this activity as its click listener, so
 * onClick tells the views apart only by their ids.
 */
public class ActivitySounding extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ActivitySounding.class.getSimpleName();
    public ImageView buttonDetectorState;
    public ImageButton buttonSensorChoose1;
    public ImageButton buttonSensorChoose2;
    public ImageButton buttonSensorChoose3;
    public ImageButton buttonSensorChoose4;
    public ImageButton buttonSensorChoose5;

    /**
     * Sensor the form is told to show. It is static, reset to 1 in each onCreate, and set to 1
     * through 5 by the sensor buttons.
     */
    public static int choosing_sensor_id = 1;
    /**
     * True while sensor buttons 2 to 5 are expanded. Button 1 toggles it and buttons 2 to 5 set it
     * back to false.
     */
    private volatile boolean mbIsShowAllSensorButton = false;
    /**
     * Records whether the last command sent was start. The state button flips it and back clears
     * it. Status frames never change it; they drive the start/pause icon directly.
     */
    private volatile boolean mbIsToStartDetect = false;
    public static boolean mbIsStartDDD = false;
    /**
     * Ruler unit and side. Both are static, so a choice outlives this instance; the onClick cases
     * keep them in step with the widget and the check images.
     */
    public static boolean mIsUnitMeter = true;
    public static boolean mIsLeftRuler = false;
    public static boolean mbIsWaveForm = true;
    public RelativeLayout relativeLayoutBack;
    public WidgetSoundingForm widgetSoundingForm;
    public TextView textViewBattery;//电量text
    public RadioButton radioButtonMeter;  //米
    public RadioButton radioButtonFoot;  //英尺
    public RadioButton radioButtonLeft;  //标尺位于左侧
    public RadioButton radioButtonRight;  //标尺位于右侧
    public RadioButton radioButtonLowMode;  //低灵敏度模式
    public RadioButton radioButtonNormalMode;  //正常模式
    public RadioButton radioButtonHighMode;  //高灵敏度模式

    public LinearLayout linearLayoutLeftBox;
    public LinearLayout linearLayoutRightBox;
    public LinearLayout linearLayoutUnitMeterBox;
    public LinearLayout linearLayoutUnitFootBox;
    public LinearLayout linearLayoutLowModeBox;
    public LinearLayout linearLayoutNormalModeBox;
    public LinearLayout linearLayoutHighModeBox;

    public TextView textViewDeviceId;
    public TextView textViewDepth;  //水深数值
    public ImageView imageViewBattery;  //电量图片
    public ImageView imageViewWifiRssi;   //信号
    public TextView textViewWifiRssi;
    public ImageView imageViewConnect;
    public TextView textViewConnect;
    public WidgetSlidingDrawerTop widgetSlidingDrawerTop;
    public UtilSharedPreferences utilSharedPreferences;
    private static int depth;
    private static int pulse_count = 1;
    private static int wave_count = 10;
    /**
     * Two fixed decimals with an optional integer digit: 15.0 formats as "15.00" and 0.5 as ".50".
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("#.00");

    @Override
    public void onBackPressed() {
        // The stop command goes out before the activity finishes, but only when start was the last
        // command sent from this screen.
        if (mbIsToStartDetect) {
            UtilDeviceInstruction.start_tx(false, ServiceSocket.getCurrentSocket());
            mbIsToStartDetect = false;
            Log.d(TAG, "onClick: ->case activity_fish_detector_back " +
                    "writeDetectorOperateState()");
        }
        super.onBackPressed();
        mbIsToStartDetect = false;
        // Removes the activity through the manager that onCreate pushed it onto, then cleans
        // mDoAPCcfg, the same cleanup onClick does on stop.
        UtilActivityManager.finishCurrentActivity();
        UtilDeviceInstruction.mDoAPCcfg.clean();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sounding);
        // Pushed so that UtilActivityManager.finishCurrentActivity in onBackPressed can close it.
        UtilActivityManager.pushActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        buttonDetectorState = findViewById(R.id.activity_fish_detector_state);
        relativeLayoutBack = findViewById(R.id.activity_fish_detector_back);
        widgetSoundingForm = findViewById(R.id.activity_sounding_form);
        textViewBattery = findViewById(R.id.activity_fish_detector_battery_text);
        imageViewBattery = findViewById(R.id.activity_fish_detector_battery_icon);
        imageViewWifiRssi = findViewById(R.id.activity_fish_detector_wifi_rssi_icon);
        textViewWifiRssi = findViewById(R.id.activity_fish_detector_wifi_rssi_text);
        imageViewConnect = findViewById(R.id.activity_fish_detector_connect_state_icon);
        textViewConnect = findViewById(R.id.activity_fish_detector_connect_state_text);
        textViewDepth = findViewById(R.id.activity_fish_detector_deep);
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
        //识别radiobutton的选择
        linearLayoutLeftBox = findViewById(R.id.activity_fish_detector_position_left_box);
        linearLayoutRightBox = findViewById(R.id.activity_fish_detector_position_right_box);
        linearLayoutUnitMeterBox = findViewById(R.id.activity_fish_detector_wifi_unit_meter_box);
        linearLayoutUnitFootBox = findViewById(R.id.activity_fish_detector_wifi_unit_foot_box);

        // Each radio button and its box row reach the same onClick case, so tapping either one
        // changes the setting.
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
        relativeLayoutBack.setOnClickListener(this);
        widgetSoundingForm.setOnClickListener(this);
        widgetSoundingForm.setZOrderMediaOverlay(true);
        linearLayoutLeftBox.setOnClickListener(this);
        linearLayoutRightBox.setOnClickListener(this);
        linearLayoutUnitMeterBox.setOnClickListener(this);
        linearLayoutUnitFootBox.setOnClickListener(this);

        buttonDetectorState.setOnClickListener(this);

        // The initial check images match the starting values of mIsUnitMeter (true) and
        // mIsLeftRuler (false).
        radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);  //默认米
        radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non); //英尺
        radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);  //默认标尺放在右侧
        radioButtonRight.setBackgroundResource(R.mipmap.ic_check);
        //连接状态的默认值
        imageViewConnect.setImageResource(R.mipmap.ic_device_connection);
        textViewConnect.setText("未连接");

        imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_1);
        imageViewBattery.setImageResource(R.mipmap.ic_battery_90);
        textViewBattery.setText(100 + "%");

        widgetSlidingDrawerTop = findViewById(R.id.activity_sliding_drawer_top_navigation);
        utilSharedPreferences = new UtilSharedPreferences(this);
        // With no current socket the lookup uses an empty IP. A null result skips the
        // device-specific setup, leaving sensor button 1 visible and the id text unchanged.
        String ip = "";
        if (ServiceSocket.getCurrentSocket() != null) {
            ip = ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress();
        }
        ServiceSocket.DeviceInfo currentDeviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(ip);
        if (currentDeviceInfo != null) {
            if (currentDeviceInfo.hardware != null) {
                // A hardware value of "3" or "4" hides sensor button 1; any other non-null value
                // shows it. The MAC is shown only when a hardware value is present.
                if (currentDeviceInfo.hardware.equalsIgnoreCase("3") ||
                        currentDeviceInfo.hardware.equalsIgnoreCase("4")) {
                    buttonSensorChoose1.setVisibility(View.INVISIBLE);
                } else {
                    buttonSensorChoose1.setVisibility(View.VISIBLE);
                }
                textViewDeviceId.setText(currentDeviceInfo.mac);
            }
        }
        // Every session starts on sensor 1, and the form's display ratio and wave limits are set
        // before any data arrives.
        choosing_sensor_id = 1;
        widgetSoundingForm.setWitchShow(1);
        widgetSoundingForm.setDisplayDelimiterRatio(4.0f);
        widgetSoundingForm.setMaxWavePara(1400, 200);
        // Sticky observation replays the latest status frame as soon as the observer registers, so
        // the header fills at once if a frame was posted earlier. The observer is bound to this
        // activity's lifecycle.
        LiveEventBus
                .get("04")
                .observeSticky(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // The payload must be a byte array of at least 20 bytes, since indexes 16
                        // to 19 are read below.
                        byte[] deviceStateIndex = (byte[]) o;
                        //电量
                        int batteryValue = Integer.parseInt(UtilDeviceInstruction.
                                        byteToHex(deviceStateIndex[17]),
                                16);
                        // Byte 16 is bit-inverted before parsing. If byteToHex yields two hex
                        // digits, a raw 0xB0 becomes 0x4F, which is 79.
                        int rssiValue = Integer.parseInt(UtilDeviceInstruction.
                                        byteToHex((byte) (~deviceStateIndex[16])),
                                16);//信号强度
                        // The battery text is the parsed byte 17 followed by a percent sign, with
                        // no clamping.
                        textViewBattery.setText(batteryValue + "%");
                        Log.d(TAG, "rssi: " + rssiValue);
                        // A higher parsed value means a weaker signal: 100 and up shows icon 1, 88
                        // to 99 icon 2, 77 to 87 icon 3, and below 77 icon 4. So 79 falls in the
                        // third band.
                        if (rssiValue >= 100) {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_1);
                            textViewWifiRssi.setText("差");
                        } else if (rssiValue >= 88) {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_2);
                            textViewWifiRssi.setText("微");
                        } else if (rssiValue >= 77) {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_3);
                            textViewWifiRssi.setText("良");
                        } else if (rssiValue >= 55) {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_4);
                            textViewWifiRssi.setText("优");
                        } else {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_4);
                            textViewWifiRssi.setText("优");
                        }
                        // Bands: up to 30 shows icon 10, 31 to 40 icon 40, 41 to 70 icon 70, 71
                        // and above icon 90.
                        if (batteryValue <= 30) {
                            imageViewBattery.setImageResource(R.mipmap.ic_battery_10);
                        } else if (batteryValue <= 40) {
                            imageViewBattery.setImageResource(R.mipmap.ic_battery_40);
                        } else if (batteryValue <= 70) {
                            imageViewBattery.setImageResource(R.mipmap.ic_battery_70);
                        } else {
                            imageViewBattery.setImageResource(R.mipmap.ic_battery_90);
                        }
                        byte[] paradis_b =
                                {deviceStateIndex[18],
                                        deviceStateIndex[19]};

                        Integer.parseInt(UtilDeviceInstruction.bytesToHex(paradis_b), 16);
                        //设备连接状态的改变(已连接 或 未连接)
                        imageViewConnect.setImageResource(R.mipmap.ic_device_disconnection);
                        textViewConnect.setText("已连接");

                        boolean device_current_state = mbIsToStartDetect;
                        device_current_state = UtilDeviceInstruction.getCurrentDeviceWorkingStatus() == UtilDeviceInstruction.DEVICE_STATUS_NORMAL_IDLE_E ? true : false;
                        int _device_current_state = UtilDeviceInstruction.getCurrentDeviceWorkingStatus();

                        // The icon follows the device's reported working status, not
                        // mbIsToStartDetect. Idle and firmware-update show the start icon and
                        // detecting shows pause; any other status, such as charging, leaves the
                        // icon as it was.
                        switch (_device_current_state) {
                            case UtilDeviceInstruction.DEVICE_STATUS_NORMAL_IDLE_E: {
                                buttonDetectorState.setImageResource(R.mipmap.ic_device_start);
                                break;
                            }
                            case UtilDeviceInstruction.DEVICE_STATUS_OTA_DFU_E: {
                                buttonDetectorState.setImageResource(R.mipmap.ic_device_start);
                                break;
                            }
                            case UtilDeviceInstruction.DEVICE_STATUS_DETECTING_ON_E: {
                                buttonDetectorState.setImageResource(R.mipmap.ic_device_pause);
                                break;
                            }
                        }
                    }
                });
        // This observer is sticky too, so the last posted sensor id is replayed on registration. A
        // buffer is used only when the id equals the first ready sensor from spliceData.isReady2()
        // and both are positive; events for other sensors do nothing.
        LiveEventBus
                .get("0115")
                .observeSticky(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // The event value must be an Integer sensor id; any other type makes this
                        // cast throw.
                        int sensorId = (int) o;
                        int first_ready_sensor_id =
                                UtilDeviceInstruction.spliceData.isReady2();
                        if (sensorId > 0 && first_ready_sensor_id > 0) {
                            if (sensorId == first_ready_sensor_id) {
                                // An empty ready buffer is left alone and causes no redraw.
                                if (UtilDeviceInstruction.spliceData.data_length2() == 0) {
                                    return;
                                }
                                int length = UtilDeviceInstruction.spliceData.data_length2();
                                byte[] raw_bytes_array = new byte[length];
                                // Copies the assembled bytes into an array sized from
                                // data_length2().
                                UtilDeviceInstruction.spliceData.output_good_data_and_clean(raw_bytes_array);

                                Log.d(TAG, String.format("onChanged: sensor: %d, " +
                                        "DATA_CMD_ID_FISH_DETECTOR_DATA event received, before input c++ func, " +
                                        "the signal size is %d bytes. ", sensorId, length));
                                // The raw bytes are parsed natively for this sensor and then
                                // filtered. The result supplies the depth index, the wave bytes
                                // and the ratio used below.
                                UtilNative.Data retval = UtilNative.filerAllData(UtilNative.analysisData(raw_bytes_array, sensorId));

                                // Depth scales linearly with depthIndex: an index of 700 gives 700
                                // / 1400 × 30 = 15.0, shown as "15.00 米".
                                float water_depth = (retval.depthIndex / 1400.0f *
                                        30.0f);//水深度
                                textViewDepth.setText(mDecimalFormat.format(water_depth) + " 米");
                                // The wave is passed with the id of the sensor it came from, not
                                // choosing_sensor_id, so data from every ready sensor reaches the
                                // form.
                                widgetSoundingForm.buffer(retval.bytesWave,
                                        sensorId, water_depth,
                                        UtilNative.getSoundVelocity(UtilNative.getEnvTa()),
                                        UtilNative.getEnvFs());

                                // Automatic power control runs only on sensor 1 data, and only
                                // while AppSetups enables it.
                                if (AppSetups.isAutoPwrCtrl() && sensorId == 1) {
                                    UtilDeviceInstruction.mDoAPCcfg.do_apc(retval.ratio, sensorId, ServiceSocket.getCurrentSocket());
                                }
                            }
                        }
                    }
                });
        // This observer is not sticky, so only mode-change events posted after registration show
        // the success toast.
        LiveEventBus
                .get("ACTION_INSTRUCTION_FISH_DETECTOR_MODE")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        Toasty.success(getApplication().getBaseContext(), "改变探鱼深度成功",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.activity_fish_detector_back: {
                onBackPressed();
                break;
            }
            case R.id.activity_fish_detector_state: {
                // The toggle is refused while ServiceSocket has counted no login packets.
                if (ServiceSocket.receiveLoginPackageNum == 0) {
                    Toasty.error(getBaseContext(), "no device online!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag flips before the status check and is flipped back if the command is
                // refused.
                mbIsToStartDetect = !mbIsToStartDetect;
                // Commands go out unless the device is in firmware update or charging. Example:
                // flag false and status idle, so the flag becomes true and start_tx(true) is sent.
                // With status charging instead, the flag flips back to false and an error toast
                // shows.
                if (UtilDeviceInstruction.getCurrentDeviceWorkingStatus() != UtilDeviceInstruction.DEVICE_STATUS_OTA_DFU_E
                        &&
                        UtilDeviceInstruction.getCurrentDeviceWorkingStatus() != UtilDeviceInstruction.DEVICE_STATUS_CHARGING_ON_E) {
                    UtilDeviceInstruction.start_tx(mbIsToStartDetect, ServiceSocket.getCurrentSocket());
                    // On a stop command with auto power control enabled, mDoAPCcfg is cleaned, as
                    // onBackPressed also does.
                    if (!mbIsToStartDetect) {
                        if (AppSetups.isAutoPwrCtrl()) {
                            UtilDeviceInstruction.mDoAPCcfg.clean();
                        }
                    }
                    Toasty.success(getApplication().getBaseContext(), "设置测深成功",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                mbIsToStartDetect = !mbIsToStartDetect;
                Toasty.error(getBaseContext(), "Device Status err", Toast.LENGTH_SHORT).show();
                break;
            }
            //切换传感器按钮-->切换传感器，显示的传感器的数据的确定
            case R.id.activity_fish_detector_sensor_choose1: {
                choosing_sensor_id = 1;
                // Button 1 also opens and closes the sensor menu. When the menu is closed, a tap
                // shows buttons 2 to 5 and sets its own icon to sensor 1. When open, a tap hides
                // them and tells the form to show sensor 1. choosing_sensor_id becomes 1 either
                // way, but the form is told only on the closing tap.
                if (mbIsShowAllSensorButton) {
                    buttonSensorChoose2.setVisibility(View.INVISIBLE);
                    buttonSensorChoose3.setVisibility(View.INVISIBLE);
                    buttonSensorChoose4.setVisibility(View.INVISIBLE);
                    buttonSensorChoose5.setVisibility(View.INVISIBLE);
                    widgetSoundingForm.setWitchShow(choosing_sensor_id);
                } else {
                    buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_1);
                    buttonSensorChoose2.setVisibility(View.VISIBLE);
                    buttonSensorChoose3.setVisibility(View.VISIBLE);
                    buttonSensorChoose4.setVisibility(View.VISIBLE);
                    buttonSensorChoose5.setVisibility(View.VISIBLE);
                }
                mbIsShowAllSensorButton = !mbIsShowAllSensorButton;
                break;
            }
            // Choosing sensor 2 puts its icon on button 1, closes the menu and switches the form.
            // Cases 3, 4 and 5 follow the same steps with their own id.
            case R.id.activity_fish_detector_sensor_choose2: {
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_2);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;
                choosing_sensor_id = 2;
                widgetSoundingForm.setWitchShow(choosing_sensor_id);
                break;
            }
            case R.id.activity_fish_detector_sensor_choose3: {
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_3);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;
                choosing_sensor_id = 3;
                widgetSoundingForm.setWitchShow(choosing_sensor_id);
                break;
            }
            case R.id.activity_fish_detector_sensor_choose4: {
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_4);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;
                choosing_sensor_id = 4;
                widgetSoundingForm.setWitchShow(choosing_sensor_id);
                break;
            }
            case R.id.activity_fish_detector_sensor_choose5: {
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_5);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;
                choosing_sensor_id = 5;
                widgetSoundingForm.setWitchShow(choosing_sensor_id);
                break;
            }
            // A direct tap on the radio button or on its box row sets the flag, updates the ruler
            // and redraws the check marks.
            case R.id.activity_fish_detector_wifi_unit_meter_radiobutton:
            case R.id.activity_fish_detector_wifi_unit_meter_box: {
                // The widget gets the new unit before the check images change, and the flag, the
                // widget and both images are updated together.
                mIsUnitMeter = true;
                widgetSoundingForm.setRulerUnit(mIsUnitMeter);
                radioButtonMeter.setChecked(true);
                radioButtonFoot.setChecked(false);
                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);  //默认米
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non); //英尺
                break;
            }
            case R.id.activity_fish_detector_wifi_unit_foot_radiobutton:
            case R.id.activity_fish_detector_wifi_unit_foot_box: {
                mIsUnitMeter = false;
                widgetSoundingForm.setRulerUnit(mIsUnitMeter);
                radioButtonMeter.setChecked(false);
                radioButtonFoot.setChecked(true);
                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check_non);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check);
                break;
            }
            case R.id.activity_fish_detector_position_left_box: {
                // The ruler side changes through the box rows. Each tap sets the static flag,
                // tells the widget, and swaps the checked state and images of both radio buttons.
                mIsLeftRuler = true;
                widgetSoundingForm.setRulerLocation(mIsLeftRuler);
                radioButtonLeft.setChecked(true);
                radioButtonRight.setChecked(false);
                radioButtonLeft.setBackgroundResource(R.mipmap.ic_check);
                radioButtonRight.setBackgroundResource(R.mipmap.ic_check_non);
                break;
            }
            case R.id.activity_fish_detector_position_right_box: {
                mIsLeftRuler = false;
                widgetSoundingForm.setRulerLocation(mIsLeftRuler);
                radioButtonLeft.setChecked(false);
                radioButtonRight.setChecked(true);
                radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
                radioButtonRight.setBackgroundResource(R.mipmap.ic_check);
                break;
            }
            case R.id.activity_wave_form: {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            default:
                break;
        }
    }
}
