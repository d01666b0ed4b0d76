/*
 * Click listener set on the whole item row; its onClick is empty, so only the container and delete
 * icon listeners react to taps.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

class ItemViewClickListener implements View.OnClickListener {
    final ItemViewHolder holder;
    final NotificationAdapter adapter;

    ItemViewClickListener(ItemViewHolder holder, NotificationAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
