/*
 * Caches the child views of one desktop icon cell so that DesktopIconAdapter looks them up once,
 * on inflation, and then gets the holder from the view's tag. itemView is the inflated cell and
 * root is a child found by id inside it; the adapter attaches the toggle listener to root and
 * returns itemView.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;

class DesktopIconViewHolder {

    final RelativeLayout itemView;
    final RelativeLayout root;
    final AppCompatImageView icon;
    final AppCompatTextView nameText;
    final ImageView checkIcon;

    private DesktopIconViewHolder(final RelativeLayout itemView, final RelativeLayout root, AppCompatImageView icon, AppCompatTextView nameText, ImageView checkIcon) {
        this.itemView = itemView;
        this.root = root;
        this.icon = icon;
        this.nameText = nameText;
        this.checkIcon = checkIcon;
    }

    /**
     * Each cast expects the layout to use that view type for its id; a different type makes this
     * method throw ClassCastException.
     */
    public static DesktopIconViewHolder from(final RelativeLayout itemView){
        final RelativeLayout root = (RelativeLayout) itemView.findViewById(R.id.rll_item_grv_desktop__root);
        AppCompatImageView icon = (AppCompatImageView) itemView.findViewById(R.id.imv_item_grv_desktop__icon);
        AppCompatTextView nameText = (AppCompatTextView) itemView.findViewById(R.id.txv_item_grv_desktop__name);
        ImageView checkIcon = (ImageView) itemView.findViewById(R.id.imv_item_grv_desktop__check);

        return new DesktopIconViewHolder(itemView, root,icon,nameText,checkIcon);
    }
}
