/*
 * Click listener set on the whole flat-list row; its onClick is empty, so only the container and
 * delete icon listeners react to taps.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

class ListItemViewClickListener implements View.OnClickListener {
    final ListItemViewHolder holder;
    final NotificationListAdapter adapter;

    ListItemViewClickListener(ListItemViewHolder holder, NotificationListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
