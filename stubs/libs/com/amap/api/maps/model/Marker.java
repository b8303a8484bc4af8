// Stand-in for the AMap map SDK (com.amap.api.maps.model.Marker): not the library; written from this app's calls.
package com.amap.api.maps.model;

import java.util.List;

/** A marker held in its map's marker list until it is removed. */
public class Marker {
    private final List<Marker> owner;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    /** Made by the map's addMarker; owner is the map's marker list. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        owner.remove(this);
    }
}
