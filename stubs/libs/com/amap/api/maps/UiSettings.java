// Stand-in for the AMap map SDK (com.amap.api.maps.UiSettings): not the library; written from this app's calls.
package com.amap.api.maps;

/** The map's on-screen controls; the stand-in map draws none, it only keeps the setting. */
public class UiSettings {
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
