/*
 * Callback that reports a single boolean state change to its listener.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

public interface OnStateChangeListener {
    void onStateChange(boolean state);
}
