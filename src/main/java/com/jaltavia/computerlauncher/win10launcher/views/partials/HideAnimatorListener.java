package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

/**
 * Used by dismiss. It detaches the panel from parentView only once the closing animation ends, so
 * the panel animates out first.
 */
class HideAnimatorListener implements Animator.AnimatorListener {
    final TaskbarStartPartial owner;

    HideAnimatorListener(TaskbarStartPartial owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.parentView.removeView(this.owner);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
