/*
 * Handles a tap on a file row by reading the holder's layout position and acting on the adapter's
 * file list at that index. In selection mode, a tap flips the item's selected state in both the
 * model and the row view, then calls the path listener. Otherwise, a tapped directory is entered
 * by appending its name to the current path, and a tapped file is opened. Nothing happens while
 * the list is empty.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.util.Log;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.models.FileItem;

class FileClickListener implements View.OnClickListener {
    final FileViewHolder holder;
    final FileManagerAdapter owner;
    final View view;

    FileClickListener(FileViewHolder fileViewHolder, FileManagerAdapter fileManagerAdapter, View view) {
        holder = fileViewHolder;
        owner = fileManagerAdapter;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Read when the click happens, because the holder may have been rebound to another row
        // since it was created.
        int layoutPosition = holder.getLayoutPosition();
        if (holder.owner.files.size() > 0) {
            FileItem fileItem = holder.owner.files.get(layoutPosition);
            Log.e(holder.owner.tag, "openFile: " + fileItem.getSize() + " - " + fileItem.getName() + "  " + fileItem.getPath());
            if (holder.owner.selectionMode) {
                if (fileItem.isSelected()) {
                    holder.owner.files.get(layoutPosition).setSelected(false);
                    this.view.setSelected(false);
                    holder.owner.pathListener.onCancel();
                    return;
                }
                holder.owner.files.get(layoutPosition).setSelected(true);
                this.view.setSelected(true);
                holder.owner.pathListener.onCancel();
                return;
            }
            if (fileItem.getFile().isDirectory()) {
                holder.owner.navigateToWithFlag(holder.owner.currentPath + "/" + fileItem.getName(), false);
            } else if (fileItem.getFile().isFile()) {
                holder.owner.openFile(fileItem.getFile());
            }
        }
    }
}
