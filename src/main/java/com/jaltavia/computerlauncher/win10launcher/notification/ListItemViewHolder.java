/*
 * Holds the views of one row in NotificationListAdapter. When constructed, it attaches click and
 * long-click listeners that do nothing to the row view.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

class ListItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    /**
     * Package-visible so bindItemViewHolder can paint it with the theme background color on every
     * bind.
     */
    RelativeLayout root;
    LinearLayout container;
    ImageView deleteIcon;
    TextViewRbLight name, message;
    final NotificationListAdapter adapter;

    ListItemViewHolder(NotificationListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // These listeners are set once per holder; the container and delete icon get fresh
        // listeners on each bind because those capture the row's position.
        view.setOnClickListener(new ListItemViewClickListener(this, adapter));
        view.setOnLongClickListener(new ListItemViewLongClickListener(this, adapter));
        root = view.findViewById(R.id.rll_note_partial__root);
        container = view.findViewById(R.id.lnl_item_notification_taskbar);
        icon = view.findViewById(R.id.iv_item_notification_taskbar__icon);
        name = view.findViewById(R.id.tv_item_notification_taskbar__name);
        message = view.findViewById(R.id.tv_item_notification_taskbar__message);
        deleteIcon = view.findViewById(R.id.iv_item_notification_taskbar__delete);
    }
}
