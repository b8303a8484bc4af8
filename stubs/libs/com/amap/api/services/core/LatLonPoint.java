// Stand-in for the AMap search SDK (com.amap.api.services.core.LatLonPoint): not the library; written from this app's calls.
package com.amap.api.services.core;

/** A geographic point in degrees, as the search services take and return it. */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
