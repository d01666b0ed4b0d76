/*
 * Filters incoming broadcasts by one action string and calls the constructor-supplied listener
 * only on a match. Every other action passes through silently.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires a callback when the custom intent is received.
 */
public class CustomIntentReceiver extends BroadcastReceiver {

    private CustomIntentListener callback;

    public CustomIntentReceiver(CustomIntentListener listener) {
        callback = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal means a null action is simply ignored.
        if (("vn.ikame.computerlauncher.CUSTOM_INTENT").equals(intent.getAction())) {
            callback.onCustomIntent();
        }
    }
}
