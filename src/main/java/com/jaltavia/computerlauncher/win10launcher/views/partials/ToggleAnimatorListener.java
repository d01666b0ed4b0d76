/*
 * Listens to the opening slide started by toggleMenu. At the start it removes the panel from
 * parentView if the animator already reports running. At the end it makes the same check and
 * removal, then adds the panel to parentView.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class ToggleAnimatorListener implements Animator.AnimatorListener {
    final TaskbarStartPartial owner;

    ToggleAnimatorListener(TaskbarStartPartial owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if(animator.isRunning()){
            this.owner.parentView.removeView(this.owner);
        }
        this.owner.parentView.addView(this.owner);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if(animator.isRunning()) {
            this.owner.parentView.removeView(this.owner);
        }
    }
}
