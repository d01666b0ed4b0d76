/*
 * Closes a new-folder dialog on click without creating anything, so the file manager's current
 * folder and its listing stay as they were.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.NewFolderDialog;

class DialogDismissListener implements View.OnClickListener {
    final FileManagerPartial view;
    final NewFolderDialog dialog;

    DialogDismissListener(FileManagerPartial view, NewFolderDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
