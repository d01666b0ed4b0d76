/*
 * Cycles the system screen-off timeout through the presets 15 s, 30 s, 1, 2, 5, 10 and 30 minutes,
 * and shows an icon for the current one. getNextTimeout reads the setting and rounds it up to a
 * preset bucket, or returns -1 when it falls outside them. cycleTimeout writes the preset after
 * that bucket and, when a listener is set, sends the label of the bucket it started from; getIcon
 * draws that bucket's icon. Reads and writes go through Settings.System, and their failures are
 * printed and swallowed.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;

public class ScreenTimeoutToggle extends Toggle {
    private static volatile ScreenTimeoutToggle instance = null;
    /**
     * cycleTimeout passes a label here only when this is non-null.
     */
    private ToggleListener listener = null;

    private ScreenTimeoutToggle() {
    }

    public static ScreenTimeoutToggle getInstance() {
        if (instance == null) {
            synchronized (ScreenTimeoutToggle.class) {
                if (instance == null) {
                    instance = new ScreenTimeoutToggle();
                }
            }
        }
        return instance;
    }

    private void setScreenTimeout(int timeoutMs, Context context) {
        try {
            // A failed write, such as one rejected with a SecurityException, is printed and leaves
            // the timeout unchanged.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int readScreenTimeout(Context context) {
        int timeout = 0;
        try {
            // If the setting can't be read, 0 is returned, which getNextTimeout turns into -1.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
            return timeout;
        }
    }

    // Rounds the current timeout up to the nearest preset; 0 or less maps to 15s, above 30min to -1.
    private int getNextTimeout(Context context) {
        int timeout = readScreenTimeout(context);
        // For example, 45000 fails the first two ranges and lands in 30000 < t <= 60000, so 60000
        // is returned; an exact preset such as 30000 returns itself.
        if (timeout > 0 && timeout <= 15000) {
            return 15000;
        }
        if (15000 < timeout && timeout <= 30000) {
            return 30000;
        }
        if (30000 < timeout && timeout <= 60000) {
            return 60000;
        }
        if (60000 < timeout && timeout <= 120000) {
            return 120000;
        }
        if (120000 < timeout && timeout <= 300000) {
            return 300000;
        }
        if (300000 < timeout && timeout <= 600000) {
            return 600000;
        }
        // This is true only for a timeout of 0 or less, where 600000 >= timeout holds, or above
        // 1800000; values from 600001 to 1800000 fall through to 1800000.
        if (600000 >= timeout || timeout > 1800000) {
            return -1;
        }
        return 1800000;
    }

    public void cycleTimeout(Context context) {
        // Each case writes the preset one step after its bucket. For example, 45000 (bucket 60000)
        // becomes 120000 and the label sent is time_60, while the 1800000 bucket wraps to 15000.
        switch (getNextTimeout(context)) {
            case 15000:
                setScreenTimeout(30000, context);
                if (this.listener != null) {
                    this.listener.onLabelChanged(context.getResources().getString(R.string.time_15));
                    return;
                }
                return;
            case 30000:
                setScreenTimeout(60000, context);
                if (this.listener != null) {
                    this.listener.onLabelChanged(context.getResources().getString(R.string.time_30));
                    return;
                }
                return;
            case 60000:
                setScreenTimeout(120000, context);
                if (this.listener != null) {
                    this.listener.onLabelChanged(context.getResources().getString(R.string.time_60));
                    return;
                }
                return;
            case 120000:
                setScreenTimeout(300000, context);
                if (this.listener != null) {
                    this.listener.onLabelChanged(context.getResources().getString(R.string.time_120));
                    return;
                }
                return;
            case 300000:
                setScreenTimeout(600000, context);
                if (this.listener != null) {
                    this.listener.onLabelChanged(context.getResources().getString(R.string.time_300));
                    return;
                }
                return;
            case 600000:
                setScreenTimeout(1800000, context);
                if (this.listener != null) {
                    this.listener.onLabelChanged(context.getResources().getString(R.string.time_600));
                    return;
                }
                return;
            case 1800000:
                setScreenTimeout(15000, context);
                if (this.listener != null) {
                    this.listener.onLabelChanged(context.getResources().getString(R.string.time_1800));
                    return;
                }
                return;
            // -1 (timeout 0 or less, or above 30 minutes) shows the 15-second icon, so it steps on
            // to 30 seconds as that bucket does.
            default:
                setScreenTimeout(30000, context);
                return;
        }
    }

    public Bitmap getIcon(Context context) {
        Resources resources;
        // The icon follows the bucket, not the exact value, so 45000 shows the 60-second icon.
        switch (getNextTimeout(context)) {
            case 15000:
                resources = context.getResources();
                return IconResolver.drawableToBitmap(resources.getDrawable(R.drawable.ic_screen_out_15s));
            case 30000:
                resources = context.getResources();
                return IconResolver.drawableToBitmap(resources.getDrawable(R.drawable.ic_screen_out_30s));
            case 60000:
                resources = context.getResources();
                return IconResolver.drawableToBitmap(resources.getDrawable(R.drawable.ic_screen_out_60s));
            case 120000:
                resources = context.getResources();
                return IconResolver.drawableToBitmap(resources.getDrawable(R.drawable.ic_screen_out_2m));
            case 300000:
                resources = context.getResources();
                return IconResolver.drawableToBitmap(resources.getDrawable(R.drawable.ic_screen_out_5m));
            case 600000:
                resources = context.getResources();
                return IconResolver.drawableToBitmap(resources.getDrawable(R.drawable.ic_screen_out_10m));
            case 1800000:
                resources = context.getResources();
                return IconResolver.drawableToBitmap(resources.getDrawable(R.drawable.ic_screen_out_30m));
            default:
                resources = context.getResources();
                return IconResolver.drawableToBitmap(resources.getDrawable(R.drawable.ic_screen_out_15s));
        }
    }
}
