// Stand-in for the AMap search SDK (com.amap.api.services.route.DriveStep): not the library; written from this app's calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** One leg of a driving route: the road it follows and the points along it. */
public class DriveStep {
    private final String road;
    private final List<LatLonPoint> polyline;

    DriveStep(String road, List<LatLonPoint> polyline) {
        this.road = road;
        this.polyline = polyline;
    }

    public String getRoad() {
        return road;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
