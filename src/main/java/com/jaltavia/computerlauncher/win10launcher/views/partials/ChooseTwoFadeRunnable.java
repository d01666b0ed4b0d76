/*
 * Posted through a Handler, this runnable fades the Cortana panel's second choice text in over
 * 2000 ms and passes a ChooseTwoFadeListener built around itself.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.jaltavia.computerlauncher.win10launcher.animations.AnimationHelper;

class ChooseTwoFadeRunnable implements Runnable {
	final TaskBarCortanaPartial partial;

	ChooseTwoFadeRunnable(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void run() {
		AnimationHelper.fadeIn(partial.chooseTwoText, 2000, new ChooseTwoFadeListener(this), 100, 0);

	}
}
