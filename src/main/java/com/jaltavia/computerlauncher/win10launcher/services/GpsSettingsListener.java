/*
 * Settings-button handler for the dialog built in GpsTracker.showSettingsAlert: it opens the
 * system location-source settings screen through the tracker's context, so the user can turn a
 * provider on.
 */
package com.jaltavia.computerlauncher.win10launcher.services;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GpsSettingsListener implements DialogInterface.OnClickListener {
    private final GpsTracker gpsTracker;

    GpsSettingsListener(GpsTracker gpsTracker) {
        this.gpsTracker = gpsTracker;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        gpsTracker.context.startActivity(intent);
    }
}
