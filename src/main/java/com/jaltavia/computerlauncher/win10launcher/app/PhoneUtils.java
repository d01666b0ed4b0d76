/*
 * Starts the dialer with the number prefilled; ACTION_DIAL needs no call permission, and the
 * new-task flag lets a non-activity context start it.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls through the dialer.
 */
public class PhoneUtils {

    /** Opens the dialer with the number filled in. */
    public static void call(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
