/*
 * Reads the system airplane-mode flag through one shared instance, so the action center's tile can
 * show it.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.content.Context;
import android.provider.Settings;

/**
 * The airplane-mode setting, read for the action center's tile.
 */
public class AirplaneModeSetting extends Toggle {
    private static AirplaneModeSetting instance;

    public static AirplaneModeSetting getInstance() {
        // Built on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new AirplaneModeSetting();
        }
        return instance;
    }

    /** 1 when airplane mode is on, else 0. */
    public int getState(Context context) {
        // The default 0 is returned when the setting is absent, so an absent setting reads as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    }
}
