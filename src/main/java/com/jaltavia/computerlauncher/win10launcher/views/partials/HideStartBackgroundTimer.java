/*
 * When the countdown finishes, this timer clears the Cortana panel's root background; ticks do
 * nothing. The panel starts it for 200 ms when it collapses the Cortana layout.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.os.CountDownTimer;

class HideStartBackgroundTimer extends CountDownTimer {
	final TaskBarCortanaPartial partial;

	HideStartBackgroundTimer(TaskBarCortanaPartial taskBarCortanaPartial, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void onFinish() {
		partial.rootMainLayout.setBackground(null);

	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
