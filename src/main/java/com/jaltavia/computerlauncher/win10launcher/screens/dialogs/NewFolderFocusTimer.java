/*
 * One-shot CountDownTimer that, when its countdown ends, focuses the NewFolderDialog name field
 * and asks the input method to show the soft keyboard for it; onTick does nothing.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;

class NewFolderFocusTimer extends CountDownTimer {
    final NewFolderDialog dialog;

    NewFolderFocusTimer(NewFolderDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        dialog.nameField.requestFocus();
        InputMethodManager mgr = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and in that case the keyboard request is skipped.
        if (mgr != null)
            mgr.showSoftInput(dialog.nameField, InputMethodManager.SHOW_IMPLICIT);
    }
}
