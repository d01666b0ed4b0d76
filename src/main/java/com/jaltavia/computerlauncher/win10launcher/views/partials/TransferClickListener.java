/*
 * Renames the file of the first selected item to the name typed in the rename dialog, then closes
 * the dialog and schedules a list refresh.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RenameDialog;

class TransferClickListener implements View.OnClickListener {
    final FileManagerPartial view;
    final RenameDialog dialog;

    TransferClickListener(FileManagerPartial view, RenameDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Needs at least one selected item, since the list is read at index 0; with several
        // selected, only the first is renamed.
        FileUtils.renameFile(view.getContext(), view.selectedFiles.get(0).getFile(), dialog.getNewName());
        dialog.dismiss();
        view.fileAdapter.startRefreshTimer();
    }
}
