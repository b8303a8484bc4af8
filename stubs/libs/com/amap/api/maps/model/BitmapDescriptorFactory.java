// Stand-in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptorFactory): not the library; written from this app's calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
