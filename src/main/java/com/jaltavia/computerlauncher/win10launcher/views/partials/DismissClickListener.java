/*
 * Closes a rename dialog on click without renaming, so the selected file keeps its name and the
 * list is not reloaded.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RenameDialog;

class DismissClickListener implements View.OnClickListener {
    final FileManagerPartial view;
    final RenameDialog dialog;

    DismissClickListener(FileManagerPartial view, RenameDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
