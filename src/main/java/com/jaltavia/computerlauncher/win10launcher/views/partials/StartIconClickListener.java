/*
 * Forwards taps on the Cortana title text to the Cortana icon through performClick, so either one
 * expands or collapses the Cortana layout.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

class StartIconClickListener implements View.OnClickListener {
	final TaskBarCortanaPartial partial;

	StartIconClickListener(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void onClick(View v) {
		partial.cortanaIcon.performClick();

	}
}
