package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

/**
 * Empty handler. Setting it makes the root layout clickable so the layout consumes taps.
 */
class NoOpClickListener implements View.OnClickListener {
	final TaskBarCortanaPartial partial;

	NoOpClickListener(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void onClick(View v) {

	}
}
