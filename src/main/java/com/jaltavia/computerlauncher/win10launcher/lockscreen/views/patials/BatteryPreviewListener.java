/*
 * Passes battery broadcasts to a PreviewScreenPartial by setting its battery icon to the given
 * drawable resource; the level and charging flag are ignored.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import com.jaltavia.computerlauncher.win10launcher.receiver.BatteryListener;

class BatteryPreviewListener implements BatteryListener {
    final PreviewScreenPartial owner;

    BatteryPreviewListener(PreviewScreenPartial previewScreen) {
        this.owner = previewScreen;
    }

    @Override
    public void onBatteryChanged(int resId, int level, boolean isCharging) {
        owner.batteryIcon.setImageResource(resId);
    }
}
