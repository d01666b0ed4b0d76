/*
 * Holds the views of one notification row in NotificationAdapter. When constructed, it attaches
 * click and long-click listeners that do nothing to the row itself.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final NotificationAdapter adapter;
    private RelativeLayout root;
    LinearLayout container;
    ImageView icon, deleteIcon;
    TextViewRbLight name, message;

    ItemViewHolder(NotificationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The row-level listeners are set once per holder, while the container and delete icon
        // listeners are replaced on each bind because they capture a position.
        view.setOnClickListener(new ItemViewClickListener(this, adapter));
        view.setOnLongClickListener(new ItemViewLongClickListener(this, adapter));
        root = view.findViewById(R.id.rll_note_partial__root);
        container = view.findViewById(R.id.lnl_item_notification_taskbar);
        icon = view.findViewById(R.id.iv_item_notification_taskbar__icon);
        name = view.findViewById(R.id.tv_item_notification_taskbar__name);
        message = view.findViewById(R.id.tv_item_notification_taskbar__message);
        // deleteIcon's selected state survives rebinding and is toggled by DeleteClickListener.
        deleteIcon = view.findViewById(R.id.iv_item_notification_taskbar__delete);
    }
}
