/*
 * Receives the file adapter's events and writes them into the file manager's shared fields.
 * onCancel copies the adapter's selection into selectedFiles and sets the toolbar buttons to
 * match. onMove and onSelect store the item's path in currentPath and update the path and title
 * texts. The back, forward and paste handlers in FileManagerPartial later compare against the
 * currentPath set here.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;

class FileManagerListener implements ItemActionListener{
    final FileManagerPartial fileManager;

    FileManagerListener(FileManagerPartial fileManagerPartial) {
        this.fileManager = fileManagerPartial;
    }

    @Override
    public void onCancel() {
        // In selection mode the adapter's selection replaces selectedFiles. Outside it, the five
        // selection-dependent buttons are all disabled.
        if (this.fileManager.fileAdapter.isSelectionMode()) {
            this.fileManager.selectedFiles.clear();
            this.fileManager.selectedFiles.addAll(this.fileManager.fileAdapter.getSelectedFiles());
            this.fileManager.setEnableSelect(true);
            // setEnableSelect(true) has just enabled rename. With zero items, selection mode ends
            // instead. With two or more, rename is turned back off, because the rename dialog only
            // works on the first file.
            if (this.fileManager.selectedFiles.size() != 0) {
                if (this.fileManager.selectedFiles.size() <= 1) {
                    if (this.fileManager.selectedFiles.size() == 1) {
                        this.fileManager.renameButton.setEnable(true);
                    }
                } else {
                    this.fileManager.renameButton.setEnable(false);
                }
            } else {
                this.fileManager.fileAdapter.exitSelection();
            }
        } else {
            this.fileManager.setEnableSelect(false);
        }
    }

    @Override
    public void onMove(FileItem fileItem, FileItem target) {
        // Unlike onSelect, the relative path is shown with its slashes left in place.
        this.fileManager.currentPath = fileItem.getPath();
        this.fileManager.pathText.setText(FileUtils.getRelativePath(fileItem));
        this.fileManager.titleText.setText(FileUtils.getDisplayName(fileItem));
    }

    @Override
    public void onSelect(FileItem fileItem, boolean multiSelect) {
        this.fileManager.currentPath = fileItem.getPath();
        // Slashes become separators, so "a/b" is shown as "a > b".
        this.fileManager.pathText.setText(FileUtils.getRelativePath(fileItem).replace("/", " > "));
        this.fileManager.titleText.setText(FileUtils.getDisplayName(fileItem));
    }
}
