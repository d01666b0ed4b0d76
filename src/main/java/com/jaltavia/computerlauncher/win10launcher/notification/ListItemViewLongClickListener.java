/*
 * Long-click listener for a flat-list row that returns true and does nothing else, so each long
 * press counts as handled and no click follows.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

class ListItemViewLongClickListener implements View.OnLongClickListener {
    final ListItemViewHolder holder;
    final NotificationListAdapter adapter;

    ListItemViewLongClickListener(ListItemViewHolder holder, NotificationListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
