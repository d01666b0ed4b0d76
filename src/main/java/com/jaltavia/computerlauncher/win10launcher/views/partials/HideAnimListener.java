/*
 * Removes the taskbar popup from its parent when the slide-out that TaskbarPopup.toggle starts for
 * hiding ends.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class HideAnimListener implements Animator.AnimatorListener {
    final TaskbarPopup popup;

    HideAnimListener(TaskbarPopup taskbarPopup) {
        popup = taskbarPopup;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after a cancel too, so the popup leaves its parent either
        // way.
        popup.parent.removeView(popup);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
