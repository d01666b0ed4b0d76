/*
 * Callbacks for the two Cortana-related broadcast actions.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

public interface CortanaStateListener {

    void onCortanaState();
    void onOpenCortana();
}
