/*
 * Long-click listener for an item row that returns true without doing anything else, marking every
 * long press as handled so no click follows it.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

class ItemViewLongClickListener implements View.OnLongClickListener {
    final ItemViewHolder holder;
    final NotificationAdapter adapter;

    ItemViewLongClickListener(ItemViewHolder holder, NotificationAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
