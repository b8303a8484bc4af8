// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): not the library; written from this app's calls.
package com.amap.api.location;

import android.location.Location;

/** A position fix with its city, or an error (getErrorCode() != 0) with no usable position. */
public class AMapLocation extends Location {
    /** No location permission was granted. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No location provider is enabled on the device. */
    public static final int ERROR_CODE_NO_PROVIDER = 13;

    private String city = "";
    private int errorCode;
    private String errorInfo = "success";

    AMapLocation(Location location, String city) {
        super(location);
        this.city = city;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** The city of the fix, or "" when it could not be looked up. */
    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
