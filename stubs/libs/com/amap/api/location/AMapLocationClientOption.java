// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption): not the library; written from this app's calls.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation = false;

    /** true: report one fix and stop; false: keep reporting fixes. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
