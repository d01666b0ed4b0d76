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

	/** The volume popup's speaker button: taps on it are consumed without effect. */
	NoOpClickListener(VolumePopup volumePopup) {
		this.partial = null;
	}

	@Override
	public void onClick(View v) {

	}
}
