/*
 * One-shot countdown started when the start icon closes the side panel. When it finishes it clears
 * startRootMain's background, so bg_start stays for the countdown's length, which is 200 ms as
 * onClick creates it.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.os.CountDownTimer;

class StartMenuTimer extends CountDownTimer {
    final TaskbarStartPartial owner;

    StartMenuTimer(TaskbarStartPartial owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        this.owner.startRootMain.setBackground(null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
