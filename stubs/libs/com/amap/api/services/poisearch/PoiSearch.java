// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): not the library; written from this app's calls.
// AMap's place search needs its servers; this one searches its own small fixed list of places in
// Beijing, Shanghai and Shenzhen. A place matches when its name contains the keyword and its type
// contains the query type; with a bound it must lie within the radius of the bound's centre (and
// the results are sorted by that distance, in metres), without one it must be in the query city.
// The search runs on a background thread; the listener is called on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages are numbered from 1; 0 also means the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private static final class Place {
        final String title, type, city, adName;
        final double latitude, longitude;
        final String[] subPois;

        Place(String title, String type, String city, String adName, double latitude, double longitude,
              String... subPois) {
            this.title = title;
            this.type = type;
            this.city = city;
            this.adName = adName;
            this.latitude = latitude;
            this.longitude = longitude;
            this.subPois = subPois;
        }
    }

    private static final List<Place> PLACES = Arrays.asList(
            new Place("什刹海垂钓点", "钓鱼场", "北京市", "西城区", 39.9405, 116.3860, "前海", "后海"),
            new Place("龙潭湖钓鱼区", "钓鱼场", "北京市", "东城区", 39.8745, 116.4395),
            new Place("玉渊潭公园", "公园", "北京市", "海淀区", 39.9155, 116.3120, "东门", "樱花园"),
            new Place("北海公园", "公园", "北京市", "西城区", 39.9255, 116.3895),
            new Place("世纪公园垂钓区", "钓鱼场", "上海市", "浦东新区", 31.2165, 121.5495),
            new Place("黄浦江滨江钓点", "钓鱼场", "上海市", "黄浦区", 31.2280, 121.4960),
            new Place("人民公园", "公园", "上海市", "黄浦区", 31.2320, 121.4730),
            new Place("滴水湖钓场", "钓鱼场", "上海市", "浦东新区", 30.9060, 121.9310, "南岸", "北岸"),
            new Place("深圳湾海钓平台", "钓鱼场", "深圳市", "南山区", 22.5160, 113.9470),
            new Place("洪湖公园钓鱼区", "钓鱼场", "深圳市", "罗湖区", 22.5640, 114.1160),
            new Place("莲花山公园", "公园", "深圳市", "福田区", 22.5560, 114.0610),
            new Place("西丽湖钓场", "钓鱼场", "深圳市", "南山区", 22.5920, 113.9620));

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query query = this.query;
        final SearchBound bound = this.bound;
        final OnPoiSearchListener listener = this.listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final PoiResult result = new PoiResult(search(query, bound));
            main.post(() -> {
                if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            });
        }, "poi-search").start();
    }

    private static ArrayList<PoiItem> search(Query query, SearchBound bound) {
        List<PoiItem> found = new ArrayList<>();
        float[] metres = new float[1];
        for (Place place : PLACES) {
            if (!contains(place.title, query.keyword) || !contains(place.type, query.type)) continue;
            int distance = -1;
            if (bound != null) {
                Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(),
                        place.latitude, place.longitude, metres);
                if (metres[0] > bound.radiusInMeters) continue;
                distance = Math.round(metres[0]);
            } else if (!contains(place.city, query.city) && !contains(query.city, place.city)) {
                continue;
            }
            List<SubPoiItem> subPois = new ArrayList<>();
            for (String sub : place.subPois) subPois.add(new SubPoiItem(place.title + sub));
            PoiItem item = new PoiItem(place.title, new LatLonPoint(place.latitude, place.longitude),
                    place.adName, "", "", subPois);
            item.setDistance(distance);
            found.add(item);
        }
        Collections.sort(found, Comparator.comparingInt(PoiItem::getDistance));
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        int to = Math.min(found.size(), from + query.pageSize);
        return from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<>();
    }

    /** True when text holds part, or part is empty. */
    private static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.contains(part));
    }
}
