/*
 * Handles every broadcast it receives the same way, without looking at the intent's action: if
 * LockService reports no lock shown, it asks the service to show one.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltavia.computerlauncher.win10launcher.lockscreen.services.LockService;

/**
 * Registered by LockService for screen off and on: puts the lock up when the screen turns off, so
 * it is there when the screen comes back, and again on screen on if it is not up yet.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The isLocked check keeps a screen-off broadcast followed by a screen-on one from showing
        // the lock twice.
        if (!LockService.getInstance().isLocked()) {
            LockService.getInstance().showLock();
        }
    }
}
