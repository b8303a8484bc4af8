package com.miretro.fish_detector_android.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Locates the device once per init. On a fix, mapLocation and mCity are set first and then the
 * city name (a String) is posted on the LiveEventBus key AMAP_CITY_LOCATION.
 */
public class UtilMap {
    public static final String AMAP_CITY_LOCATION = "AMAP_CITY_LOCATION";

    /** The last fix; null until the first one arrives. */
    public static AMapLocation mapLocation = null;
    /** City of the last fix; null until the first one arrives. */
    public static String mCity = null;

    private static AMapLocationClient mLocationClient = null;

    public static void init(Context context) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            mLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation.getErrorCode() != 0) {
                        Log.e("UtilMap", "location failed: " + aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
                        return;
                    }
                    mapLocation = aMapLocation;
                    mCity = aMapLocation.getCity();
                    LiveEventBus.get(AMAP_CITY_LOCATION).post(mCity);
                }
            });
        }
        mLocationClient.startLocation();
    }
}
