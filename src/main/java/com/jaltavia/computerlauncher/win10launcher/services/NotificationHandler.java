/*
 * Runs the listener service's setup steps as messages on the handler's looper. What 0 starts the
 * notify service through NotifyServiceController, what 1 takes a fresh snapshot of the active
 * notifications, and other codes are ignored.
 */
package com.jaltavia.computerlauncher.win10launcher.services;

import android.os.Handler;
import android.os.Message;

import com.jaltavia.computerlauncher.win10launcher.controllers.NotifyServiceController;

class NotificationHandler extends Handler {
    private final NotificationSystemService owner;

    NotificationHandler(NotificationSystemService owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 0:

                NotifyServiceController.getInstance(owner).startNotifyService();
                break;
            case 1:
                owner.refreshActiveNotifications();
                break;
            default:break;
        }
    }
}
