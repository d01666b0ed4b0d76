/*
 * A CountDownTimer whose only work happens in onFinish. There it reaches into the
 * PassScreenPartial it was made for, hides that screen's loading layout, asks LockService to hide
 * the lock, and shows the password row again. The duration and the tick interval come from the
 * constructor's arguments.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import android.os.CountDownTimer;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.lockscreen.services.LockService;

/**
 * One-shot 3000 ms delay started by PassScreenPartial after a correct password; ticks are ignored.
 */
class UnlockDelayTimer extends CountDownTimer {
    final PassScreenPartial owner;

    UnlockDelayTimer(PassScreenPartial passScreen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = passScreen;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Restores the password row after unlocking, so the next lock shows the input rather than
        // the spinner.
        owner.loadingLayout.setVisibility(View.GONE);
        LockService.getInstance().hideLock();
        owner.passLayout.setVisibility(View.VISIBLE);
    }
}
