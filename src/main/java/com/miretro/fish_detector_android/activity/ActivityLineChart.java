/*
 * Runs a debug screen that draws one sensor's echo waveform from a connected fish detector and
 * lets the user tune the pulse count and two pairs of detection parameters. onCreate binds the
 * views and restores saved settings into the seek bars before attaching their listeners. It then
 * subscribes to three event-bus channels: status packets update battery, signal and run state;
 * sensor data events pass bytes through native analysis into the chart; a mode event shows a
 * toast. onClick handles start/stop, ruler side, ruler unit and the sensor chooser. It shares
 * mbIsToStartDetect with the status handler and onBackPressed, so a running detection is stopped
 * when the screen is left.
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
import android.widget.SeekBar;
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
import com.miretro.fish_detector_android.widget.WidgetLineChart;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

/**
 * Registers itself in onCreate as the click listener for every tappable view, so onClick
 * dispatches on the clicked view's id.
 */
public class ActivityLineChart extends BaseActivity implements View.OnClickListener{
    private static final String TAG = ActivityLineChart.class.getSimpleName();

    public ImageButton buttonSensorChoose1;
    public ImageButton buttonSensorChoose2;
    public ImageButton buttonSensorChoose3;
    public ImageButton buttonSensorChoose4;
    public ImageButton buttonSensorChoose5;
    /**
     * True while the four extra sensor buttons are shown. Sensor button 1 flips it, and choosing
     * sensor 2 to 5 clears it.
     */
    public boolean mbIsShowAllSensorButton = false;

    /**
     * Tracks whether the device is detecting. onClick flips it before sending start_tx, each
     * status packet resets it from the device working status, and onBackPressed sends a stop when
     * it is set.
     */
    public boolean mbIsToStartDetect = false;

    public LinearLayout linearLayoutLeftBox;
    public LinearLayout linearLayoutRightBox;
    public LinearLayout linearLayoutUnitMeterBox;
    public LinearLayout linearLayoutUnitFootBox;
    public RadioButton radioButtonMeter;
    public RadioButton radioButtonFoot;
    public RadioButton radioButtonLeft;
    public RadioButton radioButtonRight;
    /**
     * These flags are static, so the chosen ruler side and unit outlive this instance.
     * mIsLeftRuler starts false, matching the right-side radio drawn as checked in onCreate.
     */
    public static boolean mIsLeftRuler;
    public static boolean mIsUnitMeter = true;

    public UtilSharedPreferences utilSharedPreferences;

    public RelativeLayout relativeLayoutBack;
    public ImageView imageViewBattery;
    public TextView textViewBattery;
    public ImageView imageViewWifiRssi;
    public TextView textViewWifiRssi;
    public ImageView imageViewConnect;
    public TextView textViewConnect;
    public TextView textViewDepth;
    public TextView textViewDeviceId;

    public ImageView buttonDetectorState;
    public TextView textViewRssi;

    public LinearLayout linearLayoutNormalModeBox;
    public LinearLayout linearLayoutLowModeBox;
    public LinearLayout linearLayoutHighModeBox;
    public RadioButton radioButtonNormalMode;
    public RadioButton radioButtonLowMode;
    public RadioButton radioButtonHighMode;
    /**
     * Formats depth with exactly two decimals, e.g. 15 becomes 15.00.
     */
    public DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    private static int depth;
    public WidgetLineChart widgetLineChart;
    public int mWitchShow = 5;
    public static boolean mbIsWaveForm = true;

    public SeekBar seekBarPulses;
    public TextView textViewPulses;
    private static int pulse_count;

    @Override
    public void onBackPressed() {
        // If the device is detecting, it is stopped before leaving. The flag is cleared first so
        // that start_tx receives false.
        if (mbIsToStartDetect) {
            mbIsToStartDetect = false;
            UtilDeviceInstruction.start_tx(mbIsToStartDetect, ServiceSocket.getCurrentSocket());
            Log.d(TAG, "onClick: ->case activity_fish_detector_back writeDetectorOperateState()");
        }
        super.onBackPressed();
        // After the framework handles back, the activity is also removed through
        // UtilActivityManager and the auto power state is cleared. onClick applies the same
        // clearing when detection stops with adaptive depth on.
        mbIsToStartDetect = false;
        UtilActivityManager.finishCurrentActivity();
        UtilDeviceInstruction.mDoAPCcfg.clean();
    }


    /**
     * The Db pair feeds UtilNative.setBdPara and the Fd pair feeds setFdPara. Each call passes
     * both bars of its pair, read at the time of the call.
     */
    private SeekBar seekBarDbThreshold;
    private SeekBar  seekBarDbWidth;
    private SeekBar  seekBarFdThreshold;
    private SeekBar  seekBarFdSensitivity;

    private TextView textViewDbThreshold;
    private TextView textViewDbWidth;
    private TextView textViewFdThreshold;
    private TextView textViewFdSensitivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below. The activity is pushed to
        // UtilActivityManager so that finishCurrentActivity in onBackPressed can act on it.
        setContentView(R.layout.activity_debug_linechart);
        UtilActivityManager.pushActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        buttonDetectorState = findViewById(R.id.activity_fish_detector_state);
        relativeLayoutBack = findViewById(R.id.activity_fish_detector_back);

        widgetLineChart = findViewById(R.id.activity_debug_linechart);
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

        seekBarPulses = findViewById(R.id.activity_debug_pulses_seekbar);
        textViewPulses = findViewById(R.id.activity_debug_pulses_value);
        textViewRssi = findViewById(R.id.activity_debug_rssi);

        seekBarDbThreshold = findViewById(R.id.activity_debug_algorithm_db_threshold_seekbar);
        seekBarDbWidth = findViewById(R.id.activity_debug_algorithm_db_width_seekbar);
        seekBarFdThreshold = findViewById(R.id.activity_debug_algorithm_fd_threshold_seekbar);
        seekBarFdSensitivity = findViewById(R.id.activity_debug_algorithm_fd_sensitivity_seekbar);

        textViewDbThreshold = findViewById(R.id.activity_debug_algorithm_db_threshold_value);
        textViewDbWidth = findViewById(R.id.activity_debug_algorithm_db_width_value);
        textViewFdThreshold = findViewById(R.id.activity_debug_algorithm_fd_threshold_value);
        textViewFdSensitivity = findViewById(R.id.activity_debug_algorithm_fd_sensitivity_value);

        linearLayoutLeftBox = findViewById(R.id.activity_fish_detector_position_left_box);
        linearLayoutRightBox = findViewById(R.id.activity_fish_detector_position_right_box);
        linearLayoutUnitMeterBox = findViewById(R.id.activity_fish_detector_wifi_unit_meter_box);
        linearLayoutUnitFootBox = findViewById(R.id.activity_fish_detector_wifi_unit_foot_box);

        // Each radio button and its surrounding box are both wired to onClick. For the unit pair,
        // both ids share one case.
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
        widgetLineChart.setOnClickListener(this);
        // WidgetLineChart is a SurfaceView here. This puts its surface in the media-overlay layer,
        // above an ordinary surface view but still behind the window's own views.
        widgetLineChart.setZOrderMediaOverlay(true);

        linearLayoutLeftBox.setOnClickListener(this);
        linearLayoutRightBox.setOnClickListener(this);
        linearLayoutUnitMeterBox.setOnClickListener(this);
        linearLayoutUnitFootBox.setOnClickListener(this);
        buttonDetectorState.setOnClickListener(this);

        // Initial check marks draw meter and the right-side ruler as chosen, matching the defaults
        // of mIsUnitMeter and mIsLeftRuler.
        radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
        radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);
        radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
        radioButtonRight.setBackgroundResource(R.mipmap.ic_check);

        // These icons and texts stay until the first status packet on channel 04 overwrites them:
        // the not-connected label, the weakest signal icon and a full battery text.
        imageViewConnect.setImageResource(R.mipmap.ic_device_connection);
        textViewConnect.setText("未连接");



        imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_1);
        imageViewBattery.setImageResource(R.mipmap.ic_battery_90);
        textViewBattery.setText("100%");

        // A positive login count means a device has already logged in through ServiceSocket, so
        // the state button starts with the start icon.
        if(ServiceSocket.receiveLoginPackageNum > 0) {
            buttonDetectorState.setImageResource(R.mipmap.ic_device_start);
        }

        utilSharedPreferences = new UtilSharedPreferences(ActivityLineChart.this);

        // The pulse bar is set before its listener is attached, so restoring the saved count does
        // not fire onProgressChanged or send parameters to the device.
        int fintValue = AppSetups.getParaPulseCount();
        seekBarPulses.setProgress(fintValue);
        textViewPulses.setText(Integer.toString(fintValue));

        seekBarPulses.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs on every step of a drag, and on any later programmatic change, because
                // fromUser is not checked. It saves the count in AppSetups. With a logged-in
                // device it resends transmit parameters over the current socket; with none it only
                // warns.
                textViewPulses.setText("" + progress);
                AppSetups.setParaPulseCount(progress);
                if (ServiceSocket.receiveLoginPackageNum == 0) {
                    Toasty.warning(ActivityLineChart.this.getApplication().getBaseContext(), "device not connected!").show();
                } else {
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


        // Defaults to 30 when the stored text does not parse. parseInt throws
        // NumberFormatException for null as well as for bad text, and the empty catch keeps the
        // default.
        int rc = 30;
        try {
            rc = Integer.parseInt(utilSharedPreferences.get("PARA_DBTHRLD"));
        } catch (NumberFormatException e) {
        }

        // Progress is restored before the listener is attached, so loading does not call
        // setBdPara.
        seekBarDbThreshold.setProgress(rc);
        textViewDbThreshold.setText("阈值H:" + rc + "%");
        seekBarDbThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewDbThreshold.setText("阈值H:" + progress + "%");
                // The changed bar supplies its new value and the width bar its current one. For
                // example, moving the threshold to 45 with width 10 calls setBdPara(45, 10).
                UtilNative.setBdPara(progress, seekBarDbWidth.getProgress());
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final pair again when the finger lifts, reading both bars.
                UtilNative.setBdPara(seekBarDbThreshold.getProgress(), seekBarDbWidth.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });



        // The width default is 0x0a, that is 10 points, and it is kept when PARA_DBW does not
        // parse.
        int width = 0X0a;
        try {
            width = Integer.parseInt(utilSharedPreferences.get("PARA_DBW"));
        } catch (NumberFormatException e) {
        }

        seekBarDbWidth.setProgress(width);
        textViewDbWidth.setText("W: "+ width + " pts");
        seekBarDbWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewDbWidth.setText("W: "+ progress + " pts");
                // Mirrors the threshold listener: the threshold keeps its current value and the
                // width takes the new progress.
                UtilNative.setBdPara(seekBarDbThreshold.getProgress(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setBdPara(seekBarDbThreshold.getProgress(), seekBarDbWidth.getProgress());
            }
        });


        // fintValue is reused for the Fd threshold with a default of 10. The pulse value it held
        // has already been applied above.
        fintValue = 0X0a;
        try {
            fintValue = Integer.parseInt(utilSharedPreferences.get("PARA_DFTHRLD"));
        } catch (NumberFormatException e) {
        }

        seekBarFdThreshold.setProgress(fintValue);
        textViewFdThreshold.setText("阈值H:" + fintValue + "%");
        seekBarFdThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewFdThreshold.setText("阈值H:" + progress + "%");
                // Same pairing as the Db threshold, but the pair goes to setFdPara, with the
                // sensitivity bar as the second argument.
                UtilNative.setFdPara(progress, seekBarFdSensitivity.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), seekBarFdSensitivity.getProgress());
            }
        });


        // The sensitivity default is 2, read from PARA_DFW. Its label uses the same W/pts format
        // as the Db width.
        fintValue = 0X02;
        try {
            fintValue = Integer.parseInt(utilSharedPreferences.get("PARA_DFW"));
        } catch (NumberFormatException e) {
        }
        seekBarFdSensitivity.setProgress(fintValue);
        textViewFdSensitivity.setText("W: "+ fintValue + " pts");

        seekBarFdSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewFdSensitivity.setText("W: "+ progress + " pts");
                // The threshold stays at its current value and the sensitivity takes the new
                // progress.
                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilNative.setFdPara(seekBarFdThreshold.getProgress(), seekBarFdSensitivity.getProgress());
            }
        });
        // With no current socket, the chart still starts on sensor 1.
        if (ServiceSocket.getCurrentSocket() != null) {
            String deviceHostAddress = ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress();
            // Device details are looked up by the socket's remote host address. For a socket that
            // is not connected, getInetAddress returns null.
            ServiceSocket.DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(deviceHostAddress);

            if (deviceInfo != null) {
                // Hardware codes 3 and 4 hide sensor button 1, and since that button opens the
                // chooser, sensors 2 to 5 cannot be picked either. Both branches show sensor 1.
                if(deviceInfo.hardware.equalsIgnoreCase("3") ||
                        deviceInfo.hardware.equalsIgnoreCase("4")){
                    buttonSensorChoose1.setVisibility(View.INVISIBLE);
                    widgetLineChart.setWitchShow(1);
                } else {
                    buttonSensorChoose1.setVisibility(View.VISIBLE);
                    widgetLineChart.setWitchShow(1);
                }

                // The device id text shows the device's mac field.
                textViewDeviceId.setText(deviceInfo.mac);
            }
        } else {
            widgetLineChart.setWitchShow(1);
        }

        // Receiving Fish Detector Status Data.
        LiveEventBus
                .get("04")
                .observeSticky(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // observeSticky delivers the last posted packet on subscribe, so the
                        // status fills in at once if a packet arrived earlier. The payload is cast
                        // to byte[] and must hold at least 20 bytes, since indices 16 to 19 are
                        // read.
                        byte[] rx2ByteMsg = (byte[]) o;

                        // 剩余电量百分比位于 index 17，RSSI 取 index 16 的按位取反值
                        byte batteryValue = rx2ByteMsg[17];
                        // The byte is turned into hex text and parsed in base 16, so the value
                        // comes from the hex digits, e.g. text 5A gives 90.
                        int batteryValueInt = Integer.parseInt(UtilDeviceInstruction.byteToHex(batteryValue), 16);
                        // The RSSI byte is inverted before parsing. For example, a received 0xB0
                        // inverts to 0x4F, which reads as 79 and falls in the 77 to 87 band.
                        int rssi =  Integer.parseInt(UtilDeviceInstruction.byteToHex((byte)(~rx2ByteMsg[16])), 16);

                        textViewBattery.setText(batteryValueInt + "%");

                        Log.d(TAG,"rssi: " + rssi);

                        textViewRssi.setText("RSSI:" + Integer.toString(rssi));

                        // Larger values mean a weaker signal here. 100 and up gets the weakest
                        // icon, 88 to 99 the second, 77 to 87 the third, and anything below 77 the
                        // strongest.
                        if (rssi >= 100) {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_1);
                            textViewWifiRssi.setText("差");
                        } else if (100 > rssi && rssi >= 88) {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_2);
                            textViewWifiRssi.setText("微");
                        } else if (88 > rssi && rssi >= 77) {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_3);
                            textViewWifiRssi.setText("良");
                        } else if (77 > rssi && rssi >= 55) {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_4);
                            textViewWifiRssi.setText("优");
                        } else {
                            imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_4);
                            textViewWifiRssi.setText("优");
                        }

                        // The bands are up to 30, 31–40, 41–70, and 71 and above.
                        if (batteryValueInt <= 30) {
                            imageViewBattery.setImageResource(R.mipmap.ic_battery_10);
                        } else if (30 < batteryValueInt && batteryValueInt <= 40) {
                            imageViewBattery.setImageResource(R.mipmap.ic_battery_40);
                        } else if (40 < batteryValueInt && batteryValueInt <= 70) {
                            imageViewBattery.setImageResource(R.mipmap.ic_battery_70);
                        } else {
                            imageViewBattery.setImageResource(R.mipmap.ic_battery_90);
                        }

                        // Bytes 18 and 19 are joined in that order, high byte first, before
                        // parsing, e.g. 0x01 and 0x2C give 300.
                        byte[] bDepth = new byte[]{rx2ByteMsg[18], rx2ByteMsg[19]};
                        String strDepth = UtilDeviceInstruction.bytesToHex(bDepth);
                        int depthInt = Integer.parseInt(strDepth, 16);

                        // Receiving any status packet marks the device as connected with the
                        // connected label.
                        imageViewConnect.setImageResource(R.mipmap.ic_device_disconnection);
                        textViewConnect.setText("已连接");

                        // The flag is re-synced from the device's working status on every packet.
                        // This keeps the start/stop toggle in onClick and the stop in
                        // onBackPressed in step with the device.
                        mbIsToStartDetect = (UtilDeviceInstruction.getCurrentDeviceWorkingStatus() == UtilDeviceInstruction.DEVICE_STATUS_DETECTING_ON_E);

                        // Idle and OTA both show the start icon, and detecting shows pause. Any
                        // other status leaves the icon unchanged.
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
                            default:
                                break;
                        }
                    }
                });

        // 传感器编号与拼接数据就绪的编号一致时，解析数据并绘制波形
        LiveEventBus
                .get("0115")
                .observeSticky(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // The payload is the sensor number as an Integer. Data is drawn only when
                        // it matches the sensor that isReady2 reports, and a zero or negative
                        // value on either side drops the event.
                        int sensor = (int) o;
                        int readySensor = 0;
                        readySensor = UtilDeviceInstruction.spliceData.isReady2();
                        if (sensor <= 0 || readySensor <= 0 || sensor != readySensor) {
                            return;
                        }
                        // A zero length leaves nothing to analyse, so the event is dropped before
                        // any buffer is allocated.
                        int inputByteSize = UtilDeviceInstruction.spliceData.data_length2();
                        if (inputByteSize == 0) {

                            return;
                        }
                        // The buffer is sized exactly to data_length2 and passed to
                        // output_good_data_and_clean to receive the assembled bytes.
                        byte[] signalHead = new byte[inputByteSize];
                        // 获取原始字节数据
                        UtilDeviceInstruction.spliceData.output_good_data_and_clean(signalHead);
                        Log.d(TAG, String.format("onCreate.onChanged: sensor: ----%d----, " +
                            "DATA_CMD_ID_FISH_DETECTOR_DATA event received, before input c++ func, the signal size is %d bytes. ", sensor, inputByteSize));


                        // 解析并过滤数据，得到深度索引和波形
                        UtilNative.Data doArray = UtilNative.analysisData(signalHead, sensor);
                        // filerAllData takes the result of analysisData, so the two calls must
                        // stay in this order.
                        UtilNative.Data dataArray = UtilNative.filerAllData(doArray);

                        // depthIndex is scaled linearly, with 1400 mapping to 30. For example,
                        // index 700 gives 15.00.
                        float depth = ((float) dataArray.depthIndex / 1400) * 30;
                        textViewDepth.setText(mDecimalFormat.format(depth) + " 米");

                        // 准备画图
                        UtilNative.ExchgVal exchgVal = new UtilNative.ExchgVal();
                        // The chart receives the filtered wave, the sensor number, the computed
                        // depth and a new ExchgVal for this frame.
                        widgetLineChart.buffer(dataArray.bytesWave, sensor, depth, exchgVal);
                        // Auto power control runs only on sensor 1 frames, and only when AppSetups
                        // enables it. It passes the filtered ratio and the current socket to
                        // do_apc.
                        if (AppSetups.isAutoPwrCtrl() && sensor == 1) {
                            UtilDeviceInstruction.mDoAPCcfg.do_apc(dataArray.ratio, sensor, ServiceSocket.getCurrentSocket());
                        }
                    }
                });

        // This uses plain observe, not the sticky form, so only mode events posted while this
        // screen is observing show the success toast.
        LiveEventBus
                .get("ACTION_INSTRUCTION_FISH_DETECTOR_MODE")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        Toasty.success(ActivityLineChart.this.getApplication().getBaseContext(),
                                "改变探鱼深度成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids without a case, such as the chart or the device
        // id text, do nothing here.
        switch (v.getId()) {
            case R.id.activity_wave_form:
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;

            case R.id.activity_fish_detector_back:
                // The back view reuses onBackPressed, so the stop command and cleanup run the same
                // way as for the system back key.
                this.onBackPressed();
                break;
            case R.id.activity_fish_detector_state:


                // A login count of zero means no device has logged in, so no command is sent.
                if (ServiceSocket.receiveLoginPackageNum == 0) {
                    Toasty.error(getBaseContext(), "no device online!", Toast.LENGTH_SHORT).show();
                } else {
                    // The battery level defaults to 100 when no device info is found, which lets
                    // the toggle go ahead.
                    int batteryValue = 100;
                    String deviceHostAddress = ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress();
                    ServiceSocket.DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(deviceHostAddress);
                    if (deviceInfo != null) {
                        batteryValue = deviceInfo.batt;
                    }
                    // Low battery only blocks starting; with a logged-in device, stopping still
                    // goes ahead. For example, batt 25 while detecting still sends the stop.
                    if (batteryValue < 30 && !mbIsToStartDetect) {
                        Toasty.error(getBaseContext(), "device low battery power now!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The flag is flipped before start_tx, so the call sends the newly wanted
                        // state.
                        mbIsToStartDetect = !mbIsToStartDetect;
                        UtilDeviceInstruction.start_tx(mbIsToStartDetect, ServiceSocket.getCurrentSocket());
                        Log.d(TAG, "onClick:-> case: activity_fish_detector_state writeDetectorOperateState(): current socket: "
                                + ServiceSocket.getCurrentSocket().toString());
                        // On a stop with adaptive depth enabled, the auto power state is cleared.
                        if (!mbIsToStartDetect && AppSetups.isAdaptDepth()) {
                            UtilDeviceInstruction.mDoAPCcfg.clean();
                        }
                        Toasty.success(this.getApplication().getBaseContext(), "已设置设置探鱼状态,请等待设备响应！" + mbIsToStartDetect, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.activity_fish_detector_position_left_box:
                // The ruler side is stored in the static flag and pushed to the chart. The check
                // images are swapped by hand alongside setChecked, because the radios are drawn by
                // their backgrounds.
                mIsLeftRuler = true;
                widgetLineChart.setRulerLocation(mIsLeftRuler);

                radioButtonLeft.setChecked(true);
                radioButtonRight.setChecked(false);

                radioButtonLeft.setBackgroundResource(R.mipmap.ic_check);
                radioButtonRight.setBackgroundResource(R.mipmap.ic_check_non);

                break;

            case R.id.activity_fish_detector_position_right_box:
                mIsLeftRuler = false;
                widgetLineChart.setRulerLocation(mIsLeftRuler);

                radioButtonLeft.setChecked(false);
                radioButtonRight.setChecked(true);

                radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
                radioButtonRight.setBackgroundResource(R.mipmap.ic_check);

                break;

            // A tap on a radio button does what a tap on its box does.
            case R.id.activity_fish_detector_wifi_unit_meter_radiobutton:
            case R.id.activity_fish_detector_wifi_unit_meter_box:
                // The unit choice goes to the static mIsUnitMeter and to the chart's ruler, with
                // the check images swapped as for the ruler side.
                mIsUnitMeter = true;
                widgetLineChart.setRulerUnit(mIsUnitMeter);

                radioButtonMeter.setChecked(true);
                radioButtonFoot.setChecked(false);

                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);

                break;


            case R.id.activity_fish_detector_wifi_unit_foot_radiobutton:
            case R.id.activity_fish_detector_wifi_unit_foot_box:
                // Foot is the same pattern with the flags reversed.
                mIsUnitMeter = false;
                widgetLineChart.setRulerUnit(mIsUnitMeter);

                radioButtonMeter.setChecked(false);
                radioButtonFoot.setChecked(true);

                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check_non);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check);

                break;

            case R.id.activity_fish_detector_sensor_choose1:
                // Sensor button 1 is also the chooser's toggle. When the chooser is open, a tap
                // hides buttons 2 to 5 and selects sensor 1. When it is closed, a tap shows them
                // and resets this button's icon to sensor 1 without changing the chart.
                if (mbIsShowAllSensorButton) {
                    buttonSensorChoose2.setVisibility(View.INVISIBLE);
                    buttonSensorChoose3.setVisibility(View.INVISIBLE);
                    buttonSensorChoose4.setVisibility(View.INVISIBLE);
                    buttonSensorChoose5.setVisibility(View.INVISIBLE);

                    widgetLineChart.setWitchShow(1);
                } else {
                    buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_1);
                    buttonSensorChoose2.setVisibility(View.VISIBLE);
                    buttonSensorChoose3.setVisibility(View.VISIBLE);
                    buttonSensorChoose4.setVisibility(View.VISIBLE);
                    buttonSensorChoose5.setVisibility(View.VISIBLE);
                }
                // The flag is flipped after either branch, so the next tap does the opposite.
                mbIsShowAllSensorButton = !mbIsShowAllSensorButton;


                break;

            case R.id.activity_fish_detector_sensor_choose2:


                // Choosing a sensor from 2 to 5 puts its icon on button 1, closes the chooser and
                // switches the chart. For example, sensor 3 calls setWitchShow(3).
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_2);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);

                mbIsShowAllSensorButton = false;
                widgetLineChart.setWitchShow(2);

                break;

            case R.id.activity_fish_detector_sensor_choose3:


                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_3);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);

                mbIsShowAllSensorButton = false;
                widgetLineChart.setWitchShow(3);
                break;

            case R.id.activity_fish_detector_sensor_choose4:


                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_4);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);

                mbIsShowAllSensorButton = false;
                widgetLineChart.setWitchShow(4);
                break;

            case R.id.activity_fish_detector_sensor_choose5:
                // Same pattern as sensors 2 to 4, here for sensor 5.
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_5);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);

                mbIsShowAllSensorButton = false;
                widgetLineChart.setWitchShow(5);
                break;
        }
    }
}
