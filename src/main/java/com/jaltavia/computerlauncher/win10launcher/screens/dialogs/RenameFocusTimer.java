/*
 * One-shot timer that, once its countdown ends, focuses the RenameDialog name field and shows the
 * keyboard through KeyboardUtils; onTick is empty.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.os.CountDownTimer;

import com.jaltavia.computerlauncher.win10launcher.app.KeyboardUtils;

class RenameFocusTimer extends CountDownTimer {
    final RenameDialog dialog;

    RenameFocusTimer(RenameDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        dialog.nameField.requestFocus();
        KeyboardUtils.showKeyboard(dialog.nameField);
    }
}
