// Stand-in for the AMap map SDK (com.amap.api.maps.model.Polyline): not the library; written from this app's calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line held in its map's polyline list until it is removed. */
public class Polyline {
    private final List<Polyline> owner;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /** Made by the map's addPolyline; owner is the map's polyline list. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    public void remove() {
        owner.remove(this);
    }
}
