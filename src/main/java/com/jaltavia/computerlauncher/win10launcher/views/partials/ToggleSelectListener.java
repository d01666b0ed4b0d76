/*
 * Same toggle as the clearing variant, but after switching selection mode off it closes the dialog
 * without clearing the adapter's selection.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.PropertiesDialog;

class ToggleSelectListener implements View.OnClickListener {
    final FileManagerPartial view;
    final PropertiesDialog dialog;

    ToggleSelectListener(FileManagerPartial view, PropertiesDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A selected control becomes unselected; otherwise the OK button is unselected first and
        // this control becomes selected.
        if (v.isSelected()) v.setSelected(false);
        else {
            dialog.getOkButton().setSelected(false);
            v.setSelected(true);
        }
        view.setEnableSelect(false);
        dialog.dismiss();
    }
}
