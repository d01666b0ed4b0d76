/*
 * Touch handler for a notification row built from a tile's remote views. On finger-up it sends the
 * tile's click intent, broadcasts a cancel command to receivers in this app's own package, and
 * removes the tile from the panel's shared notifications list. populateNotifications attaches it
 * to rows whose notification caption matches a tile category.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;

class NoteDismissListener implements View.OnTouchListener {
    final TaskbarNotePanel panel;
    final LiveTile item;

    NoteDismissListener(TaskbarNotePanel panel, LiveTile item) {
        this.panel = panel;
        this.item = item;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The intent fires once per tap. Every event is consumed,
        // including down and move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The catch is reached only after send() on a non-null intent, so AlarmManager never
            // receives null here.
            try {
                // A cancelled PendingIntent is handed to AlarmManager to fire now.
                if (this.item.getClickIntent() != null) {
                    this.item.getClickIntent().send();
                }
            } catch (PendingIntent.CanceledException e) {
                ((AlarmManager) this.panel.context.getSystemService(Context.ALARM_SERVICE))
                        .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), this.item.getClickIntent());
            }

            // Extras map tile fields to keys: type to id, description to tag, subtitle to
            // package_name, count to position, and title to key only when it is non-null.
            Intent i = new Intent("vn.ikame.computerlaucher.control");
            i.putExtra("command", "cancel_position");
            i.putExtra("id", this.item.getType());
            i.putExtra("tag", this.item.getDescription());
            i.putExtra("package_name", this.item.getSubtitle());
            i.putExtra("position", this.item.getCount());
            if (this.item.getTitle() != null) {
                i.putExtra("key", this.item.getTitle());
            }

            i.setPackage(this.panel.context.getPackageName());
            this.panel.context.sendBroadcast(i);
            this.panel.notifications.remove(this.item);
        }

        return true;
    }
}
