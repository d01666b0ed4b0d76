/*
 * Forwards each broadcast to the listener of the CloseDialogRegistrar it was built with. The
 * listener is read at delivery time, so one set after registering is used, and a null one is
 * skipped.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On CLOSE_SYSTEM_DIALOGS (e.g. Home pressed) it calls the registrar's listener.
 */
class CloseDialogReceiver extends BroadcastReceiver {
	final CloseDialogRegistrar registrar;

	CloseDialogReceiver(CloseDialogRegistrar registrar) {
		this.registrar = registrar;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (registrar.listener != null) {
			registrar.listener.onDialogsClosed();
		}
	}
}
