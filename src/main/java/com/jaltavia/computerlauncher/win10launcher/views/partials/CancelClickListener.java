/*
 * Closes a delete dialog when its cancel control is clicked, leaving the file manager and its
 * selection untouched.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.DeleteDialog;

class CancelClickListener implements View.OnClickListener {
    final FileManagerPartial view;
    final DeleteDialog dialog;

    CancelClickListener(FileManagerPartial view, DeleteDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses; no file is deleted on this path.
        dialog.dismiss();
    }
}
