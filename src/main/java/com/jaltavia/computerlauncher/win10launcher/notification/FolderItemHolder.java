/*
 * Caches the root, icon container, icon and label views of one recent-apps grid cell.
 * RecentAppsAdapter reuses them from the cell's tag instead of searching the layout on every
 * getView. bind is the only way to build one, since the constructor is private.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;

class FolderItemHolder {
    final LinearLayout container;
    final AppCompatImageView icon;
    final AppCompatTextView name;
    /**
     * Returned by getView as the cell's view; its tag holds this holder.
     */
    public final RelativeLayout root;

    private FolderItemHolder(RelativeLayout relativeLayout, LinearLayout linearLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.root = relativeLayout;
        this.container = linearLayout;
        this.icon = appCompatImageView;
        this.name = appCompatTextView;
    }

    public static FolderItemHolder bind(RelativeLayout relativeLayout) {
        LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.rll_item_grv_folderl__root);
        AppCompatImageView appCompatImageView = (AppCompatImageView) relativeLayout.findViewById(R.id.imv_item_grv_folderl__icon);
        AppCompatTextView appCompatTextView = (AppCompatTextView) relativeLayout.findViewById(R.id.txv_item_grv_folderl__name);
        return new FolderItemHolder(relativeLayout, linearLayout, appCompatImageView, appCompatTextView);
    }
}
