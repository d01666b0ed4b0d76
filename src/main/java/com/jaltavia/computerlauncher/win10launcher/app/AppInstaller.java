/*
 * Sends the user to the system and store screens for a package by building view, delete and
 * app-details intents, and lists the activities a launcher can show. Every start goes through
 * start, which adds FLAG_ACTIVITY_NEW_TASK so callers may pass any Context, a non-activity one
 * included.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * System screens for installing, uninstalling and inspecting a package.
 */
public class AppInstaller {

    /**
     * Returns every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER, so an app with two
     * such activities yields two entries.
     */
    public static List<ResolveInfo> getLauncherActivities(PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return pm.queryIntentActivities(intent, 0);
    }

    /** Opens the package's store page, or its web page when no store app is there. */
    public static void installApp(Context context, String packageName) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** The system prompt to uninstall the package. */
    public static void uninstallApp(Context context, String packageName) {
        start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /** The system's app-info screen of the package. */
    public static void openAppInfo(Context context, String packageName) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
