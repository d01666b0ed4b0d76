/*
 * Handles the create-folder dialog's Cancel button. It clears Cancel's pressed state, and when
 * Cancel was pressed it also clears Done's pressed state and resets Done's background. It then
 * closes the dialog that CreateFolderDialog keeps in its static field, so showCreateFolderDialog
 * must have run first.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

final class CancelClickListener implements View.OnClickListener {
    final TextViewRbLight cancelButton;
    final TextViewRbLight doneButton;

    CancelClickListener(TextViewRbLight cancelButton, TextViewRbLight doneButton) {
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
    }

    public void onClick(View v) {
        if (cancelButton.isPressed()) {
            cancelButton.setPressed(false);
            doneButton.setPressed(false);
            doneButton.setBackgroundResource(R.drawable.bg_press_check_cancel);
        } else {
            cancelButton.setPressed(false);
        }
        CreateFolderDialog.dialog.dismiss();
    }
}
