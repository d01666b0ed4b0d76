/*
 * Listener for dismissPanel's slide-out. It detaches the panel from its parent container when the
 * animation ends, the same effect CollapseAnimListener has for hidePanel.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class HidePanelAnimListener implements Animator.AnimatorListener {
    final TaskbarNotePanel panel;

    HidePanelAnimListener(TaskbarNotePanel panel) {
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
