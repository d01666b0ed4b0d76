/*
 * Reports whether the GPS location provider is enabled, as 1 or 0, from a lazily created
 * singleton.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.content.Context;
import android.location.LocationManager;

public class LocationToggle extends Toggle {
    public static LocationToggle instance = null;

    public static LocationToggle getInstance() {
        if (instance == null) {
            synchronized (FlashlightToggle.class) {
                if (instance == null) {
                    instance = new LocationToggle();
                }
            }
        }
        return instance;
    }

    private static boolean isGpsEnabled(Context context) {
        // Only the GPS provider is checked; other location providers do not affect the result.
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public int getState(Context context) {
        return isGpsEnabled(context) ? 1 : 0;
    }
}
