/*
 * Home screen fragment that shows how many devices have connected, a greeting, weather and date
 * banner, and tiles that open the detector, sounding, map and topography screens. ServiceSocket's
 * static login count and current socket are the shared state. The count feeds the device number
 * text and gates the detector and sounding tiles. LiveEventBus events from the socket side trigger
 * count refreshes, battery styling and toasts. A city posted on UtilMap.AMAP_CITY_LOCATION drives
 * WeatherPresenter, whose success callback formats the banner and saves it to shared preferences
 * so onStart can restore it. A detector-mode popup sends the chosen depth mode over the current
 * socket and then opens the screen recorded in mLastClickItemId.
 */
package com.miretro.fish_detector_android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.activity.ActivityFishDetector;
import com.miretro.fish_detector_android.activity.ActivityMap;
import com.miretro.fish_detector_android.activity.ActivitySounding;
import com.miretro.fish_detector_android.activity.ActivityToChooseFishingMode;
import com.miretro.fish_detector_android.activity.ActivityToChooseTopography;
import com.miretro.fish_detector_android.model.weather.WeatherModel;
import com.miretro.fish_detector_android.presenter.WeatherPresenter;
import com.miretro.fish_detector_android.service.ServiceSocket;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;
import com.miretro.fish_detector_android.util.UtilMap;
import com.miretro.fish_detector_android.util.UtilNative;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;
import com.miretro.fish_detector_android.view.WeatherView;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

/**
 * Serves as the click listener for every tile and popup row, and as the WeatherView that receives
 * presenter callbacks. onViewCreated must run before onStart, because onStart reads through
 * utilSharedPreferences, which is created there.
 */
public class FragmentFishDetector extends Fragment implements View.OnClickListener, WeatherView<WeatherModel.WeatherBean> {
    public Context mContext;
    public ImageButton imageButtonDevice;
    public TextView textViewDeviceNum, textViewGreet, textViewTemperature, textViewDate;
    public LinearLayout linearLayoutFishDetector, linearLayoutSoundingDepth, linearLayoutTopography, linearLayoutMap;

    /**
     * Popup listing the shallow, normal and deep detector modes. Its content view is inflated on
     * each view creation, and its three rows share this fragment's click handler.
     */
    public PopupWindow popupWindowDetectorMode;
    public LinearLayout linearLayoutDetectorShallowMode, linearLayoutDetectorNormalMode, linearLayoutDetectorDeepMode;
    public View viewDetectorMode;
    /**
     * Id of the last tile that leads toward a mode choice; the popup's mode handlers switch on it
     * to pick the next activity. 0 means no tile has been tapped, so a mode pick then opens
     * nothing.
     */
    public int mLastClickItemId = 0;

    public WeatherPresenter weatherPresenter;
    public UtilSharedPreferences utilSharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fish_detector, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the inflated view, so it is the hosting activity's context; toasts, intents
        // and preferences below all use it.
        mContext = view.getContext();

        imageButtonDevice = view.findViewById(R.id.fragment_fish_detector_device_button);
        textViewDeviceNum = view.findViewById(R.id.fragment_fish_detector_device_num);
        linearLayoutFishDetector = view.findViewById(R.id.fragment_fish_detector_item_fish_detector);
        linearLayoutSoundingDepth = view.findViewById(R.id.fragment_fish_detector_item_sounding);
        linearLayoutMap = view.findViewById(R.id.fragment_fish_detector_item_map);
        linearLayoutTopography = view.findViewById(R.id.fragment_detect_underwater_topography);

        textViewGreet = view.findViewById(R.id.fragment_fish_detector_greet);
        textViewTemperature = view.findViewById(R.id.fragment_fish_detector_temperature);
        textViewDate = view.findViewById(R.id.fragment_fish_detector_date);

        // Inflated with a null parent because the PopupWindow supplies its own container, so the
        // window's WRAP_CONTENT sizes decide the layout.
        viewDetectorMode = LayoutInflater.from(mContext).inflate(R.layout.popup_window_detector_mode, null, false);
        linearLayoutDetectorShallowMode = viewDetectorMode.findViewById(R.id.popup_window_item_shallow_water_mode);
        linearLayoutDetectorNormalMode = viewDetectorMode.findViewById(R.id.popup_window_item_normal_water_mode);
        linearLayoutDetectorDeepMode = viewDetectorMode.findViewById(R.id.popup_window_item_deep_water_mode);

        popupWindowDetectorMode = new PopupWindow(viewDetectorMode, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back while it is shown.
        popupWindowDetectorMode.setFocusable(true);
        popupWindowDetectorMode.setTouchable(true);
        popupWindowDetectorMode.setAnimationStyle(R.style.popupAnimation);

        imageButtonDevice.setOnClickListener(this);
        linearLayoutFishDetector.setOnClickListener(this);
        linearLayoutSoundingDepth.setOnClickListener(this);
        linearLayoutMap.setOnClickListener(this);
        linearLayoutTopography.setOnClickListener(this);
        linearLayoutDetectorShallowMode.setOnClickListener(this);
        linearLayoutDetectorNormalMode.setOnClickListener(this);
        linearLayoutDetectorDeepMode.setOnClickListener(this);

        // Seeds the counter from the static login count, so it is correct even if connection
        // events fired before this view existed.
        textViewDeviceNum.setText(String.valueOf(ServiceSocket.receiveLoginPackageNum));

        utilSharedPreferences = new UtilSharedPreferences(mContext);

        weatherPresenter = new WeatherPresenter();
        // attachView makes this fragment the target of onWeatherUpdateSuccess and
        // onWeatherUpdateFailure. It has to come before the sticky observer below, which may call
        // the presenter at once.
        weatherPresenter.attachView(this);

        // observeSticky replays the last posted city once the view lifecycle is active, so a
        // location found before this fragment opened still triggers a weather fetch. The payload
        // is cast to String and passed on as the city.
        LiveEventBus
                .get(UtilMap.AMAP_CITY_LOCATION)
                .observeSticky(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        weatherPresenter.getWeatherCurrent((String)o);
                    }
                });

        // Bound to the view's lifecycle, like the weather and offline observers. Each event
        // refreshes the count and shows a device-connected toast.
        LiveEventBus
                .get("05")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        textViewDeviceNum.setText(String.valueOf(ServiceSocket.receiveLoginPackageNum));
                        Toasty.info(mContext, "一台设备已连接").show();
                    }
                });

        // Sticky, so the most recent "04" event is replayed on each view creation. The battery is
        // looked up in hashMapSocket by the current socket's host address. A value of 29 selects
        // the low-power background; 30 or more selects the normal one.
        LiveEventBus
                .get("04")
                .observeSticky(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        textViewDeviceNum.setText(String.valueOf(ServiceSocket.receiveLoginPackageNum));
                        int battery = ServiceSocket.hashMapSocket.getDeviceInfo(ServiceSocket.getCurrentSocket().getInetAddress().getHostAddress()).batt;
                        if (battery < 30) {
                            imageButtonDevice.setBackgroundResource(R.drawable.drawable_fragment_fish_detector_device_num_lowpower);
                        } else {
                            imageButtonDevice.setBackgroundResource(R.drawable.drawable_fragment_fish_detector_device_num);
                        }
                    }
                });

        // This observer and the next one re-read the static count rather than adjust the display
        // themselves, so the number follows ServiceSocket's value whichever event reported the
        // drop.
        LiveEventBus
                .get("SOCKET_TIMEOUT")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        textViewDeviceNum.setText(String.valueOf(ServiceSocket.receiveLoginPackageNum));
                        Toasty.warning(mContext, "一台设备已离线").show();
                    }
                });

        LiveEventBus
                .get("ACTION_DEVICE_OFFLINE")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        textViewDeviceNum.setText(String.valueOf(ServiceSocket.receiveLoginPackageNum));
                        Toasty.warning(mContext, "一台设备已离线").show();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        String sharedGreet = utilSharedPreferences.get("SHARED_GREET");
        String sharedTemperature = utilSharedPreferences.get("SHARED_TEMPERATURE");
        String sharedDate = utilSharedPreferences.get("SHARED_DATE");
        if (!sharedGreet.equalsIgnoreCase("NULL")) {
            textViewGreet.setText(sharedGreet);
        }
        if (!sharedTemperature.equalsIgnoreCase("NULL")) {
            textViewTemperature.setText(sharedTemperature);
        }
        if (!sharedDate.equalsIgnoreCase("NULL")) {
            textViewDate.setText(sharedDate);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_fish_detector_device_button:
                // Acts only while the counter shows "0": it re-reads the static count and reports
                // that no device is online if it is still 0. A nonzero display is left as it is.
                if (textViewDeviceNum.getText().equals("0")) {
                    textViewDeviceNum.setText(String.valueOf(ServiceSocket.receiveLoginPackageNum));
                    if (ServiceSocket.receiveLoginPackageNum == 0)
                        Toasty.error(getActivity().getBaseContext(), "no device online!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fragment_fish_detector_item_fish_detector:
                if (ServiceSocket.receiveLoginPackageNum <= 0) {
                    Toasty.error(getActivity().getBaseContext(), "no device online!", Toast.LENGTH_SHORT).show();
                } else {
                    // Recorded before leaving the screen, so a later mode selection in the popup
                    // knows to continue to ActivityFishDetector.
                    mLastClickItemId = R.id.fragment_fish_detector_item_fish_detector;
                    startActivity(new Intent(mContext, ActivityToChooseFishingMode.class));
                }
                break;
            case R.id.fragment_fish_detector_item_sounding:
                if (ServiceSocket.receiveLoginPackageNum <= 0) {
                    Toasty.error(getActivity().getBaseContext(), "no device online!", Toast.LENGTH_SHORT).show();
                } else {
                    mLastClickItemId = R.id.fragment_fish_detector_item_sounding;
                    startActivity(new Intent(mContext, ActivitySounding.class));
                }
                break;
            case R.id.fragment_fish_detector_item_map:
                startActivity(new Intent(mContext, ActivityMap.class));
                break;
            case R.id.fragment_detect_underwater_topography:
                // Recorded like the other tiles, but the popup's mode handlers have no case for
                // this id and fall through to default.
                mLastClickItemId = R.id.fragment_detect_underwater_topography;
                startActivity(new Intent(mContext, ActivityToChooseTopography.class));
                break;
            case R.id.popup_window_item_shallow_water_mode:
                // Each mode row follows the same order. It sends the mode on the current socket,
                // sets it in UtilNative, and persists "1", "2" or "3" (shallow, normal, deep)
                // under DETECTOR_MODE. It then dismisses the popup and opens the screen for
                // mLastClickItemId.
                UtilDeviceInstruction.writeDetectorMode(UtilNative.SHALLOW_MODE, ServiceSocket.getCurrentSocket());
                UtilNative.setDetectMode(UtilNative.SHALLOW_MODE);
                utilSharedPreferences.put("DETECTOR_MODE", "1");
                popupWindowDetectorMode.dismiss();
                // Fish detector opens ActivityFishDetector and sounding opens ActivitySounding.
                // Any other value, including the initial 0 and the topography id, opens nothing.
                switch (mLastClickItemId) {
                    case R.id.fragment_fish_detector_item_fish_detector:
                        startActivity(new Intent(mContext, ActivityFishDetector.class));
                        break;
                    case R.id.fragment_fish_detector_item_sounding:
                        startActivity(new Intent(mContext, ActivitySounding.class));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.popup_window_item_normal_water_mode:
                UtilDeviceInstruction.writeDetectorMode(UtilNative.NORMAL_MODE, ServiceSocket.getCurrentSocket());
                UtilNative.setDetectMode(UtilNative.NORMAL_MODE);
                utilSharedPreferences.put("DETECTOR_MODE", "2");
                popupWindowDetectorMode.dismiss();
                switch (mLastClickItemId) {
                    case R.id.fragment_fish_detector_item_fish_detector:
                        startActivity(new Intent(mContext, ActivityFishDetector.class));
                        break;
                    case R.id.fragment_fish_detector_item_sounding:
                        startActivity(new Intent(mContext, ActivitySounding.class));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.popup_window_item_deep_water_mode:
                UtilDeviceInstruction.writeDetectorMode(UtilNative.DEEP_MODE, ServiceSocket.getCurrentSocket());
                UtilNative.setDetectMode(UtilNative.DEEP_MODE);
                utilSharedPreferences.put("DETECTOR_MODE", "3");
                popupWindowDetectorMode.dismiss();
                switch (mLastClickItemId) {
                    case R.id.fragment_fish_detector_item_fish_detector:
                        startActivity(new Intent(mContext, ActivityFishDetector.class));
                        break;
                    case R.id.fragment_fish_detector_item_sounding:
                        startActivity (new Intent(mContext, ActivitySounding.class));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWeatherUpdateSuccess(WeatherModel.WeatherBean weatherBean) {
        // Builds the banner from the device clock and the weather result. The greeting comes from
        // the hour, the temperature text is weather then temp, and the date text is address,
        // weekday and year/month/day. All three are then stored so onStart can restore them.
        String weekDay = "";
        // 当前日期
        Calendar calendar = Calendar.getInstance();
        // 获取对应的年、月、日信息
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        // 获取对应的小时信息
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 获取当前日期是星期几
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekDay = "星期天";
                break;

            case Calendar.MONDAY:
                weekDay = "星期一";
                break;
            case Calendar.TUESDAY:
                weekDay = "星期二";
                break;
            case Calendar.WEDNESDAY:
                weekDay = "星期三";
                break;
            case Calendar.THURSDAY:
                weekDay = "星期四";
                break;
            case Calendar.FRIDAY:
                weekDay = "星期五";
                break;
            case Calendar.SATURDAY:
                weekDay = "星期六";
                break;
            default:
                break;
        }
        // 早中晚问候
        String greet = "";
        // The bands are inclusive upper bounds checked in order. Hour 4 gives the early-morning
        // greeting, 13 passes 12 and gets the noon one, 19 gets the dusk one, and 21 to 23 get the
        // night one.
        if (hour <= 4) {
            greet = "凌晨好";
        } else if (hour <= 8) {
            greet = "早上好";
        } else if (hour <= 12) {
            greet = "上午好";
        } else if (hour <= 14) {
            greet = "中午好";
        } else if (hour <= 18) {
            greet = "下午好";
        } else if (hour <= 20) {
            greet = "傍晚好";
        } else {
            greet = "晚上好";
        }
        // 天气与温度
        String temperature = weatherBean.weather + " " + weatherBean.temp;
        // 日期
        String date_ = weatherBean.address + " " + weekDay + " " + year + "/" + month + "/" + date;
        // 更新数据
        textViewGreet.setText(greet);
        textViewTemperature.setText(temperature);
        // The date has no zero padding: month 5 and day 7 appear as 5 and 7 after the address and
        // weekday.
        textViewDate.setText(date_);
        // 存储在本地
        utilSharedPreferences.put("SHARED_GREET", greet);
        // These keys match the ones read in onStart, so the next start shows the same text until
        // new weather arrives.
        utilSharedPreferences.put("SHARED_TEMPERATURE", temperature);
        utilSharedPreferences.put("SHARED_DATE", date_);
    }

    @Override
    public void onWeatherUpdateFailure(String string) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the failure arrives. The banner keeps whatever text it already had.
        Toasty.warning(requireContext(), "天气信息更新失败", Toast.LENGTH_SHORT).show();
    }
}
