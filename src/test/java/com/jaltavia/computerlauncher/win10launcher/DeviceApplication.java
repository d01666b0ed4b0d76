/*
 * Sets up the device the launcher starts on. onCreate first installs six packages into
 * Robolectric's package manager, sets the default SMS app and registers storage stats, and only
 * then runs MyApplication's own start, so the launcher's first start already sees them. install
 * gives each package an icon and one activity labelled like the app. That activity has a
 * MAIN/LAUNCHER filter plus one DEFAULT filter per given action, so implicit intents for those
 * actions resolve to it.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import com.jaltavia.computerlauncher.win10launcher.application.MyApplication;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the launcher runs on in tests and in the start: before the launcher's own start it
 * installs a browser, a dialer, an SMS app, a camera, a gallery and an app store, and has internal
 * storage.
 */
public class DeviceApplication extends MyApplication {
    /**
     * These package names are what FirstLaunchTest expects the seeded taskbar cells to hold:
     * BROWSER, DIALER and SMS as the bottom cells, CAMERA as the last pin.
     */
    public static final String BROWSER = "com.android.chrome";
    public static final String DIALER = "com.android.phone";
    public static final String SMS = "com.android.messaging";
    public static final String CAMERA = "com.android.camera2";
    public static final String GALLERY = "com.android.gallery3d";
    public static final String STORE = "com.android.vending";

    @Override
    public void onCreate() {
        install(this, BROWSER, "Browser", Intent.ACTION_WEB_SEARCH, Intent.ACTION_VIEW);
        install(this, DIALER, "Phone", Intent.ACTION_DIAL, Intent.ACTION_CALL);
        install(this, SMS, "Messaging", Intent.ACTION_SENDTO);
        install(this, CAMERA, "Camera", MediaStore.ACTION_IMAGE_CAPTURE);
        install(this, GALLERY, "Gallery", Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT);
        // The store gets no actions, so it answers only the launcher query and no implicit intent.
        install(this, STORE, "Play Store");
        // FirstLaunchTest sets this key back to null to play a device with no default SMS app.
        Settings.Secure.putString(getContentResolver(), "sms_default_application", SMS);
        // 32 GB of internal storage, 12 GB of it free, in 4 KB blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8388608, 3145728, 3145728);
        // Called last so MyApplication's start reads the packages, the setting and the storage
        // stats set above.
        super.onCreate();
    }

    /** Installs a package, with an icon, and one launcher activity that also handles the given actions. */
    public static void install(Context context, String packageName, String label, String... actions) {
        // shadowOf gives Robolectric's ShadowPackageManager; whatever it installs is what this
        // context's PackageManager reports.
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A nonLocalizedLabel is returned by loadLabel as it is, with no string resource, so the
        // app's label is exactly "Browser", "Phone" and so on.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // Every app gets the same solid green icon; HomeScreenTest relies on taskbar icons drawing
        // a colour other than the empty taskbar's.
        pm.setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        // The activity is named after its package, e.g. com.android.camera2 gets
        // com.android.camera2.Main.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // The activity gets the same label as the application, so either lookup shows the same
        // name.
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        // ACTION_MAIN with CATEGORY_LAUNCHER is the pair that app-drawer queries match.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, launcher);
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            // Activities started by an implicit intent match only filters that carry
            // CATEGORY_DEFAULT; without it these actions would resolve to nothing.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(component, filter);
        }
    }
}
