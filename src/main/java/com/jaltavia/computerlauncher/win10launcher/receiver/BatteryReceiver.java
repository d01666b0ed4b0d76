/*
 * Turns each battery broadcast into one of eight icons, four plugged and four unplugged. It passes
 * the icon, the raw level and the charging state to the single listener given at construction.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.jaltavia.computerlauncher.win10launcher.R;

public class BatteryReceiver extends BroadcastReceiver {

    private BatteryListener listener;

    public BatteryReceiver(BatteryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context ctxt, Intent intent) {
        // A missing extra defaults to 0. A missing level therefore picks the lowest icon, and a
        // missing plug state counts as unplugged.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Any nonzero plug value counts as charging.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

        // Not plugged in: plain battery icons
        if (plugged == 0) {
            // The bands are up to 25, 26–60, 61–80 and above 80. For example, level 60 picks the
            // second icon and 81 the fourth. The level is compared as reported, without dividing
            // by EXTRA_SCALE.
            if (level <= 25) {
                listener.onBatteryChanged(R.drawable.ic_battery1, level, false);
            } else if (level > 25 && level <= 60) {
                listener.onBatteryChanged(R.drawable.ic_battery2, level, false);
            } else if (level > 60 && level <= 80) {
                listener.onBatteryChanged(R.drawable.ic_battery3, level, false);
            } else {
                listener.onBatteryChanged(R.drawable.ic_battery4, level, false);
            }
        } else {
            // Uses the same bands as the unplugged branch, with the charging drawables and
            // isCharging set to true.
            if (level <= 25) {
                listener.onBatteryChanged(R.drawable.ic_battery_charging1, level, true);
            } else if (level > 25 && level <= 60) {
                listener.onBatteryChanged(R.drawable.ic_battery_charging2, level, true);
            } else if (level > 60 && level <= 80) {
                listener.onBatteryChanged(R.drawable.ic_battery_charging3, level, true);
            } else {
                listener.onBatteryChanged(R.drawable.ic_battery_charging4, level, true);
            }
        }
    }
}
