/*
 * Holds the views of one taskbar app row and attaches the row's tap and long-press listeners once,
 * at creation, so they stay in place across rebinds.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;

class AppTaskbarViewHolder extends RecyclerView.ViewHolder {

    final StartAppsAdapter adapter;

    RelativeLayout background;
    ImageView icon;
    TextView name;

    AppTaskbarViewHolder(final StartAppsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The listeners receive this holder rather than a fixed position, so each event finds its
        // item through getLayoutPosition at the moment it fires, which still holds after the row
        // is recycled.
        itemView.setOnClickListener(new AppItemClickListener(this,adapter));
        itemView.setOnLongClickListener(new AppItemLongClickListener(this,adapter));

        background = (RelativeLayout) itemView.findViewById(R.id.rll_item_app_taskBar__background);
        icon = (ImageView) itemView.findViewById(R.id.iv_item_app_taskbar__icon);
        name = (TextView) itemView.findViewById(R.id.tv_item_app_taskbar__name);
    }
}
