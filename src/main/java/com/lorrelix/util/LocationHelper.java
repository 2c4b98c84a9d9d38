package com.lorrelix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lorrelix.baseapp.BaseApp;

import java.util.Locale;

/** The device's last known position as text ("latitude, longitude"), for typing it into a field. */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /** Empty when no provider knows a position. The caller checks the location permission first. */
    @SuppressLint("MissingPermission")
    public String getLocationText() {
        LocationManager manager = (LocationManager) BaseApp.appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return "";
        }
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return String.format(Locale.US, "%.5f, %.5f", location.getLatitude(), location.getLongitude());
            }
        }
        return "";
    }
}
