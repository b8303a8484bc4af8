// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener): not the library; written from this app's calls.
package com.amap.api.location;

public interface AMapLocationListener {
    /** Called on the main thread with a fix or an error. */
    void onLocationChanged(AMapLocation location);
}
