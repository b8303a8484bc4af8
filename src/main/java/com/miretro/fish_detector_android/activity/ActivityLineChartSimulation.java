/*
 * Replays recorded sensor data onto a line-chart widget, with no live device connected. onCreate
 * binds the views, sends every click to onClick, sets the starting icons and status text, and
 * collects the file lists. The start/pause button flips the shared static flag mbIsDetectorStart
 * and bumps mReplayRun. On start it queues simulationDataBuffer2 on the application executor. That
 * method reads each record file, decodes it with the native helpers, feeds the wave to the chart,
 * and posts depth and file text to the UI thread. The ruler side, unit and single-sensor buttons
 * change static flags and the chart's settings directly.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.widget.WidgetLineChart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Its state is split between static fields, shared across instances and with the worker thread,
 * and per-instance view references that are bound in onCreate.
 */
public class ActivityLineChartSimulation extends BaseActivity implements View.OnClickListener {

    //水深显示格式
    public DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    /**
     * Volatile because the worker thread checks it in its loops while the UI thread changes it.
     * Clearing it makes a running replay stop at its next check.
     */
    public static volatile boolean mbIsDetectorStart = false;
    /**
     * True while sensor buttons 2-5 are shown. Button 1 toggles it, and buttons 2-5 set it back to
     * false.
     */
    public static boolean mbIsShowAllSensorButton = false;

    /**
     * Set in onCreate to every file found under path, oldest first; simulationDataBuffer reads
     * files from it by index.
     */
    public ArrayList<File> arraylistFile;
    /**
     * Names in RAWDATA_FILE_PATH. simulationDataBuffer uses its length, not arraylistFile's size,
     * as the point where its index wraps.
     */
    public String[] fileLists;

    /**
     * Root that getFiles scans recursively to build arraylistFile.
     */
    String path = Environment.getExternalStorageDirectory()+"/fish_detector/";

    public static boolean mIsUnitMeter = true; //位于米制单位
    public static boolean mIsLeftRuler = false; //刻度尺位于左边
    public static boolean mbIsWaveForm = true; //获取波型数据

    public UtilSharedPreferences utilSharedPreferences;

    //屏的左边box
    public LinearLayout linearLayoutLeftBox;
    //屏的右边box
    public LinearLayout linearLayoutRightBox;

    //单位
    public RadioButton radioButtonMeter;
    public RadioButton radioButtonFoot;
    //公英制的单位盒
    public LinearLayout linearLayoutUnitMeterBox;
    public LinearLayout linearLayoutUnitFootBox;
    //左边单选
    public RadioButton radioButtonLeft;
    //右边单选
    public RadioButton radioButtonRight;

    //返回按钮
    public RelativeLayout relativeLayoutBack;

    //快捷调整组件按钮1-5,从左向右
    public ImageButton buttonSensorChoose1, buttonSensorChoose2, buttonSensorChoose3;
    public ImageButton buttonSensorChoose4, buttonSensorChoose5;

    //探测 状态按钮
    public ImageView buttonDetectorState;

    //采样个数盒
    public LinearLayout linearLayoutHighModeBox;
    public LinearLayout linearLayoutNormalModeBox;
    public LinearLayout linearLayoutLowModeBox;

    //采样个数
    public RadioButton radioButtonHighMode;
    public RadioButton radioButtonNormalMode;
    public RadioButton radioButtonLowMode;

    //电池电量
    public TextView textViewBattery;
    public ImageView imageViewBattery;

    //网络信号
    public ImageView imageViewWifiRssi;
    public TextView textViewWifiRssi;

    //连接状态
    public ImageView imageViewConnect;
    public TextView textViewConnect;

    //深度
    public TextView textViewDepth;

    //WavForm Viewer, GraphicsView
    public static boolean mbIsSimulateBuffed = false;
    /**
     * Receives every decoded wave through buffer(), called from the worker thread.
     */
    public WidgetLineChart widgetLineChart;

    //左上角标题
    public TextView textViewDeviceId;
    //文件计数
    public TextView textViewFileCount;

    //数据结构
    public LinkedHashMap<Integer, LinkedList<byte[]>> linkedHashMapWaveData;


    /**
     * The flag is cleared before finishing, so a replay still running leaves its loop at its next
     * check instead of feeding a closing screen.
     */
    @Override
    public void onBackPressed() {
        mbIsDetectorStart = false;
        UtilActivityManager.finishCurrentActivity();
        super.onBackPressed();
    }

    /**
     * setContentView must come before the findViewById calls, or they find nothing. pushActivity
     * registers this screen with the manager whose finishCurrentActivity is used in onBackPressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_linechart_simulation);
        UtilActivityManager.pushActivity(this);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //绑定组件
        relativeLayoutBack = this.findViewById(R.id.activity_fish_detector_back);
        buttonDetectorState = this.findViewById(R.id.activity_fish_detector_state);
        widgetLineChart = this.findViewById(R.id.activity_debug_linechart);
        textViewBattery = this.findViewById(R.id.activity_fish_detector_battery_text);
        imageViewBattery = this.findViewById(R.id.activity_fish_detector_battery_icon);
        imageViewWifiRssi = this.findViewById(R.id.activity_fish_detector_wifi_rssi_icon);
        textViewWifiRssi = this.findViewById(R.id.activity_fish_detector_wifi_rssi_text);
        imageViewConnect = this.findViewById(R.id.activity_fish_detector_connect_state_icon);
        textViewConnect = this.findViewById(R.id.activity_fish_detector_connect_state_text);
        textViewDepth = this.findViewById(R.id.activity_fish_detector_deep);
        buttonSensorChoose1 = this.findViewById(R.id.activity_fish_detector_sensor_choose1);
        buttonSensorChoose2 = this.findViewById(R.id.activity_fish_detector_sensor_choose2);
        buttonSensorChoose3 = this.findViewById(R.id.activity_fish_detector_sensor_choose3);
        buttonSensorChoose4 = this.findViewById(R.id.activity_fish_detector_sensor_choose4);
        buttonSensorChoose5 = this.findViewById(R.id.activity_fish_detector_sensor_choose5);
        radioButtonMeter = this.findViewById(R.id.activity_fish_detector_wifi_unit_meter_radiobutton);
        radioButtonFoot = this.findViewById(R.id.activity_fish_detector_wifi_unit_foot_radiobutton);
        radioButtonLeft = this.findViewById(R.id.activity_fish_detector_position_left);
        radioButtonRight = this.findViewById(R.id.activity_fish_detector_position_right);
        textViewDeviceId = findViewById(R.id.sliding_drawer_top_navigation_dev_id);

        linearLayoutLeftBox = this.findViewById(R.id.activity_fish_detector_position_left_box);
        linearLayoutRightBox = this.findViewById(R.id.activity_fish_detector_position_right_box);

        linearLayoutUnitMeterBox = this.findViewById(R.id.activity_fish_detector_wifi_unit_meter_box);
        linearLayoutUnitFootBox = this.findViewById(R.id.activity_fish_detector_wifi_unit_foot_box);

        textViewFileCount = this.findViewById(R.id.activity_fish_detector_file_num);
        radioButtonMeter.setOnClickListener(this);
        radioButtonFoot.setOnClickListener(this);
        radioButtonLeft.setOnClickListener(this);
        radioButtonRight.setOnClickListener(this);
        textViewDeviceId.setOnClickListener(this);

        //按钮控制
        buttonSensorChoose1.setOnClickListener(this);
        buttonSensorChoose2.setOnClickListener(this);
        buttonSensorChoose3.setOnClickListener(this);
        buttonSensorChoose4.setOnClickListener(this);
        buttonSensorChoose5.setOnClickListener(this);

        relativeLayoutBack.setOnClickListener(this);
        buttonDetectorState.setOnClickListener(this);
        widgetLineChart.setOnClickListener(this);
        // setZOrderMediaOverlay is a SurfaceView setting that puts the chart's surface above other
        // surfaces in the window; it takes effect only if set before the surface is attached.
        widgetLineChart.setZOrderMediaOverlay(true);


        linearLayoutLeftBox.setOnClickListener(this);
        linearLayoutRightBox.setOnClickListener(this);
        linearLayoutUnitMeterBox.setOnClickListener(this);
        linearLayoutUnitFootBox.setOnClickListener(this);

        //初始化图标设置
        radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
        // These icons match the default values of mIsUnitMeter and mIsLeftRuler. The statics
        // themselves are not reset here, so they keep whatever an earlier visit left.
        radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);
        radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
        radioButtonRight.setBackgroundResource(R.mipmap.ic_check);

        imageViewConnect.setImageResource(R.mipmap.ic_device_connection);
        // Connection, signal and battery show fixed starting values; this class sets them only
        // here.
        textViewConnect.setText("未连接");
        imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_1);
        imageViewBattery.setImageResource(R.mipmap.ic_battery_90);
        textViewBattery.setText("0%");


        linkedHashMapWaveData = new LinkedHashMap<>();

        // The two lists come from different roots: fileLists from RAWDATA_FILE_PATH (names only,
        // one level), arraylistFile from path (full File objects, recursive, sorted by time).
        fileLists = new File(BaseApplication.RAWDATA_FILE_PATH).list();
        arraylistFile = (ArrayList<File>) listFileSortByModifyTime(path);
        //创建文档获取
        utilSharedPreferences = new UtilSharedPreferences(this);

    }

    /**
     * 点击事件统一 处理
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each case keeps three things in step: the static flag, the chart setting and the radio
        // icons.
        switch (view.getId()) {
            //返回事件
            case R.id.activity_fish_detector_back:

                mbIsDetectorStart = false;
                onBackPressed();

                break;
            case R.id.activity_fish_detector_state:
                //测量开始
                mbIsDetectorStart = !mbIsDetectorStart;
                // The counter changes on both start and pause. Trace: the first click sets the
                // flag true and run to 1, and the worker keeps 1. The second click sets false and
                // 2. The third sets true and 3, and the new worker keeps 3. An old worker still
                // inside a read then sees 1 != 3 and exits, so two loops never feed the chart at
                // once.
                mReplayRun++;
                if(mbIsDetectorStart==true) {

                    buttonDetectorState.setImageResource(R.mipmap.ic_demo_pause); //设置为暂停

                    // The replay runs on the shared executor so file reads and native decoding
                    // stay off the UI thread.
                    BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(() -> {
                        simulationDataBuffer2();
                    }, "模拟数据加载"));

                }else {
                    //测量暂停
                    buttonDetectorState.setImageResource(R.mipmap.ic_demo_start); //设置为开始
                }
                break;
            //刻度尺位于左边
            case R.id.activity_fish_detector_position_left_box:


                    // The radios are checked here in code as well, so tapping the surrounding box
                    // gives the same result as tapping the radio.
                    mIsLeftRuler = true;
                    widgetLineChart.setRulerLocation(true);
                    radioButtonLeft.setChecked(true);
                    radioButtonRight.setChecked(false);

                    radioButtonLeft.setBackgroundResource(R.mipmap.ic_check);
                    radioButtonRight.setBackgroundResource(R.mipmap.ic_check_non);

                break;
            //刻度尺位于右边
            case R.id.activity_fish_detector_position_right_box:


                    mIsLeftRuler = false;
                    widgetLineChart.setRulerLocation(false);
                    radioButtonLeft.setChecked(false);
                    radioButtonRight.setChecked(true);

                    radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
                    radioButtonRight.setBackgroundResource(R.mipmap.ic_check);

                break;
            //公制单位、米制
            case R.id.activity_fish_detector_wifi_unit_meter_radiobutton:
            // The radio and its box share one case, so tapping either selects meters.
            case R.id.activity_fish_detector_wifi_unit_meter_box:

                mIsUnitMeter = true;
                widgetLineChart.setRulerUnit(true);
                radioButtonMeter.setChecked(true);
                radioButtonFoot.setChecked(false);

                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);


                break;

            //英制单位
            case R.id.activity_fish_detector_wifi_unit_foot_radiobutton:
            case R.id.activity_fish_detector_wifi_unit_foot_box:


                    mIsUnitMeter = false;
                    widgetLineChart.setRulerUnit(false);
                    radioButtonMeter.setChecked(false);
                    radioButtonFoot.setChecked(true);

                    radioButtonMeter.setBackgroundResource(R.mipmap.ic_check_non);
                    radioButtonFoot.setBackgroundResource(R.mipmap.ic_check);


                break;

            //波形模式
            case R.id.activity_wave_form:
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;

                case R.id.activity_fish_detector_sensor_choose1:



                    // Button 1 is a toggle. When the row is open, it closes the row and shows only
                    // sensor 1. When the row is closed, it opens the row and resets its own icon
                    // to sensor 1, without changing what the chart shows.
                    if(mbIsShowAllSensorButton==true)
                    {
                        buttonSensorChoose2.setVisibility(View.INVISIBLE);
                        buttonSensorChoose3.setVisibility(View.INVISIBLE);
                        buttonSensorChoose4.setVisibility(View.INVISIBLE);
                        buttonSensorChoose5.setVisibility(View.INVISIBLE);
                        // 只显示某一路传感器上的信号
                        widgetLineChart.setWitchShow(1);

                    }
                    else
                    {

                        buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_1);
                        buttonSensorChoose2.setVisibility(View.VISIBLE);
                        buttonSensorChoose3.setVisibility(View.VISIBLE);
                        buttonSensorChoose4.setVisibility(View.VISIBLE);
                        buttonSensorChoose5.setVisibility(View.VISIBLE);
                    }
                    mbIsShowAllSensorButton = !mbIsShowAllSensorButton;

                    break;
                case R.id.activity_fish_detector_sensor_choose2:

                    // Button 1 takes the chosen sensor's icon so the closed row shows the current
                    // choice. Clearing the flag makes the next tap on button 1 open the row again.
                    buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_2);
                    buttonSensorChoose2.setVisibility(View.INVISIBLE);
                    buttonSensorChoose3.setVisibility(View.INVISIBLE);
                    buttonSensorChoose4.setVisibility(View.INVISIBLE);
                    buttonSensorChoose5.setVisibility(View.INVISIBLE);
                    mbIsShowAllSensorButton = false;
                    // 只显示某一路传感器上的信号
                    widgetLineChart.setWitchShow(2);


                    break;

                case R.id.activity_fish_detector_sensor_choose3:

                    buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_3);
                    buttonSensorChoose2.setVisibility(View.INVISIBLE);
                    buttonSensorChoose3.setVisibility(View.INVISIBLE);
                    buttonSensorChoose4.setVisibility(View.INVISIBLE);
                    buttonSensorChoose5.setVisibility(View.INVISIBLE);
                    mbIsShowAllSensorButton = false;
                    // 只显示某一路传感器上的信号
                    widgetLineChart.setWitchShow(3);

                    break;
                case R.id.activity_fish_detector_sensor_choose4:

                    buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_4);
                    buttonSensorChoose2.setVisibility(View.INVISIBLE);
                    buttonSensorChoose3.setVisibility(View.INVISIBLE);
                    buttonSensorChoose4.setVisibility(View.INVISIBLE);
                    buttonSensorChoose5.setVisibility(View.INVISIBLE);
                    mbIsShowAllSensorButton = false;
                    // 只显示某一路传感器上的信号
                    widgetLineChart.setWitchShow(4);

                    break;
                case R.id.activity_fish_detector_sensor_choose5:

                    buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_5);
                    buttonSensorChoose2.setVisibility(View.INVISIBLE);
                    buttonSensorChoose3.setVisibility(View.INVISIBLE);
                    buttonSensorChoose4.setVisibility(View.INVISIBLE);
                    buttonSensorChoose5.setVisibility(View.INVISIBLE);
                    mbIsShowAllSensorButton = false;
                    // 只显示某一路传感器上的信号
                    widgetLineChart.setWitchShow(5);

                    break;

            default:

        }
    }
    /**
     * Written by the worker thread and copied into finalCount before each post to the UI thread.
     */
    private static int fcount = 0;

    /**
     * Changes on every start or pause, so a worker from an earlier run stops.
     */
    private static volatile int mReplayRun = 0;

    /**
     * Replays every record file in index order, then starts again from index 0, until a pause or a
     * newer run. The file count is read again on each pass, so files added between passes are
     * included.
     */
    public void simulationDataBuffer2() {
            // Taken once at entry. Every loop test compares it with mReplayRun, so this worker
            // exits as soon as a later click changes the counter.
            final int run = mReplayRun;
            try {
                while(mbIsDetectorStart && run == mReplayRun) {
                    int how_many_files = UtilDeviceInstruction.DataFileService.how_many_record_files();

                    new UtilDeviceInstruction.DataFileService.Recording();
                    // One buffer of the socket's buffer length is filled by each file read, so a
                    // file is decoded with the same size the live path uses.
                    byte[] bytesRawdata = new byte[ServiceSocket.BUFF_LENGTH];
                    UtilDeviceInstruction.DataFileService.Recording recording = new UtilDeviceInstruction.DataFileService.Recording();

                    StringBuffer filename = new StringBuffer("");
                    for(int i=0 ; i< how_many_files; i++) {
                        // Checked before each file, so a pause takes effect between files, not in
                        // the middle of a read.
                        if(mbIsDetectorStart == false || run != mReplayRun) break;
                        // fcount is static. The runnable shows a copy taken on the worker
                        // thread, so the number shown is the index of this file. It
                        // counts from 0.
                        fcount = i;
                        // bytesRawdata, recording and filename are reused for every file. The read
                        // returns the file's sensor number.
                        int sensorId = UtilDeviceInstruction.DataFileService.read_data_file_from_dir(bytesRawdata, ServiceSocket.BUFF_LENGTH, recording, filename,i);
                        // A file whose read returns zero or a negative number is skipped, with no
                        // chart or text update.
                        if(sensorId>0) {
                            // analysisData turns the raw buffer and sensor number into data, and
                            // filerAllData then turns that into the Data whose wave bytes and
                            // depthReal are used below.
                            UtilNative.Data data = UtilNative.filerAllData(UtilNative.analysisData(bytesRawdata, sensorId));

                            // Scaled down by 100 before it goes to the chart: a depthReal of 1234
                            // gives 12.34f.
                            float fDepth = (float) (data.depthReal/100.0);

                            int finalCount = fcount;
                            // Built on the worker before posting, because the next file's read
                            // overwrites recording and filename before the UI runnable may run.
                            String finalFileInfo = filename + "& " + "[pulsecount:" +recording.node.npls+"], [deviceID: "+recording.node.mac+"]";
                            // The depth shown is the chart's static per-sensor value, read when
                            // the runnable runs, not fDepth. Sensor 5 and any unexpected number
                            // both show mfDepth5.
                            runOnUiThread(() -> {

                                //显示波形信号的深度
                                switch (sensorId) {
                                    case 1: {
                                        textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth1) + " 米");
                                        break;
                                    }
                                    case 2: {
                                        textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth2) + " 米");
                                        break;
                                    }
                                    case 3: {
                                        textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth3) + " 米");
                                        break;
                                    }
                                    case 4: {
                                        textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth4) + " 米");
                                        break;
                                    }
                                    case 5: {
                                        textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth5) + " 米");
                                        break;
                                    }
                                    default: {
                                        textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth5) + " 米");
                                        break;
                                    }
                                }

                                // With finalCount 3 and 10 files this gives "File: No.3/10: " plus
                                // the file info. Because counting starts at 0, the last file shows
                                // No.9/10.
                                textViewFileCount.setText(String.format("File: No.%d/%d: ", finalCount, how_many_files) + finalFileInfo);
                            });

                            // A new ExchgVal is made for each call, and its contents are not read
                            // afterwards here.
                            UtilNative.ExchgVal retSwitch = new UtilNative.ExchgVal();
                            widgetLineChart.buffer(data.bytesWave, sensorId, fDepth, retSwitch);


                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only a worker that is still the current run clears the flag and resets the icon,
                // so a stale worker failing late cannot stop a replay that was started after it.
                if (run == mReplayRun) {
                    mbIsDetectorStart = false;
                    // Posted because the button image may only be changed on the UI thread.
                    runOnUiThread(() -> buttonDetectorState.setImageResource(R.mipmap.ic_demo_start));
                }
            }

    }


    /**
     * 模拟数据滚动
     */
    public void simulationDataBuffer() {
        // Reads text files in which each CRLF-separated line holds one integer. It keeps the first
        // 1400 as wave bytes and feeds the chart in the same way as simulationDataBuffer2, looping
        // while the flag is set.
        int index  = 0;

        //获取波形数据 (1400 points)
        byte[] bytesWave;
        int length;
        float fDepth;
        UtilNative.Data data;
        while (mbIsDetectorStart) {
            if(arraylistFile==null||arraylistFile.size()==0){continue;}
            // Wraps to 0 at the number of names in fileLists, not at arraylistFile's size.
            if(index>=fileLists.length)index=0;
            try {

                // The sensor number comes from the path. For "/a/b/c/d/x_y_3.txt", splitting on
                // "/" gives "x_y_3.txt" at index 5, splitting that on "_" gives "3.txt" at index
                // 2, and the part before the dot is "3".
                length = Integer.parseInt(arraylistFile.get(index).getPath().split("/")[5].split("_")[2].split("\\.")[0]);

                FileInputStream fis = new FileInputStream(arraylistFile.get(index));
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int ch;

                byte [] buf = new byte [1024];
                // Copies the whole file in 1024-byte chunks. bos.toString then decodes it with the
                // platform default charset.
                while((ch = fis.read(buf)) != -1) {
                    bos.write(buf, 0, ch);
                }

                String[] strBufs = bos.toString().split("\r\n");
                // Waves are capped at 1400 samples. A shorter file gives a shorter array.
                if(strBufs.length>=1400){
               bytesWave = new byte[1400];}
                else {bytesWave = new byte[strBufs.length];}
                for(int i = 0; i < bytesWave.length; i++){
                    // Empty lines stay 0. The cast keeps the low 8 bits, so 200 is stored as -56.
                    if(!strBufs[i].equalsIgnoreCase("")){
                        bytesWave[i] = (byte) Integer.parseInt(strBufs[i].trim());
                    }
                }
                fis.close();

                // A sensor number of 0 becomes 1 before decoding and charting.
                if(length==0)length = 1;
                // The next step scales depthIndex over 1400 samples to a 0-30 range: an index of
                // 700 gives 15.0.
                data = UtilNative.filerAllData(UtilNative.analysisData(bytesWave, length));
                //获取水深数据
                fDepth = 30 * (data.depthIndex/1400f);

                Log.d("Native", "Path: "+arraylistFile.get(index).getPath());

                // Copied because the UI lambda needs an effectively final value.
                int length1 = length;
                runOnUiThread(() -> {

                    //显示波形信号的深度
                    switch (length1) {
                        case 1: {
                            textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth1) + " 米");
                            break;
                        }
                        case 2: {
                            textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth2) + " 米");
                            break;
                        }
                        case 3: {
                            textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth3) + " 米");
                            break;
                        }
                        case 4: {
                            textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth4) + " 米");
                            break;
                        }
                        case 5: {
                            textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth5) + " 米");
                            break;
                        }
                        default: {
                            textViewDepth.setText(mDecimalFormat.format(WidgetLineChart.mfDepth5) + " 米");
                            break;
                        }
                    }


                });

                UtilNative.ExchgVal retSwitch = new UtilNative.ExchgVal();
                widgetLineChart.buffer(bytesWave, length, fDepth,retSwitch);
                // Advances only after a successful file. An IOException skips this line, so the
                // same file is tried again on the next pass.
                index++;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts oldest first. Long.compare is used rather than subtraction, which could overflow for
     * far-apart times. An empty result is returned as is.
     */
    public static List<File> listFileSortByModifyTime(String raw_data_files) {
        List<File> files = getFiles(raw_data_files, new ArrayList<File>());
        if(files.size() > 0){
            Collections.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2)
                {
                    return Long.compare(f1.lastModified(),f2.lastModified());
                }
            });
        }
        return files;
    }

    /**
     * Walks depth first, adding every non-directory file to the list passed in and returning that
     * same list. A path that is missing or not a directory, or a directory listFiles cannot read,
     * adds nothing. Order within each directory is whatever listFiles returns.
     */
    public static List<File> getFiles(String realpath, List<File> files) {
        File realFile = new File(realpath);
        if(realFile.isDirectory()) {
            File[] subfiles = realFile.listFiles();
            if(subfiles != null) {
                for(File file : subfiles) {
                    if(file.isDirectory()) {
                        getFiles(file.getAbsolutePath(), files);
                    } else {
                        files.add(file);
                    }
                }
            }

        }
        return files;
    }

}
