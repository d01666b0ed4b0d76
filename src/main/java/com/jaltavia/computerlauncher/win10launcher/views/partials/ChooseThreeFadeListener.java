package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

/**
 * Listens to the third store link's fade-in; the animation itself does all the work.
 */
class ChooseThreeFadeListener implements Animator.AnimatorListener {
    final ChooseThreeFadeRunnable owner;

    ChooseThreeFadeListener(ChooseThreeFadeRunnable owner) {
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
