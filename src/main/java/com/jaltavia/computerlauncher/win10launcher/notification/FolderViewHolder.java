/*
 * Caches the root, container, icon and name views of one folder grid row, so getView need not
 * search for them again. The private constructor leaves fromLayout as the only way to build one.
 * fromLayout finds the three children by id in the given layout and keeps the layout itself as
 * root, which getView returns as the row view.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;

class FolderViewHolder {
    public final RelativeLayout root;
    final LinearLayout container;
    final AppCompatImageView icon;
    final AppCompatTextView name;

    private FolderViewHolder(RelativeLayout root, LinearLayout container, AppCompatImageView icon, AppCompatTextView name) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.name = name;
    }

    public static FolderViewHolder fromLayout(RelativeLayout layoutContent) {
        LinearLayout container =
                (LinearLayout) layoutContent.findViewById(R.id.rll_item_grv_folderl__root);
        AppCompatImageView icon =
                (AppCompatImageView) layoutContent.findViewById(R.id.imv_item_grv_folderl__icon);
        AppCompatTextView name =
                (AppCompatTextView) layoutContent.findViewById(R.id.txv_item_grv_folderl__name);

        return new FolderViewHolder(layoutContent, container, icon, name);
    }
}
