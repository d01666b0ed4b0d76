/*
 * Holds the views of one pinned-app tile and wires up its tap and long-press handlers. Both
 * handlers look up the tile through the adapter by layout position. The two stacked icons are the
 * pair that TileFlipRunnable slides in and out.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;

class AppPinHolder extends RecyclerView.ViewHolder {
    final PinnedAppsAdapter adapter;
    RelativeLayout background;
    ImageView taskbarIcon;
    ImageView bottomIcon;
    TextView appName;

    AppPinHolder(PinnedAppsAdapter pinnedAppsAdapter, View view) {
        super(view);
        this.adapter = pinnedAppsAdapter;
        // Each listener keeps this holder and resolves the tile only when it fires, so no position
        // is captured here.
        view.setOnClickListener(new AppPinClickListener(this, pinnedAppsAdapter));
        view.setOnLongClickListener(new AppPinLongClickListener(this, pinnedAppsAdapter));
        this.background = (RelativeLayout) view.findViewById(R.id.rll_item_app_pin_background);
        this.taskbarIcon = (ImageView) view.findViewById(R.id.iv_item_app_pin_taskbar);
        this.bottomIcon = (ImageView) view.findViewById(R.id.iv_item_app_pin_bottom);
        this.appName = (TextView) view.findViewById(R.id.txv_item_app_pin_app_name);
    }
}
