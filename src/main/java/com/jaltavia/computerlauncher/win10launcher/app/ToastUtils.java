/*
 * Shows a short toast; show and showMessage only call showToast, so all three behave alike.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, under the three names the screens call.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        // Toast.makeText needs a thread with a Looper, so these methods must be called from the
        // main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }
}
