/*
 * Handles the Done action or Enter key in the set-password dialog's fields. An empty password or
 * confirmation field gets focus and a toast with the pass_fail string, read directly from the
 * dialog's package-visible fields.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.dialogs;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;

class PassEditorActionListener implements TextView.OnEditorActionListener {
    final SetPasswordDialog owner;

    PassEditorActionListener(SetPasswordDialog setPasswordDialog) {
        this.owner = setPasswordDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions arrive with a null event, so the event is checked before reading its key
        // code. Either a hardware Enter or the soft keyboard's Done triggers the checks.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            if (TextUtils.isEmpty(this.owner.passEdit.getText().toString())) {
                this.owner.passEdit.requestFocus();
                ToastUtils.show(this.owner.context, this.owner.context.getResources().getString(R.string.pass_fail));
            }
            // If both fields are empty, both toasts show and focus ends on the confirmation field,
            // because this check runs after the password check.
            if (TextUtils.isEmpty(this.owner.confirmEdit.getText().toString())) {
                this.owner.confirmEdit.requestFocus();
                ToastUtils.show(this.owner.context, this.owner.context.getResources().getString(R.string.pass_fail));
            } else if (TextUtils.isEmpty(this.owner.confirmEdit.getText().toString())) {
                this.owner.confirmEdit.requestFocus();
                ToastUtils.show(this.owner.context, this.owner.context.getResources().getString(R.string.pass_fail));
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
