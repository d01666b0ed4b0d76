package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

/**
 * Removes the panel from parentView once the hide slide ends. The view must still be a child of
 * parentView at that point.
 */
class HideAnimatorListener implements Animator.AnimatorListener {
    final TaskbarDateView dateView;

    HideAnimatorListener(TaskbarDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        dateView.parentView.removeView(dateView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
