/*
 * Listener for the panel's slide-in. When the animation ends it adds the panel to its parent
 * container; at start it first removes the panel if the animator already reports running.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class ExpandAnimListener implements Animator.AnimatorListener {
    final TaskbarNotePanel panel;

    ExpandAnimListener(TaskbarNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (animator.isRunning()) {
            this.panel.parent.removeView(this.panel);
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.panel.parent.addView(this.panel);
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
