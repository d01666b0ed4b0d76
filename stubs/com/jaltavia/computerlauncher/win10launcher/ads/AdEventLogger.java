// Stand-in for the ad service (see README): it only logs the event.
package com.jaltavia.computerlauncher.win10launcher.ads;

import android.app.Activity;
import android.util.Log;

public class AdEventLogger {

    public static void logEvent(String eventKey, Activity activity) {
        Log.d("AdEventLogger", eventKey + " in " + activity.getLocalClassName());
    }
}
