/*
 * Two callbacks, one for each volume key, with no key event or state passed along.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

/**
 * Receives the volume up and down keys pressed in the file manager.
 */
public interface VolumeKeyListener {
    void onVolumeUp();

    void onVolumeDown();
}
