// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): not the library; written from this app's calls.
// Positions come from Android's own LocationManager: the newest last known location of the enabled
// providers at once, then updates from those providers. The city of each fix is looked up with
// android.location.Geocoder on a background thread (locality, else sub-admin area, else admin
// area; "" when none). Without a location permission, or with no provider enabled, the listener
// gets an AMapLocation with an error code instead. The listener is called on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final long UPDATE_INTERVAL_MS = 2000;

    private final Context context;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean delivered;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(updates);
        delivered = false;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            report(new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION, "no location permission"));
            return;
        }
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            report(new AMapLocation(AMapLocation.ERROR_CODE_NO_PROVIDER, "no location provider enabled"));
            return;
        }
        Location newest = null;
        for (String provider : providers) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) newest = last;
        }
        if (newest != null) {
            deliver(newest);
            if (option.onceLocation) return;
        }
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, updates, Looper.getMainLooper());
        }
    }

    private void deliver(final Location location) {
        if (option.onceLocation) {
            if (delivered) return;
            delivered = true;
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        }
        new Thread(() -> report(new AMapLocation(location, lookUpCity(location))), "amap-geocode").start();
    }

    private String lookUpCity(Location location) {
        if (!Geocoder.isPresent()) return "";
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) return "";
            Address address = addresses.get(0);
            for (String name : new String[]{address.getLocality(), address.getSubAdminArea(), address.getAdminArea()}) {
                if (name != null && !name.isEmpty()) return name;
            }
        } catch (IOException e) {
            // no geocoder service reachable: the fix is reported without a city
        }
        return "";
    }

    private void report(final AMapLocation location) {
        main.post(() -> {
            if (listener != null) listener.onLocationChanged(location);
        });
    }
}
