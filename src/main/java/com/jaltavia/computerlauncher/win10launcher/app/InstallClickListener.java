/*
 * Positive-button handler of the install prompt; it passes the stored context and package name to
 * AppInstaller.installApp.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.Context;
import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String packageName;

    InstallClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * The clicked dialog and the button index are ignored.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        AppInstaller.installApp(context, packageName);
    }
}
