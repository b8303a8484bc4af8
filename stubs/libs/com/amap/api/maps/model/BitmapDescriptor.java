// Stand-in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptor): not the library; written from this app's calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** The image a marker is drawn with. */
public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
