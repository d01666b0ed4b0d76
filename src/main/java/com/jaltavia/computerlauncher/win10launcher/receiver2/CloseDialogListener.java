/*
 * One-method callback that CloseDialogRegistrar stores for its receiver.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver2;

public interface CloseDialogListener {
	void onDialogsClosed();
}
