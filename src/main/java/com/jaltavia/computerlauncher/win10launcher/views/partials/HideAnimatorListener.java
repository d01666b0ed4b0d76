package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Used by dismiss. It detaches the panel from parentView only once the closing animation ends, so
 * the panel animates out first. The view must still be a child of parentView at that point.
 */
class HideAnimatorListener implements Animator.AnimatorListener {
    final View owner;
    final ViewGroup parentView;

    HideAnimatorListener(TaskbarStartPartial owner) {
        this.owner = owner;
        this.parentView = owner.parentView;
    }

    /** The date panel's hide slide. */
    HideAnimatorListener(TaskbarDateView dateView) {
        this.owner = dateView;
        this.parentView = dateView.parentView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.parentView.removeView(this.owner);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
