/*
 * This click listener takes taps and does nothing with them, so clicks on the view it is set on
 * have no effect.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

class NoOpClickListenerTwo implements View.OnClickListener {
	final TaskBarCortanaPartial partial;

	NoOpClickListenerTwo(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void onClick(View v) {
	}

}
