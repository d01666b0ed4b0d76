/*
 * Cancel-button handler for the location-settings dialog built in GpsTracker.showSettingsAlert; it
 * only cancels the dialog and changes nothing in the tracker.
 */
package com.jaltavia.computerlauncher.win10launcher.services;

import android.content.DialogInterface;

class GpsCancelListener implements DialogInterface.OnClickListener {
    private final GpsTracker gpsTracker;

    GpsCancelListener(GpsTracker gpsTracker) {
        this.gpsTracker = gpsTracker;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
