/*
 * Callback that receives a battery icon drawable, charge level and charging flag.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

public interface BatteryListener {

    void onBatteryChanged(int resource, int level, boolean isCharging);
}
