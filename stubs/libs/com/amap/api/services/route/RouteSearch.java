// Stand-in for the AMap search SDK (com.amap.api.services.route.RouteSearch): not the library; written from this app's calls.
// AMap's route planning needs its servers and road network; this one plans a driving route from
// the points alone: between each pair of consecutive points (start, passed-by points, target) it
// drives first along the parallel (an east-west road) and then along the meridian (a north-south
// road), each leg a step with points every LEG_POINT_SPACING metres. Distances are measured on the
// earth's surface; the duration assumes AVERAGE_SPEED_KMH. The drive mode and the areas/road to
// avoid are taken but, with no road network, not used. The plan runs on a background thread; the
// listener is called on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final double AVERAGE_SPEED_KMH = 40;
    private static final float LEG_POINT_SPACING = 500;
    private static final float MIN_LEG = 1;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener listener = this.listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final DriveRouteResult result = new DriveRouteResult(
                    Collections.singletonList(plan(query)), query.fromAndTo.from, query.fromAndTo.to);
            main.post(() -> {
                if (listener != null) listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            });
        }, "route-search").start();
    }

    private static DrivePath plan(DriveRouteQuery query) {
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(query.fromAndTo.from);
        if (query.passedByPoints != null) stops.addAll(query.passedByPoints);
        stops.add(query.fromAndTo.to);
        List<DriveStep> steps = new ArrayList<>();
        float distance = 0;
        for (int i = 1; i < stops.size(); i++) {
            LatLonPoint a = stops.get(i - 1);
            LatLonPoint b = stops.get(i);
            LatLonPoint corner = new LatLonPoint(a.getLatitude(), b.getLongitude());
            distance += leg(steps, a, corner, "东西向道路");
            distance += leg(steps, corner, b, "南北向道路");
        }
        long duration = Math.round(distance / (AVERAGE_SPEED_KMH / 3.6));
        return new DrivePath(steps, distance, duration);
    }

    /** Adds the straight leg a..b as a step unless it is shorter than MIN_LEG; returns its length. */
    private static float leg(List<DriveStep> steps, LatLonPoint a, LatLonPoint b, String road) {
        float[] metres = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), metres);
        if (metres[0] < MIN_LEG) return 0;
        int parts = (int) Math.ceil(metres[0] / LEG_POINT_SPACING);
        List<LatLonPoint> points = new ArrayList<>();
        for (int k = 0; k <= parts; k++) {
            double t = (double) k / parts;
            points.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * t,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * t));
        }
        steps.add(new DriveStep(road, points));
        return metres[0];
    }
}
