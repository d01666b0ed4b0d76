/*
 * Listener for hidePanel's slide-out. When the animation ends it removes the panel from its parent
 * container; start, cancel and repeat do nothing.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class CollapseAnimListener implements Animator.AnimatorListener {
    final TaskbarNotePanel panel;

    CollapseAnimListener(TaskbarNotePanel panel) {
        this.panel = panel;
    }
    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        this.panel.parent.removeView(this.panel);
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
