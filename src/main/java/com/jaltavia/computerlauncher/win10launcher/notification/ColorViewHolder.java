/*
 * Caches the child views of one color grid cell so that ColorAdapter looks them up once, on
 * inflation, and then reuses them through the view's tag.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;

class ColorViewHolder {

    final RelativeLayout itemView;
    final RelativeLayout root;
    final View colorView;
    final ImageView checkIcon;

    private ColorViewHolder(final RelativeLayout itemView, final RelativeLayout root, final View colorView, final ImageView checkIcon) {
        this.itemView = itemView;
        this.root = root;
        this.colorView = colorView;
        this.checkIcon = checkIcon;
    }

    /**
     * Finds the root, swatch and check icon inside the given cell; the casts throw
     * ClassCastException if the layout uses other view types for these ids.
     */
    public static ColorViewHolder from(final RelativeLayout itemView){
        final RelativeLayout root = (RelativeLayout) itemView.findViewById(R.id.rll_item_grv_color__root);
        final View colorView = itemView.findViewById(R.id.view_item_grv_color);
        final ImageView checkIcon = (ImageView) itemView.findViewById(R.id.imv_item_grv_color__check);

        return new ColorViewHolder(itemView, root, colorView, checkIcon);
    }
}
