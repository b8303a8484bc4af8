// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.SubPoiItem): not the library; written from this app's calls.
package com.amap.api.services.poisearch;

/** A named part of a place. */
public class SubPoiItem {
    private final String title;

    public SubPoiItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
