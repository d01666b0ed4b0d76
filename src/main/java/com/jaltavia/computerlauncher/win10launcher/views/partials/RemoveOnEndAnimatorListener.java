/*
 * When the watched animation ends, this listener removes the Cortana panel from its parent view;
 * the start, repeat and cancel callbacks do nothing. close() attaches it to the slide-out.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.Animator;

class RemoveOnEndAnimatorListener implements Animator.AnimatorListener {
	final TaskBarCortanaPartial partial;

	RemoveOnEndAnimatorListener(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		partial.parentView.removeView(partial);

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}
}
