/*
 * Detaches the start panel from its parent when the closing slide started by collapseMenu ends.
 * parentView is read from the panel at that moment. The start, repeat and cancel callbacks do
 * nothing.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class CollapseAnimatorListener implements Animator.AnimatorListener {
    final TaskbarStartPartial owner;

    CollapseAnimatorListener(TaskbarStartPartial owner) {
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
