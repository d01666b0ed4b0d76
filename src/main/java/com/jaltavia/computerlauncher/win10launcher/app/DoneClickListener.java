/*
 * Handles the create-folder dialog's Done button: it passes the typed name to the callback and
 * then closes the shared dialog.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.dragsupport.StringCallback;

final class DoneClickListener implements View.OnClickListener {
    final StringCallback callback;
    final AppCompatEditText nameInput;

    DoneClickListener(StringCallback callback, AppCompatEditText nameInput) {
        this.callback = callback;
        this.nameInput = nameInput;
    }

    public void onClick(View v) {
        // The text is passed exactly as typed, untrimmed and possibly empty; the callback runs
        // before the dialog closes.
        callback.onMessage(nameInput.getText().toString());
        CreateFolderDialog.dialog.dismiss();
    }
}
