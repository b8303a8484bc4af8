// Stand-in for the AMap search SDK (com.amap.api.services.core.PoiItem): not the library; written from this app's calls.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

/** A place found by PoiSearch. */
public class PoiItem {
    private final String title;
    private final LatLonPoint latLonPoint;
    private final String adName;
    private final String tel;
    private final String email;
    private final List<SubPoiItem> subPois;
    private int distance = -1;

    public PoiItem(String title, LatLonPoint latLonPoint, String adName, String tel, String email,
                   List<SubPoiItem> subPois) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.adName = adName;
        this.tel = tel;
        this.email = email;
        this.subPois = subPois;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** The district the place lies in. */
    public String getAdName() {
        return adName;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    /** Parts of the place (gates, areas); an ArrayList, callers cast it. */
    public List<SubPoiItem> getSubPois() {
        return new ArrayList<>(subPois);
    }

    /** Photo addresses of the place; the stand-in's places carry none. */
    public List<String> getPhotos() {
        return new ArrayList<>();
    }

    /** Metres from the search bound's centre, or -1 when the search had no bound. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
