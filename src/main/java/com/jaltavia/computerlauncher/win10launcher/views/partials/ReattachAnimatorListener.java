/*
 * Moves the date panel in and out of its parent around the slide that show() starts. If the
 * animation is already running when its start callback fires, the panel is removed, and when the
 * slide ends it is added back.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class ReattachAnimatorListener implements Animator.AnimatorListener {
    final TaskbarDateView dateView;

    ReattachAnimatorListener(TaskbarDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animation.isRunning()) {
            dateView.parentView.removeView(dateView);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dateView.parentView.addView(dateView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
