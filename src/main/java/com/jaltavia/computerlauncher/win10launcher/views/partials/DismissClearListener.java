/*
 * Click handler for a properties dialog that leaves selection mode and empties the adapter's
 * selection before closing the dialog, so no item stays highlighted afterwards.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.PropertiesDialog;

class DismissClearListener implements View.OnClickListener {
    final FileManagerPartial view;
    final PropertiesDialog dialog;

    DismissClearListener(FileManagerPartial view, PropertiesDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        view.setEnableSelect(false);
        view.fileAdapter.clearSelection();
        dialog.dismiss();
    }
}
