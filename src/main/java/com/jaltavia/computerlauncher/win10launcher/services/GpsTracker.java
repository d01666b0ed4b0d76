/*
 * Reads a device position once, at construction, from Android's LocationManager, trying the
 * network provider first and falling back to GPS. The result is kept in fields that getLatitude,
 * getLongitude and canGetLocation expose. The object is built with a caller's Context, which is
 * used for the system service lookup, the toast and the settings dialog. Location updates are
 * registered only to prompt a fix and are removed on the first callback without reading it, so the
 * stored location is the last-known one taken during construction. showSettingsAlert offers a
 * dialog that leads to the location settings screen.
 */
package com.jaltavia.computerlauncher.win10launcher.services;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;

public class GpsTracker extends Service implements LocationListener {

    /**
     * Caller-supplied context, also read by GpsSettingsListener to start the settings activity.
     */
    final Context context;
    // flag for GPS status
    boolean isGPSEnabled = false;
    // flag for network status
    boolean isNetworkEnabled = false;
    // flag for whether a location fix was found
    boolean canGetLocation = false;
    /**
     * Last-known fix read in fetchLocation. It stays null when no provider had one, and the update
     * callbacks never replace it.
     */
    Location location; // location
    /**
     * Cached coordinates; they are 0.0 until a fix has been read.
     */
    double latitude; // latitude
    double longitude; // longitude

    // Declaring a Location Manager
    protected LocationManager locationManager;

    /**
     * The fix is fetched synchronously here, so the getters have their values as soon as
     * construction returns; nothing in this class fetches again afterwards.
     */
    public GpsTracker(Context context) {
        this.context = context;
        fetchLocation();
    }

    @SuppressLint("MissingPermission")
    private Location fetchLocation() {
        try {
            // Each provider flag stays false if the manager lookup returns null, which leads to
            // the toast branch below.
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
            // getting GPS status
            if (locationManager != null) isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            if (locationManager != null) isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, only a toast is shown; location stays null and
            // canGetLocation ends false.
            if (!isGPSEnabled && !isNetworkEnabled) {
                ToastUtils.show(context, "You can turn on network");
            } else {
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // Registers this listener with a 300000 ms (5 minute) minimum interval and a
                    // 5000 m minimum distance. The call mainly prompts a fresh fix, since
                    // onLocationChanged unregisters at once.
                    if (locationManager != null) locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 5000, this);
                    Log.d("Network", "Network");

                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                // if GPS is enabled and no location was found yet, ask the GPS provider
                if (isGPSEnabled) {
                    // GPS is asked only when the network step gave no last-known fix, for example
                    // when the network provider is off or has never located the device.
                    if (location == null) {
                        if (locationManager != null) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 300000, 5000, this);
                        Log.d("Network", "Network");

                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing location permission, is printed. Execution then
            // continues, so canGetLocation still reflects whatever location was read before the
            // exception.
            e.printStackTrace();
        }
        // Only a fix makes the location usable; without one the caller keeps what it has.
        canGetLocation = location != null;

        return location;
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // Refreshes the cached value from the stored fix when there is one; otherwise returns the
        // cached value, which is 0.0 if no fix was ever read.
        if (location != null) {
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        // Same rule as getLatitude: the stored fix wins, otherwise the cached value, 0.0 by
        // default, is returned.
        if (location != null) {
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * Function to check GPS/wifi enabled
     */
    public boolean canGetLocation() {
        // True only when construction found a last-known fix, not merely when a provider is
        // enabled.
        return this.canGetLocation;
    }

    /**
     * Function to show settings alert dialog On pressing Settings button will
     * lauch Settings Options
     */
    public void showSettingsAlert() {
        Log.e("GPSTracker! ", "showSettingsAlert: aaaa");
        // The dialog is built on the caller's context, so that context must be able to show
        // windows, such as an Activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("Location disable");

        // Setting Dialog Message
        alertDialog.setMessage("Enable location to update the weather tile in start menu. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new GpsSettingsListener(this));

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new GpsCancelListener(this));

        // Showing Alert Message
        alertDialog.show();
    }

    // The updates were asked for only to get a fix, so the first one ends them.
    @Override public void onLocationChanged(Location location) {
        // The delivered location argument is not stored, so the getters keep returning the
        // construction-time fix.
        locationManager.removeUpdates(this);
    }

    @Override public void onProviderDisabled(String provider) {

    }

    @Override public void onProviderEnabled(String provider) {

    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Returns null, so no client can bind to it.
     */
    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

}
