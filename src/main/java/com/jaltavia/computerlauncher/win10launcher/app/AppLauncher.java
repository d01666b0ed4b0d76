/*
 * Starts apps for the launcher and names the packages that fill the camera, SMS, phone and browser
 * roles. launchApp first checks that the package is installed. An installed package is started and
 * recorded as a recent item through DatabaseManager, and MainActivity is then asked to redraw its
 * recents. Any other package gets showInstallDialog instead. The static appContext set by
 * setAppContext is read by launchApp's error toast and by FileUtils when that class loads, so it
 * must be set before either uses it.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

public class AppLauncher {
    /**
     * Application-wide context shared through the static accessors; it stays null until
     * setAppContext runs.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        AppLauncher.appContext = appContext;
    }

    public static void launchApp(Context context, String packageName) {
        if (isPackageInstalled(context, packageName)) {
            ItemRecentRealm itemRecentRealm;
            try {
                itemRecentRealm = new ItemRecentRealm();
                // The phone package is opened with ACTION_DIAL, which shows the dialer, rather
                // than with its launch intent; both branches then fill the recent item the same
                // way.
                if (packageName.equals("com.android.phone")) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, null));
                    itemRecentRealm.setPackage_name("com.android.phone");
                    itemRecentRealm.setIcon_name_resource("package_name");
                    itemRecentRealm.setItem_type(5);
                    itemRecentRealm.setId(packageName);
                } else {
                    PackageManager pm = context.getPackageManager();
                    // getLaunchIntentForPackage gives null for a package that has no launcher
                    // activity.
                    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                    context.startActivity(launchIntent);
                    itemRecentRealm.setPackage_name(packageName);
                    itemRecentRealm.setIcon_name_resource("package_name");
                    itemRecentRealm.setItem_type(5);
                    itemRecentRealm.setId(packageName);
                }
                itemRecentRealm.setDate(System.currentTimeMillis());
                // Caps the recents at 9: when the list holds exactly 9, the last entry
                // getRecentItems returns is deleted before the new one goes in, so the count stays
                // at 9.
                if (DatabaseManager.getInstance(context).getRecentItems().size() == 9) {
                    DatabaseManager.getInstance(context).deleteRecent(DatabaseManager.getInstance(context).getRecentItems().get(DatabaseManager.getInstance(context).getRecentItems().size() - 1));
                }
                DatabaseManager.getInstance(context).insertRecent(itemRecentRealm);
                MainActivity.getInstance().refreshRecentItems();
            } catch (ActivityNotFoundException | NullPointerException e) {
                ToastUtils.showToast(appContext, "This device do not have chrome app! ");
                Log.d("ReadRdaJSONFeedTask", e.getLocalizedMessage() == null ? "" : e.getLocalizedMessage());
            }
        } else {
            showInstallDialog(context, packageName);
        }

    }

    /**
     * The package of the activity that handles IMAGE_CAPTURE, or null on a device with none.
     */
    public static String getCameraPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ComponentName componentName = launchIntent.resolveActivity(pm);
        return componentName == null ? null : componentName.getPackageName();
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that is the only failure turned into false; flags 0 asks for no extra data.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Returns a fixed package name; the context argument is not read.
     */
    public static String getChromePackage(Context context) {
        return "com.android.chrome";
    }

    /**
     * Shows a two-button alert: OK passes the package to AppInstaller.installApp through
     * InstallClickListener, and Cancel only dismisses it. From Lollipop on, the Material light
     * alert theme is applied.
     */
    public static void showInstallDialog(final Context context, final String packageName) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(context.getString(R.string.install_app))
                .setMessage(context.getString(R.string.install_this_application))
                .setPositiveButton(context.getString(R.string.ok), new InstallClickListener(context, packageName))
                .setNegativeButton(context.getString(R.string.cancel), new DismissClickListener())
                .show();
    }

    /**
     * Returns a fixed package name; the context argument is not read.
     */
    public static String getPhonePackage(Context context) {
        return "com.android.phone";
    }

    /**
     * Reads the default SMS package from the secure setting, then returns the package of the
     * activity its launch intent resolves to: the setting itself when nothing resolves, so null
     * on a device with no default SMS app.
     */
    public static String getSmsPackage(Context context) {
        // Default sms app as stored in the secure settings
        String defaultSmsApp = Settings.Secure.getString(context.getContentResolver(),
                "sms_default_application");
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        // A null setting skips both package-manager lookups, so the method returns null at once.
        final Intent intent = defaultSmsApp == null ? null : pm.getLaunchIntentForPackage(defaultSmsApp);
        final ResolveInfo info = intent == null ? null : pm.resolveActivity(intent, 0);
        return info == null ? defaultSmsApp : info.activityInfo.packageName;
    }
}
