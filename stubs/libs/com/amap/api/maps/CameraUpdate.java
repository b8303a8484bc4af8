// Stand-in for the AMap map SDK (com.amap.api.maps.CameraUpdate): not the library; written from this app's calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A camera change: a new centre, a new zoom level, or both. */
public class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
