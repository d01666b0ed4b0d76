/*
 * Click handler for a properties dialog that switches selection mode off and closes the dialog;
 * unlike the clearing variant, it leaves the adapter's current selection as it is.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.PropertiesDialog;

class DismissSelectListener implements View.OnClickListener {
    final FileManagerPartial view;
    final PropertiesDialog dialog;

    DismissSelectListener(FileManagerPartial view, PropertiesDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        view.setEnableSelect(false);
        dialog.dismiss();
    }
}
