/*
 * Listener for the taskbar popup's slide-in, which TaskbarPopup.toggle passes when showing; at the
 * end it puts the popup back on its parent.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class ReattachAnimListener implements Animator.AnimatorListener {
    final TaskbarPopup popup;

    ReattachAnimListener(TaskbarPopup taskbarPopup) {

        popup = taskbarPopup;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Whether the popup is removed here depends on isRunning at the moment of the callback.
        if(animator.isRunning()) {
            popup.parent.removeView(popup);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if(animator.isRunning()) {
            popup.parent.removeView(popup);
        }
        // addView throws if the popup still has a parent, so any earlier removal has to come
        // before this line.
        popup.parent.addView(popup);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
