/*
 * Posted through a Handler, this runnable fades the Cortana panel's third choice text in over 2000
 * ms and passes a ChooseThreeFadeListener built around itself.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.jaltavia.computerlauncher.win10launcher.animations.AnimationHelper;

class ChooseThreeFadeRunnable implements Runnable {
	final TaskBarCortanaPartial partial;

	ChooseThreeFadeRunnable(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void run() {
		AnimationHelper.fadeIn(partial.chooseThreeText, 2000, new ChooseThreeFadeListener(this), 100, 0);

	}
}
