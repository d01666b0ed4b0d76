package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;

/**
 * View holder for a header produced through NotificationListAdapter's header methods, which shows
 * a caption and an icon.
 */
class ListHeaderViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout root;
    ImageView icon;
    TextView title;
    final NotificationListAdapter adapter;
    ListHeaderViewHolder(NotificationListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        root = view.findViewById(R.id.rll_partial_note_header__root);
        icon = view.findViewById(R.id.imv_item_ltv_header_noty);
        title = view.findViewById(R.id.txv_item_ltv_header_noty);

    }
}
