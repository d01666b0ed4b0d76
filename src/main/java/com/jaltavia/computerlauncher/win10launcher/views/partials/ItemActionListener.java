/*
 * Contract for reporting item moves, cancellations and selections, with a flag saying whether the
 * selection is multiple.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.jaltavia.computerlauncher.win10launcher.models.FileItem;

public interface ItemActionListener {
    void onMove(FileItem source, FileItem target);

    void onCancel();

    void onSelect(FileItem item, boolean multiSelect);
}
