/*
 * Callback that receives a new label string, which ScreenTimeoutToggle sends after cycling.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

public interface ToggleListener {
    void onLabelChanged(String label);
}
