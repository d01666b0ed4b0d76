/*
 * Carries out cancel commands sent to the notification listener. NotificationSystemService
 * registers this receiver for its control action and passes itself as owner, so every command ends
 * in one of the owner's cancelNotification or cancelAllNotifications calls. The "command" string
 * extra picks the branch. The positional commands read the static snapshot that
 * NotificationSystemService.refreshActiveNotifications keeps in history slot 0.
 */
package com.jaltavia.computerlauncher.win10launcher.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

public class ControlReceiver extends BroadcastReceiver {
    /**
     * Listener service that performs the cancellations; the receiver keeps no other state.
     */
    private final NotificationSystemService owner;

    public ControlReceiver(NotificationSystemService owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {



        // Any other action, or a command string that matches no branch, is ignored.
        if(intent != null && intent.getAction() != null && intent.getAction().equals("vn.ikame.computerlaucher.control")){
            String type = intent.getStringExtra("command");
            if(TextUtils.equals(type,"cancel_last")){
                if(NotificationSystemService.history != null) {
                    if(NotificationSystemService.activeCount>=1) {
                        // Takes the last entry of the current snapshot: with activeCount 3 this is
                        // index 2. The activeCount >= 1 test keeps the index from becoming -1.
                        StatusBarNotification sbn = NotificationSystemService.getCurrentNotifications()[NotificationSystemService.activeCount - 1];
                        owner.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                    }
                }
            }else if(TextUtils.equals(type,"cancel_all")){
                owner.cancelAllNotifications();
            }else if(TextUtils.equals(type,"cancel_position")){
                String packageName = intent.getStringExtra("package_name");
                int id = intent.getIntExtra("id",0);
                String tag = intent.getStringExtra("tag");
                int postion = intent.getIntExtra("position",0);
                String key = intent.getStringExtra("key");

                // A notification key, when given, wins, and the package, tag, id and position
                // extras are ignored.
                if(key != null){
                    owner.cancelNotification(key);
                } else {
                    StatusBarNotification sbr = null;
                    if(NotificationSystemService.getCurrentNotifications()[postion] != null) {
                        sbr = NotificationSystemService.getCurrentNotifications()[postion];
                    }
                    // Without a key, two cancels are issued. The first targets the notification
                    // named by the package, tag and id extras, with id defaulting to 0. The second
                    // targets the snapshot entry at position, which defaults to 0. When both name
                    // the same notification, the second call repeats the first.
                    owner.cancelNotification(packageName, tag, id);
                    if (sbr != null) {
                        owner.cancelNotification(sbr.getPackageName(), sbr.getTag(), sbr.getId());
                    }
                }
            }
        }
    }
}
