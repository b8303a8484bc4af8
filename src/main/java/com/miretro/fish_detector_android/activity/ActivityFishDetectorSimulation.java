/*
 * Replays recorded sonar files through the native analysis code and draws each result in the
 * wave-form view. onCreate binds the views, loads four detection parameters from shared
 * preferences into seek bars, and counts the recorded files to size the progress bar; each seek
 * bar change is pushed to UtilNative and saved back. The state button flips a volatile start flag
 * and submits simulationDataBuffer2 to the shared executor. That worker reads records in turn,
 * analyses each one, buffers it into the wave view and posts text and progress updates to the UI
 * thread. A static generation counter lets a newly started worker end any older one, and the back
 * button clears the flag and resets the file iterator.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.widget.WidgetSlidingDrawerTop;
import com.miretro.fish_detector_android.widget.WidgetWaveForm;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityFishDetectorSimulation extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	private static final String TAG = ActivityFishDetectorSimulation.class.getSimpleName();

	public ImageView buttonChangeForm;
	public LinearLayout linearLayoutLowModeBox;
	public RadioButton radioButtonLowMode;
	public LinearLayout linearLayoutHighModeBox;
	public RadioButton radioButtonHighMode;
	public LinearLayout linearLayoutNormalModeBox;
	public RadioButton radioButtonNormalMode;
	public LinearLayout linearLayoutLeftBox;
	public LinearLayout linearLayoutRightBox;

	public UtilSharedPreferences utilSharedPreferences;
	DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

	public RelativeLayout relativeLayoutBack;
	public ImageView buttonDetectorState;
	public WidgetWaveForm widgetWaveForm;
	public TextView textViewTemperature;
	public TextView textViewBattery;
	public ImageView imageViewBattery;
	public ImageView imageViewWifiRssi;
	public TextView textViewWifiRssi;
	public ImageView imageViewConnect;
	public TextView textViewConnect;
	public TextView textViewDepth;
	public ImageButton buttonSensorChoose1;
	public ImageButton buttonSensorChoose2;
	public ImageButton buttonSensorChoose3;
	public ImageButton buttonSensorChoose4;
	public ImageButton buttonSensorChoose5;
	public LinearLayout linearLayoutUnitMeterBox;
	public RadioButton radioButtonMeter;
	public LinearLayout linearLayoutUnitFootBox;
	public RadioButton radioButtonFoot;
	/**
	 * Static, so the ruler side and the unit last chosen carry over to later instances of this
	 * screen; the worker's UI update reads mIsUnitMeter to pick metres or feet.
	 */
	public static boolean mIsLeftRuler = true;
	public static boolean mIsUnitMeter = true;
	/**
	 * Written on the UI thread and polled by the worker thread; volatile makes a stop tap visible
	 * to the worker on its next check.
	 */
	private static volatile boolean mbIsDetectorStart = false;
	/**
	 * Each worker takes the next value when it starts and runs only while the value is still its
	 * own, so starting a new worker ends the older ones. It is also the lock held around each
	 * record read.
	 */
	private static final AtomicInteger miWorkerGeneration = new AtomicInteger();
	/**
	 * Tracks whether sensor buttons 2 to 5 are expanded. Button 1 toggles it, and buttons 2 to 5
	 * reset it to false.
	 */
	private static boolean mbIsShowAllSensorButton = false;
	public static boolean mbIsSimulateBuffed = false;

	public RadioButton radioButtonRight;
	public RadioButton radioButtonLeft;
	public TextView textViewDeviceId;
	private ProgressBar progressBarFiles;
	private SeekBar seekBarDbThreshold;
	private SeekBar seekBarDbWidth;
	private SeekBar seekBarFdThreshold;
	private SeekBar seekBarFdSensitivity;

	public WidgetSlidingDrawerTop widgetSlidingDrawerTop;
	private TextView textViewDbThreshold;
	private TextView textViewDbWidth;
	private TextView textViewFdThreshold;
	private TextView textViewFdSensitivity;
	private static boolean mbPause = false;
	private final static Object mTagPause = new Object();

	public LinkedHashMap<Integer, LinkedList<byte[]>> linkedHashMapWaveData;

	String path = Environment.getExternalStorageDirectory() + "/fish_detector/";
	String[] fileLists;
	ArrayList<File> arraylistFile;
	/**
	 * Number of files found under the raw-data path; used as the progress bar maximum.
	 */
	private static int miFileTotal;
	/**
	 * Last value returned by iterate_read_record_files. The worker keeps reading while it is zero
	 * or more, and the UI shows it as the current file number.
	 */
	private static int fcount;
	public TextView textViewFishNum;
	public TextView textViewFileCount;
	public SwitchCompat switchCompatShowRAWData;
	 /**
	  * Read once from preferences at the start of each worker. It selects whether the raw source
	  * bytes or the processed wave bytes are drawn.
	  */
	 private static boolean mbDisplayRawData = false;

	@Override
	public void onBackPressed() {
		// Clearing the flag makes a running worker leave both of its loops at its next check.
		mbIsDetectorStart = false;
		UtilActivityManager.finishCurrentActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug_fish_detector_simulation);
		UtilActivityManager.pushActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		relativeLayoutBack = findViewById(R.id.activity_fish_detector_back);
		buttonDetectorState = findViewById(R.id.activity_fish_detector_state);
		widgetWaveForm = findViewById(R.id.activity_wave_form);
		textViewTemperature = findViewById(R.id.activity_fish_detector_temperature);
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
		buttonChangeForm = findViewById(R.id.activity_fish_detector_change_form);
		textViewFishNum = findViewById(R.id.activity_fish_detector_fish_num);
		textViewFileCount = findViewById(R.id.activity_fish_detector_file_num);
		widgetSlidingDrawerTop = findViewById(R.id.activity_sliding_drawer_top_navigation);
		seekBarDbThreshold = findViewById(R.id.activity_debug_algorithm_db_threshold_seekbar);
		seekBarDbWidth = findViewById(R.id.activity_debug_algorithm_db_width_seekbar);
		seekBarFdThreshold = findViewById(R.id.activity_debug_algorithm_fd_threshold_seekbar);
		seekBarFdSensitivity = findViewById(R.id.activity_debug_algorithm_fd_sensitivity_seekbar);
		textViewDbThreshold = findViewById(R.id.activity_debug_algorithm_db_threshold_value);
		textViewDbWidth = findViewById(R.id.activity_debug_algorithm_db_width_value);
		textViewFdThreshold = findViewById(R.id.activity_debug_algorithm_fd_threshold_value);
		textViewFdSensitivity = findViewById(R.id.activity_debug_algorithm_fd_sensitivity_value);
		progressBarFiles = findViewById(R.id.progressBar);

		switchCompatShowRAWData = findViewById(R.id.show_raw_data_wave_btn);

		progressBarFiles.setOnClickListener(this);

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
		buttonChangeForm.setOnClickListener(this);
		relativeLayoutBack.setOnClickListener(this);
		buttonDetectorState.setOnClickListener(this);
		widgetWaveForm.setZOrderMediaOverlay(true);
		widgetWaveForm.setOnClickListener(this);
		widgetWaveForm.setWitchShow(1);
		linearLayoutLeftBox.setOnClickListener(this);
		linearLayoutRightBox.setOnClickListener(this);
		linearLayoutUnitMeterBox.setOnClickListener(this);
		linearLayoutUnitFootBox.setOnClickListener(this);
		switchCompatShowRAWData.setOnCheckedChangeListener(this);
		switchCompatShowRAWData.setEnabled(false);


		// Created here on first use; every listener below and the worker rely on it being
		// non-null.
		if (utilSharedPreferences == null) {
			utilSharedPreferences = new UtilSharedPreferences(this);
		}
		// Fallback used when the stored text is not a valid integer. Integer.parseInt throws
		// NumberFormatException for that case, and the empty catch keeps this default.
		int temp = 30;
		try {
			temp = Integer.parseInt(utilSharedPreferences.get("PARA_DBTHRLD"));
		} catch (NumberFormatException e) {
		}
		// The listener is attached only after this call, so setting the initial progress does not
		// send it to native code or write it back.
		seekBarDbThreshold.setProgress(temp);
		textViewDbThreshold.setText("阈值H:" + temp + "%");
		seekBarDbThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textViewDbThreshold.setText("阈值H:" + progress + "%");
				// setBdPara takes both values, so each change sends this bar's new progress
				// together with the width bar's current progress.
				UtilNative.setBdPara(progress, seekBarDbWidth.getProgress());
				utilSharedPreferences.put("PARA_DBTHRLD", Integer.toString(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// When the drag ends, both current values are sent again in one call.
				UtilNative.setBdPara(seekBarDbThreshold.getProgress(), seekBarDbWidth.getProgress());
			}
		});
		// Same restore pattern as above, with a default of 10 for the width bar.
		temp = 10;
		try {
			temp = Integer.parseInt(utilSharedPreferences.get("PARA_DBW"));
		} catch (NumberFormatException e) {
		}
		seekBarDbWidth.setProgress(temp);
		textViewDbWidth.setText("W: " + temp + " pts");
		seekBarDbWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textViewDbWidth.setText("W:" + String.format("%d", progress) + "pts");
				// Pairs the new width with the threshold bar's current value, mirroring the
				// threshold listener.
				UtilNative.setBdPara(seekBarDbThreshold.getProgress(), progress);
				utilSharedPreferences.put("PARA_DBW", Integer.toString(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				UtilNative.setBdPara(seekBarDbThreshold.getProgress(), seekBarDbWidth.getProgress());
			}
		});
		// Restores the second parameter pair, which goes to setFdPara, with a default of 10.
		temp = 10;
		try {
			temp = Integer.parseInt(utilSharedPreferences.get("PARA_DFTHRLD"));
		} catch (NumberFormatException e) {
		}
		seekBarFdThreshold.setProgress(temp);
		textViewFdThreshold.setText("阈值H:" + temp + "%");
		seekBarFdThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textViewFdThreshold.setText(String.format("%d", progress));
				// As with the first pair, both values are sent together: this bar's new value and
				// the sensitivity bar's current one.
				UtilNative.setFdPara(progress, seekBarFdSensitivity.getProgress());
				utilSharedPreferences.put("PARA_DFTHRLD", Integer.toString(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				UtilNative.setFdPara(seekBarFdThreshold.getProgress(), seekBarFdSensitivity.getProgress());
			}
		});
		// Default of 2 for the sensitivity bar when the stored text does not parse.
		temp = 2;
		try {
			temp = Integer.parseInt(utilSharedPreferences.get("PARA_DFW"));
		} catch (NumberFormatException e) {
		}
		seekBarFdSensitivity.setProgress(temp);
		textViewFdSensitivity.setText("W: " + temp + " pts");
		seekBarFdSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textViewFdSensitivity.setText(String.format("%d", progress));
				// Sends the threshold bar's current value together with the new sensitivity.
				UtilNative.setFdPara(seekBarFdThreshold.getProgress(), progress);
				utilSharedPreferences.put("PARA_DFW", Integer.toString(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				UtilNative.setFdPara(seekBarFdThreshold.getProgress(), seekBarFdSensitivity.getProgress());
			}
		});
		// Initial indicators match the default state of metres and a right-hand ruler. The
		// connection, signal and battery views start in their disconnected look.
		radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
		radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);
		radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
		radioButtonRight.setBackgroundResource(R.mipmap.ic_check);
		imageViewConnect.setImageResource(R.mipmap.ic_device_connection);
		textViewConnect.setText("未连接");
		imageViewWifiRssi.setImageResource(R.mipmap.ic_wifi_1);
		imageViewBattery.setImageResource(R.mipmap.ic_battery_90);
		textViewBattery.setText("0%");
		linkedHashMapWaveData = new LinkedHashMap<>();

		fileLists = new File(path).list();
		arraylistFile = (ArrayList<File>) listFileSortByModifyTime(path);

		// Replaces the list from the line above. The files under the raw-data path are the ones
		// counted for the progress bar.
		arraylistFile = (ArrayList<File>) listFileSortByModifyTime(BaseApplication.RAWDATA_FILE_PATH);
		miFileTotal = arraylistFile.size();
		progressBarFiles.setMin(0);
		// The maximum is the file count, so progress set to fcount in the worker moves the bar in
		// whole-file steps.
		progressBarFiles.setMax(miFileTotal);

		// Only a value different from the text NULL changes anything; "1" turns the switch and
		// native debug mode on, and any other value turns them off. The listener is already
		// attached, so a change of checked state also runs onCheckedChanged, which stores the same
		// value and repeats setDebugMode.
		String mValue = utilSharedPreferences.get("SHOW_RAW_WAVE_DATA");
		if (!mValue.equalsIgnoreCase("NULL")) {
			if ("1".equalsIgnoreCase(mValue)) {
				switchCompatShowRAWData.setChecked(true);
				UtilNative.setDebugMode(1);
			} else {
				switchCompatShowRAWData.setChecked(false);
				UtilNative.setDebugMode(0);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Only the raw-data switch is handled. The choice is saved and also applied to native code
		// at once; a running worker reads the stored value only when it starts.
		if (compoundButton.getId() != R.id.show_raw_data_wave_btn) return;
		utilSharedPreferences.put("SHOW_RAW_WAVE_DATA", isChecked ? "1" : "0");
		UtilNative.setDebugMode(isChecked ? 1 : 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads each bar and label from the values held in native code. setProgress here calls
		// the listeners whenever the value differs, which saves the new value to preferences and
		// sends it back to native code.
		seekBarDbThreshold.setProgress(UtilNative.getBdThrshld(), true);
		textViewDbThreshold.setText(UtilNative.getBdThrshld() + "");
		seekBarDbWidth.setProgress(UtilNative.getBdWidth(), true);
		textViewDbWidth.setText(UtilNative.getBdWidth() + "");
		seekBarFdThreshold.setProgress(UtilNative.getFdThrshld(), true);
		textViewFdThreshold.setText(UtilNative.getFdThrshld() + "");
		seekBarFdSensitivity.setProgress(UtilNative.getFdSens(), true);
		textViewFdSensitivity.setText(UtilNative.getFdSens() + "");
		// Resets the file progress bar to zero each time the screen becomes visible.
		progressBarFiles.setProgress(0, true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_fish_detector_state:
				// Each tap toggles the flag. Switching on submits a fresh worker, which takes a
				// new generation and so ends any worker still running; switching off lets the
				// worker stop at its next check.
				mbIsDetectorStart = !mbIsDetectorStart;
				if (mbIsDetectorStart) {
					buttonDetectorState.setImageResource(R.mipmap.ic_demo_pause);
					BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(this::simulationDataBuffer2, "模拟数据加载"));
				} else {
					buttonDetectorState.setImageResource(R.mipmap.ic_demo_start);
				}
				break;
			case R.id.activity_fish_detector_wifi_unit_meter_radiobutton:
			// The radio button and the box around it share one handler, so a tap on either sets
			// metres.
			case R.id.activity_fish_detector_wifi_unit_meter_box:
				mIsUnitMeter = true;
				widgetWaveForm.setRulerUnit(true);
				radioButtonMeter.setChecked(true);
				radioButtonFoot.setChecked(false);
				radioButtonMeter.setBackgroundResource(R.mipmap.ic_check);
				radioButtonFoot.setBackgroundResource(R.mipmap.ic_check_non);
				break;
			case R.id.activity_fish_detector_wifi_unit_foot_radiobutton:
			case R.id.activity_fish_detector_wifi_unit_foot_box:
				mIsUnitMeter = false;
				widgetWaveForm.setRulerUnit(false);
				radioButtonMeter.setChecked(false);
				radioButtonFoot.setChecked(true);
				radioButtonMeter.setBackgroundResource(R.mipmap.ic_check_non);
				radioButtonFoot.setBackgroundResource(R.mipmap.ic_check);
				break;
			case R.id.activity_fish_detector_back:
				mbIsDetectorStart = false;
				// Rewinds the record file iterator so that the next playback starts from the
				// beginning, then finishes the screen through onBackPressed.
				UtilDeviceInstruction.DataFileService.reset_iterator();
				onBackPressed();
				break;
			case R.id.activity_fish_detector_change_form:
				// Cycles the display on each tap: wave to fish, fish to radar, radar back to wave.
				// The button icon is set at each step, and any other form type leaves everything
				// unchanged.
				if (WidgetWaveForm.mFormType == WidgetWaveForm.WAVE_FORM) {
					buttonChangeForm.setImageResource(R.mipmap.ic_radar);
					widgetWaveForm.setFormType(WidgetWaveForm.FISH_FORM);
				} else if (WidgetWaveForm.mFormType == WidgetWaveForm.FISH_FORM) {
					buttonChangeForm.setImageResource(R.mipmap.ic_wave);
					widgetWaveForm.setFormType(WidgetWaveForm.RADAR_FORM);
				} else if (WidgetWaveForm.mFormType == WidgetWaveForm.RADAR_FORM) {
					buttonChangeForm.setImageResource(R.mipmap.ic_fish);
					widgetWaveForm.setFormType(WidgetWaveForm.WAVE_FORM);
				}
				break;
			case R.id.activity_fish_detector_position_left_box:
				mIsLeftRuler = true;
				widgetWaveForm.setRulerLocation(mIsLeftRuler);
				radioButtonLeft.setChecked(true);
				radioButtonRight.setChecked(false);
				radioButtonLeft.setBackgroundResource(R.mipmap.ic_check);
				radioButtonRight.setBackgroundResource(R.mipmap.ic_check_non);
				break;
			case R.id.activity_fish_detector_position_right_box:
				mIsLeftRuler = false;
				widgetWaveForm.setRulerLocation(mIsLeftRuler);
				radioButtonLeft.setChecked(false);
				radioButtonRight.setChecked(true);
				radioButtonLeft.setBackgroundResource(R.mipmap.ic_check_non);
				radioButtonRight.setBackgroundResource(R.mipmap.ic_check);
				break;
			case R.id.activity_fish_detector_sensor_choose1:
				// When expanded, the tap collapses buttons 2 to 5 and shows sensor 1. When
				// collapsed, it sets the sensor 1 icon and expands the other buttons without
				// changing the shown sensor yet.
				if (mbIsShowAllSensorButton) {
					buttonSensorChoose2.setVisibility(View.INVISIBLE);
					buttonSensorChoose3.setVisibility(View.INVISIBLE);
					buttonSensorChoose4.setVisibility(View.INVISIBLE);
					buttonSensorChoose5.setVisibility(View.INVISIBLE);
					widgetWaveForm.setWitchShow(1);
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
				// Buttons 2 to 5 each put their own icon on button 1, collapse the list and pass
				// their number (2 to 5) to setWitchShow.
				buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_2);
				buttonSensorChoose2.setVisibility(View.INVISIBLE);
				buttonSensorChoose3.setVisibility(View.INVISIBLE);
				buttonSensorChoose4.setVisibility(View.INVISIBLE);
				buttonSensorChoose5.setVisibility(View.INVISIBLE);
				mbIsShowAllSensorButton = false;
				widgetWaveForm.setWitchShow(2);
				break;
			case R.id.activity_fish_detector_sensor_choose3:
				buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_3);
				buttonSensorChoose2.setVisibility(View.INVISIBLE);
				buttonSensorChoose3.setVisibility(View.INVISIBLE);
				buttonSensorChoose4.setVisibility(View.INVISIBLE);
				buttonSensorChoose5.setVisibility(View.INVISIBLE);
				mbIsShowAllSensorButton = false;
				widgetWaveForm.setWitchShow(3);
				break;
			case R.id.activity_fish_detector_sensor_choose4:
				buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_4);
				buttonSensorChoose2.setVisibility(View.INVISIBLE);
				buttonSensorChoose3.setVisibility(View.INVISIBLE);
				buttonSensorChoose4.setVisibility(View.INVISIBLE);
				buttonSensorChoose5.setVisibility(View.INVISIBLE);
				mbIsShowAllSensorButton = false;
				widgetWaveForm.setWitchShow(4);
				break;
			case R.id.activity_fish_detector_sensor_choose5:
				buttonSensorChoose1.setImageResource(R.mipmap.ic_sensor_5);
				buttonSensorChoose2.setVisibility(View.INVISIBLE);
				buttonSensorChoose3.setVisibility(View.INVISIBLE);
				buttonSensorChoose4.setVisibility(View.INVISIBLE);
				buttonSensorChoose5.setVisibility(View.INVISIBLE);
				mbIsShowAllSensorButton = false;
				widgetWaveForm.setWitchShow(5);
				break;
			case R.id.show_raw_data_wave_btn:
				Log.d(TAG, "onClick: ");
				break;
		}
	}


	public void simulationDataBuffer2() {
		try {
			// Raw mode is fixed here for the whole life of this worker; the switch changes it only
			// for workers started later.
			mbDisplayRawData = utilSharedPreferences.get("SHOW_RAW_WAVE_DATA").equalsIgnoreCase("1");
			int how_many_record_files = UtilDeviceInstruction.DataFileService.how_many_record_files();
			// Taken after the file count is read. From this point, a newer start makes this
			// worker's generation stale.
			final int myGeneration = miWorkerGeneration.incrementAndGet();
			while (mbIsDetectorStart && myGeneration == miWorkerGeneration.get()) {
				// Each outer pass clears native buffer 1 and reapplies the debug mode before a new
				// run through the record files.
				UtilNative.clean_buffer(1);
				UtilNative.setDebugMode(mbDisplayRawData ? 1 : 0);
				byte[] bytesWaveSourceData = new byte[ServiceSocket.BUFF_LENGTH];
				UtilDeviceInstruction.DataFileService.Recording recording = new UtilDeviceInstruction.DataFileService.Recording();
				StringBuffer res = new StringBuffer();
				do {
					// The stop check and the read are done under the same lock, so a worker that
					// has been stopped or replaced does not read another record. break leaves only
					// the inner loop, and the outer condition then ends the worker.
					synchronized (miWorkerGeneration) {
						if (!mbIsDetectorStart || myGeneration != miWorkerGeneration.get()) break;
						fcount = UtilDeviceInstruction.DataFileService.iterate_read_record_files(bytesWaveSourceData, recording, res);
					}
					// Only sensor indexes 1 to 5 are analysed and drawn. Any other index skips the
					// frame and the sleep, and reading goes straight on to the next record.
					if (recording.node.idxSnsr > 0 && recording.node.idxSnsr <= 5) {
						UtilNative.Data data = UtilNative.filerAllData(UtilNative.analysisData(recording.node.wave_data, recording.node.idxSnsr));
						UtilNative.set_pulse_para(recording.node.npls, 0);
						// depthReal is divided by 100, so a value of 250 gives 2.5 m, which is
						// shown below as "2.50 米" or, times 3.2808, as "8.20 ft".
						float mDepth = (float) (data.depthReal / 100.0);
						int mi_depth_index = data.depthIndex;
						UtilNative.ExchgVal exchgVal = new UtilNative.ExchgVal();
						exchgVal.ratio = data.ratio;
						// The sound speed comes from UtilNative.getSoundVelocity applied to the
						// value of getEnvTa.
						exchgVal.sound_speed = UtilNative.getSoundVelocity(UtilNative.getEnvTa());
						// In raw mode the unprocessed bytes just read are drawn. Otherwise the
						// analysed wave bytes are drawn, and the fish, radar, depth and ratio data
						// are passed along in both cases.
						widgetWaveForm.buffer(mbDisplayRawData ? bytesWaveSourceData : data.bytesWave, data.fishData, data.radarData, recording.node.idxSnsr, mDepth, mi_depth_index, exchgVal);
						// Effectively final copies, so the lambda can capture them. fcount is
						// static and is read only when the posted task runs, so the file number
						// shown may already belong to a later record.
						int finalIdx = how_many_record_files;
						StringBuffer finalRes = res;
						float finalMDepth = mDepth;
						final String finalNpls = "" + recording.node.npls;
						final String finalMac = "" + recording.node.mac;
						runOnUiThread(() -> {
							textViewFishNum.setText("疑似鱼数量: " + WidgetWaveForm.fishNum);
							textViewDepth.setText(mDecimalFormat.format(mIsUnitMeter ? finalMDepth : finalMDepth * 3.2808) + (mIsUnitMeter ? " 米" : " ft"));
							textViewFileCount.setText(String.format("[%s]|File: No.%d/%d: ", mbDisplayRawData?"Raw":"Alg", fcount, finalIdx) + finalRes +
									"  [pulsecount:" + finalNpls + "], [r: " + data.ratio +"], [DID: "+finalMac + "]");
							progressBarFiles.setProgress(fcount, true);
						});
						// Pauses 10 ms after each drawn frame, which limits playback to about 100
						// frames per second. An interrupt here ends the worker through the outer
						// catch.
						Thread.sleep(10L);
					}
				} while (fcount >= 0);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 按照文件名进行排序
	 */
	public static List<File> listFileSortByModifyTime(String path) {
		// Collects the files recursively, then orders them by comparing file names as strings, so
		// "a10" comes before "a2". Sorting is skipped for an empty list.
		List<File> fileList = getFiles(path, new ArrayList<>());
		if (fileList.size() > 0) {
			fileList.sort(new Comparator<File>() {
				@Override
				public int compare(File file1, File file2) {
					return file1.getName().compareTo(file2.getName());
				}
			});
		}
		return fileList;
	}

	/**
	 * 获取目录下的所有文件
	 */
	public static List<File> getFiles(String realpath, List<File> files) {
		// A path that is missing or is not a directory leaves the list unchanged. A null result
		// from listFiles is skipped in the same way.
		File realFile = new File(realpath);
		if (realFile.isDirectory()) {
			File[] subfiles = realFile.listFiles();
			if (subfiles != null) {
				for (File file : subfiles) {
					if (file.isDirectory()) {
						// Goes depth-first into subdirectories and adds only non-directory
						// entries, appending them to the same list that the caller passed in.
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
