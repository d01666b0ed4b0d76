/*
 * Holds the views of a section header row in NotificationAdapter, whose onBindViewHolder puts the
 * section text in title and the first section item's drawable in icon.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout root;
    ImageView icon;
    TextView title;
    final NotificationAdapter adapter;
    HeaderViewHolder(NotificationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Views are looked up once here and reused whenever the holder is rebound.
        root = view.findViewById(R.id.rll_partial_note_header__root);
        icon = view.findViewById(R.id.imv_item_ltv_header_noty);
        title = view.findViewById(R.id.txv_item_ltv_header_noty);

    }
}
