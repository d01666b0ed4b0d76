/*
 * Handles a tap on a row's content in the flat list. It sends the item's click PendingIntent, then
 * broadcasts a cancel_position control intent for that item and removes it from the list.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ListItemClickListener implements View.OnClickListener {
    final NotificationListAdapter adapter;
    /**
     * Item index fixed when the row was bound; no header offset applies.
     */
    final int position;

    ListItemClickListener(NotificationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            if (adapter.items.get(position).getClickIntent() != null) {
                adapter.items.get(position).getClickIntent().send();
            }
        } catch (PendingIntent.CanceledException e) {
            AlarmManager manager = (AlarmManager) adapter.context.getSystemService(Context.ALARM_SERVICE);
            if (manager != null) {
                manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), adapter.items.get(position).getClickIntent());
            }

        }
        // The same cancel_position command as the delete broadcast.
        Intent intent = new Intent("vn.ikame.computerlaucher.control");
        intent.setPackage(adapter.context.getPackageName());
        intent.putExtra("command", "cancel_position");
        intent.putExtra("id", adapter.items.get(position).getType());
        intent.putExtra("tag", adapter.items.get(position).getDescription());
        intent.putExtra("package_name", adapter.items.get(position).getSubtitle());
        intent.putExtra("position", adapter.items.get(position).getCount());
        if (adapter.items.get(position).getTitle() != null) {
            intent.putExtra("key", adapter.items.get(position).getTitle());
        }
        adapter.context.sendBroadcast(intent);
        // Every extra above is read from the item, so the removal has to follow the broadcast.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
