/*
 * Callback told whether a network is currently available.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

public interface NetworkStateListener {
    public void onConnectionChanged(boolean hasNetwork);
}
