/*
 * Once the set-password dialog is dismissed for any reason, the activity's password switch is
 * reset to match the stored password flag, which may have changed while the dialog was open.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.activities;

import android.content.DialogInterface;

import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;

class SetPassDismissListener implements DialogInterface.OnDismissListener {
    final LockScreenMainActivity activity;

    SetPassDismissListener(LockScreenMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (ThemeColors.isPasswordEnabled(activity)) {
            activity.setPassSwitch.setChecked(true);
        } else {
            activity.setPassSwitch.setChecked(false);
        }
    }
}
