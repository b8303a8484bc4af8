/*
 * Map screen that centres on the user's location, searches for nearby fishing spots and draws a
 * driving route to a tapped spot. The location comes from the shared UtilMap.mapLocation: onCreate
 * runs query at once if it is already set, and again each time an event arrives on the
 * AMAP_CITY_LOCATION bus key. query fills arrayListPoi for the horizontal list and adds one marker
 * per result; it also creates mRouteSearch and registers the marker listener. A marker tap sends a
 * drive route request, and its answer lands in onDriveRouteSearched, which keeps one route overlay
 * on the map. The activity's own lifecycle callbacks are forwarded to the MapView.
 */
package com.miretro.fish_detector_android.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.AdapterActivityMapList;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilMap;

import java.util.ArrayList;

import overlay.DrivingRouteOverlay;

public class ActivityMap extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    public MapView mapView;
    public RelativeLayout relativeLayoutBack;
    public RecyclerView recyclerView;

    public AMap aMap = null;
    /**
     * Backing list of the adapter; it is filled only in onPoiSearched, and list taps index into it
     * by adapter position.
     */
    public ArrayList<AdapterActivityMapList.itemListPoi> arrayListPoi;
    public AdapterActivityMapList adapterActivityMapList;
    public RouteSearch mRouteSearch;
    /**
     * The route currently drawn, kept so the next result can remove it before drawing its own.
     */
    public DrivingRouteOverlay mDrivingRouteOverlay;

    // 设置物理按键监听
    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        UtilActivityManager.pushActivity(this);
        mapView = findViewById(R.id.activity_map_mapview);
        relativeLayoutBack = findViewById(R.id.activity_map_back);
        recyclerView = findViewById(R.id.activity_map_list);
        relativeLayoutBack.setOnClickListener(this);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // getMap is taken only after mapView.onCreate has run with the saved state.
        aMap = mapView.getMap();
        arrayListPoi = new ArrayList<>();

        // 绑定适配器
        adapterActivityMapList = new AdapterActivityMapList(arrayListPoi, ActivityMap.this);
        adapterActivityMapList.setmOnItemClickListener(new AdapterActivityMapList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a list item centres the map on that spot at zoom level 20, the same zoom
                // query uses.
                LatLng latLng = new LatLng(arrayListPoi.get(position).latLonPoint.getLatitude()
                        , arrayListPoi.get(position).latLonPoint.getLongitude());
                if (aMap != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityMap.this,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setAdapter(adapterActivityMapList);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 设置地图的参数
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(1000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // A location may already be known when the screen opens; otherwise the search waits for
        // the bus event, whose observer is tied to this activity's lifecycle.
        if (UtilMap.mapLocation != null) {
            query();
        }
        LiveEventBus.get(UtilMap.AMAP_CITY_LOCATION).observe(ActivityMap.this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                query();
            }
        });
    }

    /**
     * Reads UtilMap.mapLocation with no null check, so it may run only once a location exists.
     */
    private void query() {
        LatLng latLng = new LatLng(UtilMap.mapLocation.getLatitude(), UtilMap.mapLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
        // The marker listener is set here, beside the creation of mRouteSearch below, so a marker
        // tap cannot reach onMarkerClick before a query has run.
        aMap.setOnMarkerClickListener(ActivityMap.this);
        //构造 PoiSearch 对象，并设置监听。
        PoiSearch.Query query = new PoiSearch.Query("钓", "", UtilMap.mCity);
        // Only the first page (index 0) of up to 30 results is fetched; no later page is
        // requested.
        query.setPageSize(30);
        query.setPageNum(0);
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(ActivityMap.this, query);
            //设置周边搜索的中心点以及半径
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 5000));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) { // 返回周边POi
                    // 解析result获取POI信息
                    if (resultCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) return;
                    ArrayList<PoiItem> arrayList = poiResult.getPois();
                    for (PoiItem poiItem : arrayList) {
                        ArrayList<SubPoiItem> subPoiItems = (ArrayList<SubPoiItem>) poiItem.getSubPois();
                        Log.d("debug","photo"+poiItem.getPhotos().size());
                        // Distance comes in metres and is shown in kilometres: 2350 becomes
                        // 2.35KM. The sixth argument is always null here.
                        AdapterActivityMapList.itemListPoi item = new AdapterActivityMapList.itemListPoi(
                                poiItem.getTitle(),
                                poiItem.getEmail(),
                                poiItem.getTel(),
                                poiItem.getLatLonPoint(),
                                poiItem.getAdName(),       // 行政区划
                                null,
                                poiItem.getDistance() / 1000.0f + "KM"
                        );
                        arrayListPoi.add(item);
                        // The adapter is refreshed after each item, so the list redraws once per
                        // result.
                        adapterActivityMapList.notifyDataSetChanged();
                        // 添加鱼塘标记
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                        markerOptions.title(poiItem.getTitle());
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_fish_location)));
                        if (aMap != null)
                            aMap.addMarker(markerOptions);
                        Log.d("debug", "onPoiSearched: " + poiItem.getAdName());
                        Log.d("debug", "onPoiSearched: " + poiItem.getTitle());
                        for (SubPoiItem subPoiItem : subPoiItems)
                            Log.d("debug", "onSubPoiSearched: " + subPoiItem.getTitle());
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
                }
            });
            // The search runs asynchronously; onPoiSearched is called later with the results.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
        try {
            // A new RouteSearch is made on every query; if the constructor throws, mRouteSearch
            // keeps its previous value, which is null on the first run.
            mRouteSearch = new RouteSearch(ActivityMap.this);
            mRouteSearch.setRouteSearchListener(ActivityMap.this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy(); //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_map_back:
                UtilActivityManager.finishCurrentActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a driving route from the current location to the tapped marker; the answer arrives in
     * onDriveRouteSearched.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //起点
        LatLonPoint mStartPoint = new LatLonPoint(UtilMap.mapLocation.getLatitude(), UtilMap.mapLocation.getLongitude());
        //终点
        LatLonPoint mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Mode 0, with no waypoints, no avoid areas and no avoid road.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
        mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
        // Returning false lets the map also run its default marker handling.
        return false;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {
        // A failed or empty route result leaves any route already drawn in place.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS || driveRouteResult == null || driveRouteResult.getPaths() == null) return;
        for (final DrivePath drivePath : driveRouteResult.getPaths()) {
            // Each path replaces the previous overlay, including one from an earlier tap, so only
            // the last path in the result stays on the map.
            if (mDrivingRouteOverlay != null) {
                mDrivingRouteOverlay.removeFromMap();
            }
            mDrivingRouteOverlay = new DrivingRouteOverlay(
                    ActivityMap.this, aMap, drivePath,
                    driveRouteResult.getStartPos(),
                    driveRouteResult.getTargetPos(), null);
            // Step node icons are hidden on the drawn route.
            mDrivingRouteOverlay.setNodeIconVisibility(false);
            mDrivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
            mDrivingRouteOverlay.addToMap();
            Log.d("debug", "onDriveRouteSearched: ");
            for (DriveStep d : drivePath.getSteps())
                Log.d("debug", "onDriveRouteSearched: " + d.getRoad());
        }
    }

    /**
     * Only driving queries are issued, so the bus, ride and walk callbacks the listener requires
     * stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int resultCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int resultCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int resultCode) {

    }
}
