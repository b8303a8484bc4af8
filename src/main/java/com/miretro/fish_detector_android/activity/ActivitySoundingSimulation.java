/*
 * Plays back recorded sounding data onto a WidgetSoundingForm, driven from a start/stop button.
 * onCreate binds the views, shows fixed status icons and collects the raw-data files sorted oldest
 * first. Starting sets the volatile mbIsDetectorStart flag and submits simulationDataBuffer2 to
 * BaseApplication.executorService. That loop reads record files through
 * UtilDeviceInstruction.DataFileService, runs them through UtilNative analysis and filtering,
 * posts depth and file info to the UI thread, and feeds the form. Clearing the flag, or starting a
 * newer run that bumps mPlaybackGeneration, ends the loop. Other taps pick the displayed sensor
 * channel, ruler unit and ruler side; the last two are kept in static flags and pushed to the
 * form.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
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
import com.miretro.fish_detector_android.widget.WidgetSoundingForm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivitySoundingSimulation extends BaseActivity implements View.OnClickListener {
    //当前读取的文件序号
    private static int fcount;
    //控件相关
    public RelativeLayout relativeLayoutBack;//返回按钮
    public ImageView buttonDetectorState;//检测开始停止按钮
    public ImageButton buttonSensorChoose1, buttonSensorChoose2, buttonSensorChoose3, buttonSensorChoose4, buttonSensorChoose5;//传感器选择按钮
    public RadioButton radioButtonMeter, radioButtonFoot, radioButtonLeft, radioButtonRight;//单位、位置选择
    public ImageView imageViewBattery;//电池信息
    public ImageView imageViewWifiRssi;//Wifi强度信息
    public TextView textViewWifiRssi;//Wifi强度信息
    public ImageView imageViewConnect;//设备连接状态
    public TextView textViewConnect;//设备连接状态
    public TextView textViewBattery;//电池信息
    public TextView textViewDepth;//深度显示
    public TextView textViewFileCount;//文件序号显示
    public TextView textViewDeviceId;//设备ID显示
    public LinearLayout linearLayoutLeftBox;//左侧
    public LinearLayout linearLayoutRightBox;//右侧
    public LinearLayout linearLayoutUnitMeterBox;//刻度单位米
    public LinearLayout linearLayoutUnitFootBox;//刻度单位英尺
    public LinearLayout linearLayoutNormalModeBox;
    public LinearLayout linearLayoutHighModeBox;
    public LinearLayout linearLayoutLowModeBox;
    public RadioButton radioButtonNormalMode;//正常采样模式
    public RadioButton radioButtonHighMode;//高度采样模式
    public RadioButton radioButtonLowMode;//低度采样正常
    public WidgetSoundingForm widgetSoundingForm;
    /**
     * True while sensor buttons 2 to 5 are visible; the sensor 1 button flips it, and choosing 2
     * to 5 resets it to false.
     */
    public boolean mbIsShowAllSensorButton = false;
    public static boolean mbIsSimulateBuffed = false;
    /**
     * Static, so the chosen ruler side outlives this activity instance; only onClick writes it.
     */
    public static boolean mIsLeftRuler = false;
    /**
     * Static like mIsLeftRuler; onClick sets it together with the form's ruler unit.
     */
    public static boolean mIsUnitMeter = true;//刻度单位：m
    /**
     * Written on the UI thread and polled by the worker loops; volatile so a worker sees a stop
     * without other synchronisation.
     */
    public volatile boolean mbIsDetectorStart = false;//测深是否开启？默认关闭
    /**
     * Each simulationDataBuffer2 run takes the next value and keeps going only while its value is
     * still the latest. Example: run A gets 1, the user stops and restarts, run B gets 2. A then
     * sees 2 != 1 and exits even though the flag is true again.
     */
    private final AtomicInteger mPlaybackGeneration = new AtomicInteger();
    public static boolean mbIsWaveForm = true;//默认显示波形
    public LinkedHashMap<Integer, LinkedList<byte[]>> linkedHashMapWaveData;//放置每个传感器解析出的波形数据
    /**
     * Pattern "0.00" gives two decimals, e.g. 3.456 becomes "3.46".
     */
    public DecimalFormat mDecimalFormat = new DecimalFormat("0.00");//保留两位小数
    //集合文件列表加载
    public ArrayList<File> arraylistFile;
    /**
     * Only the direct entries of that directory, not recursive; simulationDataBuffer uses its
     * length as the wrap-around bound.
     */
    public String[] fileLists;
    //偏好设置
    public UtilSharedPreferences utilSharedPreferences;
    String path = Environment.getExternalStorageDirectory() + "/fish_detector/";

    @Override
    public void onBackPressed() {
        // Clearing the flag first lets a running worker leave its loop once the activity finishes.
        mbIsDetectorStart = false;
        super.onBackPressed();
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug_sounding_simulation);

        //保存当前活动
        UtilActivityManager.pushActivity(this);

        //全屏
        //Hide status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //装载控件
        relativeLayoutBack = findViewById(R.id.activity_fish_detector_back);
        buttonDetectorState = findViewById(R.id.activity_fish_detector_state);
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
        linearLayoutLeftBox = findViewById(R.id.activity_fish_detector_position_left_box);
        linearLayoutRightBox = findViewById(R.id.activity_fish_detector_position_right_box);
        linearLayoutUnitMeterBox = findViewById(R.id.activity_fish_detector_wifi_unit_meter_box);
        linearLayoutUnitFootBox = findViewById(R.id.activity_fish_detector_wifi_unit_foot_box);
        radioButtonMeter.setOnClickListener(this);
        radioButtonFoot.setOnClickListener(this);
        radioButtonLeft.setOnClickListener(this);
        radioButtonRight.setOnClickListener(this);
        textViewDeviceId.setOnClickListener(this);


        textViewFileCount = findViewById(R.id.activity_fish_detector_file_num);

        //点击事件
        buttonSensorChoose1.setOnClickListener(this);
        buttonSensorChoose2.setOnClickListener(this);
        buttonSensorChoose3.setOnClickListener(this);
        buttonSensorChoose4.setOnClickListener(this);
        buttonSensorChoose5.setOnClickListener(this);
        relativeLayoutBack.setOnClickListener(this);
        buttonDetectorState.setOnClickListener(this);
        // A new instance starts with the flag false, so the start icon is shown here.
        buttonDetectorState.setImageResource(mbIsDetectorStart ? R.mipmap.ic_demo_pause : R.mipmap.ic_demo_start);
        widgetSoundingForm.setOnClickListener(this);
        // WidgetSoundingForm is a surface view; this places its surface in the media-overlay layer
        // of the window.
        widgetSoundingForm.setZOrderMediaOverlay(true);
        linearLayoutLeftBox.setOnClickListener(this);
        linearLayoutRightBox.setOnClickListener(this);
        linearLayoutUnitMeterBox.setOnClickListener(this);
        linearLayoutUnitFootBox.setOnClickListener(this);

        // 初始数据展示
        radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
        radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);
        radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
        radioButtonRight.setBackgroundResource(R.mipmap.ic_check);

        imageViewConnect.setImageResource(R.mipmap.ic_device_connection);
        //文本
        textViewConnect.setText("未连接");
        //信号强度图标
        imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_1);
        //电池图标
        imageViewBattery.setImageResource(R.mipmap.ic_battery_90);
        textViewBattery.setText("0%");

        //数据集合初始化
        linkedHashMapWaveData = new LinkedHashMap<>();

        // 回放文件加载，展示
        fileLists = new File(BaseApplication.RAWDATA_FILE_PATH).list();
        // The cast holds because getFiles fills and returns the same ArrayList it was given.
        this.arraylistFile = (ArrayList<File>) listFileSortByModifyTime(BaseApplication.RAWDATA_FILE_PATH);
        // 偏好设置文件加载
        this.utilSharedPreferences = new UtilSharedPreferences(this);
    }

    /**
     * Alternative playback loop over arraylistFile: each file holds one decimal sample per
     * CRLF-separated line. The channel number comes from the path. Splitting by "/", element 5 is
     * taken, then its third "_" part up to the first dot. Example: element "x_y_3.txt" gives fov1
     * = 3.
     */
    public void simulationDataBuffer() {
        int count = 0;
        while (mbIsDetectorStart) {
            // With no files the loop keeps repeating without a pause until the flag is cleared.
            if (arraylistFile != null && arraylistFile.size() != 0) {
                // count wraps to 0 once it reaches the number of entries in fileLists.
                if (count >= fileLists.length) {
                    count = 0;
                }
                try {
                    // 读取当前的文件名，获取当前FOV
                    int fov1 = Integer.parseInt(arraylistFile.get(count).getPath().split("/")[5].split("_")[2].split("\\.")[0]);
                    FileInputStream fileInputStream = new FileInputStream(arraylistFile.get(count));
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = fileInputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, length);
                    }

                    String[] split = bos.toString().split("\r\n");
                    byte[] bytesWave;
                    // At most 1400 samples are used; a shorter file gives a shorter array.
                    if (split.length >= 1400) {
                        bytesWave = new byte[1400];
                    } else {
                        bytesWave = new byte[split.length];
                    }
                    for (int i = 0; i < bytesWave.length; i++) {
                        // Empty lines stay 0 in bytesWave.
                        if (!split[i].equalsIgnoreCase("")) {
                            // Values are parsed as int and narrowed to byte, so 200 becomes -56.
                            bytesWave[i] = (byte) Integer.parseInt(split[i].trim());
                        }
                    }
                    fileInputStream.close();

                    // 算法处理
                    UtilNative.Data data = UtilNative.analysisData(bytesWave, fov1);
                    data = UtilNative.filerAllData(data);
                    // Maps the index onto 30 units over 1400 samples: depthIndex 700 gives 700 /
                    // 1400 * 30 = 15.0.
                    float depth = (float) data.depthIndex / 1400 * 30;
                    // The label shows the form's stored depth for this channel (mfDepth is
                    // 0-based, fov1 is 1-based), not the local depth value.
                    runOnUiThread(() -> textViewDepth.setText(mDecimalFormat.format(WidgetSoundingForm.mfDepth[fov1 - 1]) + " 米"));
                    // The form receives the raw samples, the channel, the depth, the result of
                    // UtilNative.getSoundVelocity applied to UtilNative.getEnvTa(), and
                    // UtilNative.getEnvFs().
                    widgetSoundingForm.buffer(bytesWave, fov1, depth, UtilNative.getSoundVelocity(UtilNative.getEnvTa()), UtilNative.getEnvFs());
                    // count advances only after a successful file; after an IOException the same
                    // index is tried again.
                    count++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                continue;
            }
        }
    }

    public void simulationDataBuffer2() {
        // Taking the generation before the loop ties this run to the start press that submitted
        // it.
        final int generation = mPlaybackGeneration.incrementAndGet();
        try {
            // 监听开始
            while (mbIsDetectorStart && generation == mPlaybackGeneration.get()) {
                // The record file count is queried again on each outer pass.
                final int fileCount = UtilDeviceInstruction.DataFileService.how_many_record_files();
                // buffer, recording and fileName are allocated once per pass and refilled by
                // read_data_file_from_dir for every file in it.
                byte[] buffer = new byte[ServiceSocket.BUFF_LENGTH];
                UtilDeviceInstruction.DataFileService.Recording recording = new UtilDeviceInstruction.DataFileService.Recording();
                StringBuffer fileName = new StringBuffer();
                // Both stop conditions are checked again before each file, so a stop takes effect
                // between files rather than only at the end of a pass.
                for (int i = 0; i < fileCount && mbIsDetectorStart && generation == mPlaybackGeneration.get(); i++) {
                    fcount = i;
                    final int sensorId = UtilDeviceInstruction.DataFileService.read_data_file_from_dir(buffer, ServiceSocket.BUFF_LENGTH, recording, fileName, i);
                    // Files for which the read returns zero or less are skipped; a positive value
                    // is used as the 1-based channel.
                    if (sensorId > 0) {
                        // Debug mode and the pulse parameter from the record's npls are set before
                        // the buffer is analysed.
                        UtilNative.setDebugMode(1);
                        UtilNative.set_pulse_para(recording.node.npls, 0);

                        // 算法处理
                        UtilNative.Data data = UtilNative.analysisData(buffer, sensorId);
                        data = UtilNative.filerAllData(data);
                        // depthReal is divided by 100, so 1234 becomes 12.34.
                        float depth = (float) (data.depthReal / 100.0);

                        // fcount, the name and the record are read here, before the next file
                        // reuses them.
                        final String fileInfo = String.format("File: No.%d/%d: ", fcount, fileCount) + fileName + " [pls: " + recording.node.npls + "], [deviceID: " + recording.node.mac + "]";
                        // Views may only be touched on the UI thread, so the label updates are
                        // posted there while the worker goes on.
                        runOnUiThread(() -> {
                            textViewDepth.setText(mDecimalFormat.format(WidgetSoundingForm.mfDepth[sensorId - 1]) + " 米");
                            textViewFileCount.setText(fileInfo);
                        });
                        // Unlike simulationDataBuffer, the form gets the processed data.bytesWave
                        // rather than the raw buffer.
                        widgetSoundingForm.buffer(data.bytesWave, sensorId, depth, UtilNative.getSoundVelocity(UtilNative.getEnvTa()), UtilNative.getEnvFs());
                    }
                }
                // 10 ms pause between passes; an interrupt here ends the run through the catch
                // below.
                Thread.sleep(10);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            // Only the current run resets the flag and icon, so a late failure in a superseded run
            // cannot stop a newer one.
            if (generation == mPlaybackGeneration.get()) {
                mbIsDetectorStart = false;
                runOnUiThread(() -> buttonDetectorState.setImageResource(R.mipmap.ic_demo_start));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            //传感器选择
            case R.id.activity_fish_detector_sensor_choose1:
                // Sensor 1 works as a drop-down. When expanded, a tap hides buttons 2 to 5 and
                // selects channel 1. When collapsed, a tap only restores the sensor 1 icon and
                // shows the others, without changing the channel.
                if (mbIsShowAllSensorButton) {
                    buttonSensorChoose2.setVisibility(View.INVISIBLE);
                    buttonSensorChoose3.setVisibility(View.INVISIBLE);
                    buttonSensorChoose4.setVisibility(View.INVISIBLE);
                    buttonSensorChoose5.setVisibility(View.INVISIBLE);

                    //测深FOV指定通道
                    widgetSoundingForm.setWitchShow(1);
                } else {
                    buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_1);
                    buttonSensorChoose2.setVisibility(View.VISIBLE);
                    buttonSensorChoose3.setVisibility(View.VISIBLE);
                    buttonSensorChoose4.setVisibility(View.VISIBLE);
                    buttonSensorChoose5.setVisibility(View.VISIBLE);
                }
                mbIsShowAllSensorButton = !mbIsShowAllSensorButton;
                break;
            case R.id.activity_fish_detector_sensor_choose2:
                // Picking 2 to 5 shows that sensor's icon on button 1, collapses the list and
                // selects that channel on the form.
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_2);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;

                //测深FOV指定通道
                widgetSoundingForm.setWitchShow(2);
                break;
            case R.id.activity_fish_detector_sensor_choose3:
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_3);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;

                //测深FOV指定通道
                widgetSoundingForm.setWitchShow(3);
                break;
            case R.id.activity_fish_detector_sensor_choose4:
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_4);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;

                //测深FOV指定通道
                widgetSoundingForm.setWitchShow(4);
                break;
            case R.id.activity_fish_detector_sensor_choose5:
                buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_5);
                buttonSensorChoose2.setVisibility(View.INVISIBLE);
                buttonSensorChoose3.setVisibility(View.INVISIBLE);
                buttonSensorChoose4.setVisibility(View.INVISIBLE);
                buttonSensorChoose5.setVisibility(View.INVISIBLE);
                mbIsShowAllSensorButton = false;

                //测深FOV指定通道
                widgetSoundingForm.setWitchShow(5);
                break;

            //返回键
            case R.id.activity_fish_detector_back:
                // Clears the flag before finishing so the playback worker stops.
                mbIsDetectorStart = false;
                UtilActivityManager.finishCurrentActivity();
                break;
            //단위 (m)
            case R.id.activity_fish_detector_wifi_unit_meter_radiobutton:
            case R.id.activity_fish_detector_wifi_unit_meter_box:
                // A tap on a radio button or on its box updates the flag, the form ruler and both
                // radio icons.
                mIsUnitMeter = true;

                //画板
                widgetSoundingForm.setRulerUnit(true);

                radioButtonMeter.setChecked(true);
                radioButtonFoot.setChecked(false);
                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);
                break;
            // 단위 (feet)
            case R.id.activity_fish_detector_wifi_unit_foot_radiobutton:
            case R.id.activity_fish_detector_wifi_unit_foot_box:
                // Same as the meter case with the values reversed: flag, form ruler and both icons
                // are switched to foot.
                mIsUnitMeter = false;

                //画板
                widgetSoundingForm.setRulerUnit(false);

                radioButtonMeter.setChecked(false);
                radioButtonFoot.setChecked(true);
                radioButtonMeter.setBackgroundResource(R.mipmap.ic_check_non);
                radioButtonFoot.setBackgroundResource(R.mipmap.ic_check);
                break;

            //位置
            case R.id.activity_fish_detector_position_left_box:
                // Only the boxes are matched for position; the flag, form and icons are updated
                // together as for the unit.
                mIsLeftRuler = true;

                //画板
                widgetSoundingForm.setRulerLocation(true);

                radioButtonLeft.setChecked(true);
                radioButtonRight.setChecked(false);
                radioButtonLeft.setBackgroundResource(R.mipmap.ic_check);
                radioButtonRight.setBackgroundResource(R.mipmap.ic_check_non);
                break;
            case R.id.activity_fish_detector_position_right_box:
                mIsLeftRuler = false;

                //画板
                widgetSoundingForm.setRulerLocation(false);

                radioButtonLeft.setChecked(false);
                radioButtonRight.setChecked(true);
                radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
                radioButtonRight.setBackgroundResource(R.mipmap.ic_check);
                break;


            case R.id.activity_fish_detector_state:
                // 开始或停止循环读数据
                mbIsDetectorStart = !mbIsDetectorStart;
                if (mbIsDetectorStart) {
                    buttonDetectorState.setImageResource(R.mipmap.ic_demo_pause);
                    // 开辟子线程
                    BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(this::simulationDataBuffer2, "模拟数据加载"));
                } else {
                    buttonDetectorState.setImageResource(R.mipmap.ic_demo_start);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 根据文件修改时间排序
     */
    public static List<File> listFileSortByModifyTime(String path) {
        List<File> list = getFiles(path, new ArrayList<File>());
        if (list.size() > 0) {
            list.sort(new Comparator<File>() {
                @Override
                public int compare(File file, File newFile) {
                    return Long.compare(file.lastModified(), newFile.lastModified());
                }
            });
        }
        return list;
    }

    //获取文件
    public static List<File> getFiles(String realpath, List<File> files) {
        File realFile = new File(realpath);
        if (realFile.isDirectory()) {
            File[] subfiles = realFile.listFiles();
            if (subfiles != null) {
                for (File file : subfiles) {
                    if (file.isDirectory()) {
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
