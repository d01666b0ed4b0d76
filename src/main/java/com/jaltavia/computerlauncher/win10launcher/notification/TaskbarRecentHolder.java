/*
 * Caches the root and icon view of one taskbar recent-apps cell. RecentTaskbarAdapter stores it as
 * the cell's tag and returns root as the item view. It is built only through from, since the
 * constructor is private.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.AppCompatImageView;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;

class TaskbarRecentHolder {
    final AppCompatImageView icon;
    public final RelativeLayout root;

    private TaskbarRecentHolder(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView) {
        this.root = relativeLayout;
        this.icon = appCompatImageView;
    }

    public static TaskbarRecentHolder from(RelativeLayout relativeLayout) {
        AppCompatImageView appCompatImageView = (AppCompatImageView) relativeLayout.findViewById(R.id.imv_item_grv_recent__icon);
        return new TaskbarRecentHolder(relativeLayout, appCompatImageView);
    }
}
