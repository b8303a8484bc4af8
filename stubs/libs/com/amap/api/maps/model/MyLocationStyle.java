// Stand-in for the AMap map SDK (com.amap.api.maps.model.MyLocationStyle): not the library; written from this app's calls.
package com.amap.api.maps.model;

/** How the map shows the device's own position; kept by the map. */
public class MyLocationStyle {
    private long interval = 1000;
    private int myLocationType;
    private boolean showMyLocation = true;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }
}
