/*
 * Sends each broadcast to one of two listener callbacks depending on its action string. The
 * listener is supplied at construction, and any other action is ignored.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CortanaStateReceiver extends BroadcastReceiver {

    private CortanaStateListener listener;

    public CortanaStateReceiver(CortanaStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action matches neither branch and throws
        // nothing.
        if ("vn.ikame.computerlauncher.CUSTOM_STATE_CORTANA".equals(intent.getAction())) {
            listener.onCortanaState();
        } else if ("vn.ikame.computerlauncher.CUSTOM_STATE_OPEN_CORTANA".equals(intent.getAction())) {
            listener.onOpenCortana();
        }
    }
}
