/*
 * Click handler for a properties dialog that toggles the clicked control's selected state, leaves
 * selection mode, clears the adapter's selection and closes the dialog.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.PropertiesDialog;

class ToggleClearListener implements View.OnClickListener {
    final FileManagerPartial view;
    final PropertiesDialog dialog;

    ToggleClearListener(FileManagerPartial view, PropertiesDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Turning this control on first turns the dialog's OK button off, so this click never
        // leaves both selected.
        if (v.isSelected()) v.setSelected(false);
        else {
            dialog.getOkButton().setSelected(false);
            v.setSelected(true);
        }
        view.setEnableSelect(false);
        view.fileAdapter.clearSelection();
        dialog.dismiss();
    }
}
