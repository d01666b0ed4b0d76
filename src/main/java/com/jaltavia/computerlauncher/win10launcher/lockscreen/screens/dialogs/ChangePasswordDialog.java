/*
 * Checks the typed current password against the stored one, then requires a new password that is
 * not empty and is typed the same way twice. Only then does it store the password and close. A
 * failed check leaves the dialog open with a toast. All three fields are trimmed before they are
 * compared.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;
import com.jaltavia.computerlauncher.win10launcher.bases.BaseDialog;

/**
 * Replaces the lock password once the current one is given and the new one is typed twice.
 */
public class ChangePasswordDialog extends BaseDialog implements View.OnClickListener {
    private EditText oldEdit, passEdit, confirmEdit;
    private TextView cancelButton, okButton;

    public ChangePasswordDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);
        oldEdit = (EditText) findViewById(R.id.edt_dialog_change_pass__old);
        passEdit = (EditText) findViewById(R.id.edt_dialog_change_pass__pass);
        confirmEdit = (EditText) findViewById(R.id.edt_dialog_change_pass__confirm);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_change_pass__cancel);
        okButton = (TextView) findViewById(R.id.tv_dialog_change_pass__ok);
        build();
    }

    @Override
    public BaseDialog build() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // Uses cancel rather than dismiss, so a cancel listener set by the caller runs.
            cancel();
            return;
        }
        String password = passEdit.getText().toString().trim();
        // The stored value is empty when no password is set, so with no password stored an empty
        // old-password field passes this check.
        if (!oldEdit.getText().toString().trim().equals(ThemeColors.getPassword(getContext()))) {
            ToastUtils.show(getContext(), getContext().getString(R.string.pass_wrong));
        } else if (password.equals("") || !password.equals(confirmEdit.getText().toString().trim())) {
            ToastUtils.show(getContext(), getContext().getString(R.string.pass_fail));
        } else {
            ThemeColors.setPassword(getContext(), password);
            dismiss();
        }
    }
}
