/*
 * This listener is attached to the Cortana panel's opening slide. At start it removes the panel
 * from its parent if the animation reports running. At end it adds the panel to the parent, first
 * removing it if the animation still reports running.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class RevealAnimatorListener implements Animator.AnimatorListener {
	final TaskBarCortanaPartial partial;

	RevealAnimatorListener(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if(animation.isRunning()) {
			partial.parentView.removeView(partial);
		}
			partial.parentView.addView(partial);

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (animation.isRunning()) {
			partial.parentView.removeView(partial);

		}

	}

}
