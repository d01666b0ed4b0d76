/*
 * Holds the icon, name and ripple views of one file row and attaches the click and long-click
 * listeners to the ripple. Both listeners receive this holder and read its layout position when
 * they fire, so the same pair of listeners stays correct as RecyclerView rebinds the holder to
 * other rows.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.components.StartImageView;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbTahoma;

class FileViewHolder extends RecyclerView.ViewHolder {
    final FileManagerAdapter owner;
    View rootView;
    StartImageView icon;
    TextViewRbTahoma fileName;
    MaterialRippleLayout ripple;


    FileViewHolder(FileManagerAdapter fileManagerAdapter, View view) {
        super(view);
        owner = fileManagerAdapter;
        rootView = view;
        icon = (StartImageView) view.findViewById(R.id.iv_item_file_icon);
        fileName = (TextViewRbTahoma) view.findViewById(R.id.tv_item_file_file_name);
        ripple = (MaterialRippleLayout) view.findViewById(R.id.ripple);
        ripple.setOnClickListener(new FileClickListener(this, fileManagerAdapter, view));
        ripple.setOnLongClickListener(new FileLongClickListener(this, fileManagerAdapter, view));
    }
}
