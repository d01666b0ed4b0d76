/*
 * Handles finger-up the same way as NoteDismissListener: it sends the tile's click intent,
 * broadcasts the cancel command and drops the tile from the shared list. populateNotifications
 * attaches this one to rows it adds to the recycler itself, for notifications where no tile's
 * category matches their caption.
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

class NoteDismissListenerAlt implements View.OnTouchListener {
    final TaskbarNotePanel panel;
    final LiveTile item;

    NoteDismissListenerAlt(TaskbarNotePanel panel, LiveTile item) {
        this.panel = panel;
        this.item = item;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // All events are consumed, so the row itself never handles the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                if (this.item.getClickIntent() != null) {
                    this.item.getClickIntent().send();
                }
            } catch (PendingIntent.CanceledException e) {
                ((AlarmManager) this.panel.context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), this.item.getClickIntent());
            }
            Intent i = new Intent("vn.ikame.computerlaucher.control");
            i.putExtra("command", "cancel_position");
            i.putExtra("id", this.item.getType());
            i.putExtra("tag", this.item.getDescription());
            i.putExtra("package_name", this.item.getSubtitle());
            i.putExtra("position", this.item.getCount());
            if (this.item.getTitle() != null) {
                i.putExtra("key", this.item.getTitle());
            }
            // setPackage limits delivery to receivers in this app's own package, so the cancel
            // command reaches no other app.
            i.setPackage(this.panel.context.getPackageName());
            this.panel.context.sendBroadcast(i);
            // Removal uses equals on the panel's list; a tile that is not in the list leaves it
            // unchanged.
            this.panel.notifications.remove(this.item);
        }
        return true;
    }
}
