/*
 * Dialog button handler that only dismisses the dialog it was clicked in; it serves as the Cancel
 * button of the install prompt.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
