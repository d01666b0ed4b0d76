/*
 * Shows the battery level from each battery broadcast as a percent in the taskbar popup's text.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {
    final TaskbarPopup popup;

    BatteryReceiver(TaskbarPopup taskbarPopup) {

        popup = taskbarPopup;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the level extra falls back to 0 and shows as 0%.
        popup.batteryText.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) + "%");
    }
}
