/*
 * Reports connectivity changes to a listener held in a static field, so every instance shares it.
 * A static helper also lets callers poll the current state. Both paths treat "connecting" as
 * connected, and both report false when there is no ConnectivityManager or no active network.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectInternetReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener is shared by every instance; the listener constructor sets it. If it
     * is null, changes are dropped.
     */
    public static NetworkStateListener networkListener;

    /**
     * This no-arg constructor leaves the shared listener as it is.
     */
    public ConnectInternetReceiver() {
    }

    /**
     * This replaces the shared listener for every instance, dropping whichever one was set before.
     */
    public ConnectInternetReceiver(NetworkStateListener networkListener) {
        ConnectInternetReceiver.networkListener = networkListener;
    }

    /**
     * Uses the application context for the system service. It returns false when the service or
     * the active network is missing.
     */
    public static boolean isConnected(Application context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts out true and is cleared only when there is no active network or it is neither
        // connected nor connecting.
        boolean isConnected = true;
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            isConnected = false;
        }
        if (networkListener != null) networkListener.onConnectionChanged(isConnected);
    }
}
