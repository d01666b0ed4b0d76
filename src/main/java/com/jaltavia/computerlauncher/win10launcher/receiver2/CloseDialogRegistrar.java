/*
 * Listens for the broadcast that closes system dialogs. The receiver is created only by
 * setListener, so register and unregister do nothing until a listener has been set. The listener
 * field is package-visible, and the receiver is built with this registrar.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CloseDialogRegistrar {

	private IntentFilter filter;
	CloseDialogListener listener;
	private CloseDialogReceiver receiver;

	private Context context;

	public CloseDialogRegistrar(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void register() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	public void setListener(CloseDialogListener listener) {
		this.listener = listener;
		receiver = new CloseDialogReceiver(this);
	}

	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
}
