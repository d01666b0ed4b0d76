/*
 * Handles the confirm button of the delete dialog, which FileManagerPartial wires as the dialog's
 * negative listener. It closes the dialog, moves the current selection into the recycle bin folder
 * with a file copy task, and then starts the adapter's refresh timer.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.receiver2.FileCopyTask;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.DeleteDialog;

class DeleteConfirmListener implements View.OnClickListener{
    final FileManagerPartial fileManager;
    final DeleteDialog dialog;

    DeleteConfirmListener(FileManagerPartial fileManagerPartial, DeleteDialog deleteDialog) {
        this.fileManager = fileManagerPartial;
        this.dialog = deleteDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first. The files are moved (false) into the Recycle Bin.
        this.dialog.dismiss();
        // A null or empty selection skips the move, but the refresh timer below still starts.
        if (this.fileManager.selectedFiles != null && this.fileManager.selectedFiles.size() > 0) {
            // The recycle bin folder is created before the task runs, so the move always has a
            // destination folder.
            FileUtils.createFolderIfMissing(this.fileManager.getContext(), FileUtils.recycleBinPath);
            new FileCopyTask(this.fileManager.getContext(), FileUtils.recycleBinPath, false, new RecycleSuccessCallback(this)).execute(this.fileManager.selectedFiles);
        }
        this.fileManager.fileAdapter.startRefreshTimer();
    }
}
