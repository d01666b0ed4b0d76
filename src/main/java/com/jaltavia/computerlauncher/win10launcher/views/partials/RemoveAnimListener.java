/*
 * Removes the taskbar popup from its parent when the slide-out that TaskbarPopup.hide starts ends,
 * the same effect as HideAnimListener.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class RemoveAnimListener implements Animator.AnimatorListener {
    final TaskbarPopup popup;

    RemoveAnimListener(TaskbarPopup taskbarPopup) {

        popup = taskbarPopup;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This also runs after a cancel, because Animator ends a cancelled run too.
        popup.parent.removeView(popup);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
