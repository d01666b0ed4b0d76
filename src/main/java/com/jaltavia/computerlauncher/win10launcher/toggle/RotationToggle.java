/*
 * Reads and writes the system auto-rotate setting ACCELEROMETER_ROTATION, where 1 means the screen
 * follows the accelerometer, and picks a rotation or portrait icon from it.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;

public class RotationToggle extends Toggle {
    private static RotationToggle instance = null;

    public static int getRotationSetting(Context context) {
        ContentResolver cr = context.getContentResolver();
        // Returns 0 when the setting is absent.
        return Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static RotationToggle getInstance() {
        if (instance == null) {
            synchronized (FlashlightToggle.class) {
                if (instance == null) {
                    instance = new RotationToggle();
                }
            }
        }
        return instance;
    }

    public static void setRotationSetting(ContentResolver cr, int val) {
        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, val);
        // notifyChange on this setting's URI alerts content observers registered on that URI that
        // the value changed.
        cr.notifyChange(uri, null);
    }

    public Bitmap getIcon(Context context) {
        // Any value other than 1 shows the portrait icon, including a missing setting, which is
        // read as 0.
        if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_rotation));
        }
        return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_portrait));
    }
}
