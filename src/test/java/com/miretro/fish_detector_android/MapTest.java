/*
 * Tests how UtilMap gets a position and city, using Robolectric shadows: LocationManager supplies
 * a GPS fix at (39.905, 116.41) and Geocoder names it 北京市. It then follows that result to the city
 * posted on LiveEventBus, the weather text on the detector page, and ActivityMap's list of nearby
 * spots and driving route. enableLocation clears UtilMap's static client and fix before each test,
 * grants fine location and enables GPS. locate() reads the geocoder from the live client by
 * reflection, so UtilMap must have created that client first. waitUntil alternates idling the main
 * looper with real sleeps, so results from background threads can reach the UI.
 */
package com.miretro.fish_detector_android;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.activity.ActivityMap;
import com.miretro.fish_detector_android.activity.SplashActivity;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.util.UtilMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's position and city (Android's location service and Geocoder), and the fishing-spot map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Each test gets its own Application from Robolectric; the permission and location shadows are
     * set on this one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds (background threads post to it), at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 rounds; each round advances the looper by 50 ms and sleeps 50 ms, about
        // 10 s of real time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // also lets layout frames run
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition that never held fails here with an
        // assertion.
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void enableLocation() {
        // a new app per test: forget the client and fix of an earlier one
        ReflectionHelpers.setStaticField(UtilMap.class, "mLocationClient", null);
        // The last fix is static too, so a fix left by an earlier test cannot satisfy this test's
        // checks.
        UtilMap.mapLocation = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The device's location service reports (39.905, 116.41), which the Geocoder names 北京市; after UtilMap.init. */
    private void locate() {
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        // Reads the private geocoder of the client that UtilMap holds; this needs UtilMap to have
        // created the client already.
        Object client = ReflectionHelpers.getStaticField(UtilMap.class, "mLocationClient");
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(address));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.905);
        here.setLongitude(116.41);
        here.setTime(System.currentTimeMillis());
        // The simulated fix goes to whatever listeners the client registered with the
        // LocationManager.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    @Test
    public void consentLocatesDeviceAndPostsCity() throws InterruptedException {
        List<String> posted = new ArrayList<>();
        // observeForever has no lifecycle owner, so the list collects every city post made during
        // the test.
        LiveEventBus.get(UtilMap.AMAP_CITY_LOCATION, String.class).observeForever(posted::add);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agreeing in the splash dialog comes before locate(), so the client exists when locate()
        // looks for its geocoder.
        dialog.findViewById(com.rallenor.updatelibrary.R.id.positiveButton).performClick();
        locate();
        waitUntil(() -> !posted.isEmpty());
        // Exactly one post, of 北京市, is expected for a single fix.
        assertEquals(Collections.singletonList("北京市"), posted);
        assertEquals("北京市", UtilMap.mCity);
        assertEquals(39.905, UtilMap.mapLocation.getLatitude(), 1e-9);
        assertEquals(116.41, UtilMap.mapLocation.getLongitude(), 1e-9);
    }

    @Test
    public void firstInstallLocatesOnceHomeGetsLocationThenWeatherAndSpotsShow() throws InterruptedException {
        // Location is denied at the splash, so locating depends on granting MainActivity's own
        // permission request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(com.rallenor.updatelibrary.R.id.positiveButton).performClick();
        UserModel.setUserBean(MainActivityTest.signedInUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        locate();
        TextView weather = main.findViewById(R.id.fragment_fish_detector_temperature);
        waitUntil(() -> "晴 22".equals(weather.getText().toString()));
        main.findViewById(R.id.fragment_fish_detector_item_map).performClick();
        // The map activity is built from the intent that the map item started, with its extras.
        ActivityMap map = Robolectric.buildActivity(ActivityMap.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = map.findViewById(R.id.activity_map_list);
        waitUntil(() -> list.getChildCount() == 2);
    }

    @Test
    public void mapListsNearbySpotsAndRoutesToTappedMarker() throws InterruptedException {
        UserModel.setUserBean(MainActivityTest.signedInUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fragment_fish_detector_item_map).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityMap map = Robolectric.buildActivity(ActivityMap.class, next).setup().get();
        UtilMap.init(app); // the map searches once the position arrives
        locate();

        // spots with "钓" within 5 km, nearest first: 龙潭湖 ~4.2 km, 什刹海 ~4.4 km (北海公园 is no spot, 世纪公园 is far)
        RecyclerView list = map.findViewById(R.id.activity_map_list);
        waitUntil(() -> list.getChildCount() == 2);
        String[] titles = {"龙潭湖钓鱼区", "什刹海垂钓点"};
        float[] km = new float[2];
        for (int i = 0; i < 2; i++) {
            View card = list.getChildAt(i);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.activity_map_list_item_title)).getText().toString());
            String distance = ((TextView) card.findViewById(R.id.activity_map_list_item_distance)).getText().toString();
            // Distance text such as "4.2KM" parses to 4.2 once "KM" is removed.
            km[i] = Float.parseFloat(distance.replace("KM", ""));
        }
        // The first card must be nearer than the second, and both must lie between 4 and 5 km.
        assertTrue(4 < km[0] && km[0] < km[1] && km[1] < 5);

        // the card moves the camera to its spot; a tap on the map's centre then hits that spot's marker
        list.getChildAt(1).performClick();
        View mapView = map.findViewById(R.id.activity_map_mapview);
        long now = SystemClock.uptimeMillis();
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
        // A down and an up at the same centre point 50 ms apart make a single tap on the map view.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The driving route overlay is set only once a route for the tapped marker has come back.
        waitUntil(() -> map.mDrivingRouteOverlay != null);
        // The overlay's start and end points are private fields, so they are read by reflection.
        LatLonPoint end = ReflectionHelpers.getField(map.mDrivingRouteOverlay, "endPoint");
        LatLonPoint start = ReflectionHelpers.getField(map.mDrivingRouteOverlay, "startPoint");
        // The route must end at the spot of the second card, which the card click centred on the
        // map.
        assertEquals(39.9405, end.getLatitude(), 1e-9);
        assertEquals(116.3860, end.getLongitude(), 1e-9);
        // The route must start at the simulated device fix.
        assertEquals(39.905, start.getLatitude(), 1e-9);
    }
}
