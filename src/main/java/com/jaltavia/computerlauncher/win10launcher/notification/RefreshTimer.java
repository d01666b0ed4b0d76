/*
 * A countdown that does nothing on each tick. When it ends, it reloads the adapter's file list
 * from the current path, redraws, leaves selection mode and calls the path listener.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.os.CountDownTimer;

import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;

class RefreshTimer extends CountDownTimer {
    final FileManagerAdapter owner;

    RefreshTimer(FileManagerAdapter fileManagerAdapter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = fileManagerAdapter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.files.clear();
        owner.files.addAll(FileUtils.listDirectory(owner.currentPath));
        owner.notifyDataSetChanged();
        owner.exitSelection();
        owner.pathListener.onCancel();
    }
}
