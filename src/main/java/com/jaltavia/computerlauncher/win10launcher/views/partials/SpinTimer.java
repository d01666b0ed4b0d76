/*
 * A countdown that restarts the spin animation on the note panel's loading image at each tick and
 * loads the notifications once time runs out.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.os.CountDownTimer;
import android.view.animation.RotateAnimation;

class SpinTimer extends CountDownTimer {
    final TaskbarNotePanel owner;
    final RotateAnimation spinAnimation;

    SpinTimer(TaskbarNotePanel owner, long millisInFuture, long countDownInterval, RotateAnimation spinAnimation) {
        super(millisInFuture, countDownInterval);

        this.owner = owner;
        this.spinAnimation = spinAnimation;
    }

    @Override
    public void onFinish() {
        // Runs once after millisInFuture has passed, after the last tick.
        owner.loadNotifications();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.loadImage.startAnimation(spinAnimation);
    }
};
