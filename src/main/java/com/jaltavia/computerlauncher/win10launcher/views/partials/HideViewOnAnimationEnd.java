/*
 * Animator listener for hidePanel's slide-out: when the animation ends, including after a cancel,
 * it removes the panel from parentView. The start, cancel and repeat callbacks do nothing.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class HideViewOnAnimationEnd implements Animator.AnimatorListener {
    final ContactPanel panel;

    HideViewOnAnimationEnd(ContactPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        panel.parentView.removeView(panel);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
