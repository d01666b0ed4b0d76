/*
 * A long press on a file row selects that item, turns on the adapter's selection mode, marks the
 * row view selected and calls the path listener.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;


class FileLongClickListener implements View.OnLongClickListener {
    final FileViewHolder holder;
    final FileManagerAdapter owner;
    final View view;

    FileLongClickListener(FileViewHolder fileViewHolder, FileManagerAdapter fileManagerAdapter, View view) {
        holder = fileViewHolder;
        owner = fileManagerAdapter;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View view) {
        int layoutPosition = holder.getLayoutPosition();
        holder.owner.files.get(layoutPosition).setSelected(true);
        holder.owner.selectionMode = true;
        this.view.setSelected(true);
        holder.owner.pathListener.onCancel();
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
