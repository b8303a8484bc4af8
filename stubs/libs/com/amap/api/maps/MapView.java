// Stand-in for the AMap map SDK (com.amap.api.maps.MapView): not the library; written from this app's calls.
// A map renderer is not rebuilt: the view draws a plain background. It owns one AMap, keeps the
// camera across onSaveInstanceState/onCreate, and passes taps to the map's marker hit test.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.LatLng;

public class MapView extends View {
    private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";
    private final AMap map = new AMap();
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8ECE3);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (camera != null) {
            if (camera.length == 3) map.target = new LatLng(camera[1], camera[2]);
            map.zoom = (float) camera[0];
        }
    }

    public void onResume() {
        // nothing is rendered, so there is nothing to resume
    }

    public void onPause() {
        // nothing is rendered, so there is nothing to pause
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(STATE_KEY, map.target == null ? new double[]{map.zoom}
                : new double[]{map.zoom, map.target.latitude, map.target.longitude});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    map.tap(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f,
                            getResources().getDisplayMetrics().density);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
