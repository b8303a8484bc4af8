// Stand-in for the AMap map SDK (com.amap.api.maps.AMap): not the library; written from this app's calls.
// The map state (camera, markers, lines, listener) is kept for real; nothing is rendered. A tap on
// the MapView is projected (Web Mercator, 256-pixel tiles) around the camera centre and hits the
// nearest marker within TAP_RADIUS_DP, which is handed to the marker click listener.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final float TAP_RADIUS_DP = 24f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    LatLng target;
    float zoom = 10f;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** A tap dx, dy pixels away from the view's centre; density is pixels per dp. */
    void tap(float dx, float dy, float density) {
        if (target == null || onMarkerClickListener == null) return;
        double scale = 256 * density * Math.pow(2, zoom);
        double cx = mercatorX(target.longitude) * scale + dx;
        double cy = mercatorY(target.latitude) * scale + dy;
        Marker hit = null;
        double best = TAP_RADIUS_DP * density;
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            if (p == null) continue;
            double d = Math.hypot(mercatorX(p.longitude) * scale - cx, mercatorY(p.latitude) * scale - cy);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        // A listener that returns false leaves the default: centre the camera on the marker.
        if (hit != null && !onMarkerClickListener.onMarkerClick(hit)) target = hit.getPosition();
    }

    void clear() {
        markers.clear();
        polylines.clear();
        onMarkerClickListener = null;
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
