/*
 * Animator listener that togglePanel hands to the slide-in: when the animation ends, whether it
 * finished or was cancelled, it adds the panel to parentView; the other three callbacks do
 * nothing.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class AddViewOnAnimationEnd implements Animator.AnimatorListener {
    final ContactPanel panel;

    AddViewOnAnimationEnd(ContactPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        panel.parentView.addView(panel);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
