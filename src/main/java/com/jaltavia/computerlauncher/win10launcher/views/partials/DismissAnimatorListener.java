/*
 * Detaches the date panel from its parent view when a slide animation ends, and close() hands it
 * to that slide. The start, cancel and repeat callbacks are left empty.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class DismissAnimatorListener implements Animator.AnimatorListener {
    final TaskbarDateView dateView;

    DismissAnimatorListener(TaskbarDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dateView.parentView.removeView(dateView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
