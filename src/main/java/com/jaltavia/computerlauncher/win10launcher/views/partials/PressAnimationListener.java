package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

/**
 * Listens to the outer ring's pulse; the animation itself does all the work.
 */
class PressAnimationListener implements Animator.AnimatorListener {
    final TaskBarCortanaAnimationPartial owner;

    PressAnimationListener(TaskBarCortanaAnimationPartial owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
