// Stand-in for the AMap map SDK (com.amap.api.maps.model.LatLng): not the library; written from this app's calls.
package com.amap.api.maps.model;

/** A geographic point in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
