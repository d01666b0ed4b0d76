/*
 * Handles a tap on a notification row's content in the sectioned list. It fires the item's stored
 * click PendingIntent, then broadcasts a cancel_position control intent for the item, removes it
 * and rebuilds the section headers.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final int position;

    ItemClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The captured adapter position includes header rows, and getRealPosition subtracts the
        // headers before it: with headers at 0 and 3, adapter position 4 maps to item index 2.
        final int currentPos = adapter.getRealPosition(position);
        try {
            if (adapter.items.get(currentPos).getClickIntent() != null) {
                adapter.items.get(currentPos).getClickIntent().send();
            }
        } catch (PendingIntent.CanceledException e) {
            AlarmManager manager = (AlarmManager) adapter.context.getSystemService(Context.ALARM_SERVICE);
            if (manager != null) {
                manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), adapter.items.get(currentPos).getClickIntent());
            }

        }
        // The same cancel_position command as the delete broadcast, so the opened notification
        // also leaves the system.
        Intent intent = new Intent("vn.ikame.computerlaucher.control");
        intent.setPackage(adapter.context.getPackageName());
        intent.putExtra("command", "cancel_position");
        intent.putExtra("id", adapter.items.get(currentPos).getType());
        intent.putExtra("tag", adapter.items.get(currentPos).getDescription());
        intent.putExtra("package_name", adapter.items.get(currentPos).getSubtitle());
        intent.putExtra("position", adapter.items.get(currentPos).getCount());
        if (adapter.items.get(currentPos).getTitle() != null) {
            intent.putExtra("key", adapter.items.get(currentPos).getTitle());
        }
        adapter.context.sendBroadcast(intent);
        // Removal has to come after the broadcast because every extra is read from the item at
        // currentPos.
        adapter.items.remove(currentPos);

        if (adapter.items.size() == 0) {

            adapter.headers.remove(currentPos);
        }
        // notifyDataSetChanged rebinds every row, which gives each new listener its updated
        // position.
        adapter.rebuildHeaders();
        adapter.notifyDataSetChanged();
    }
}
