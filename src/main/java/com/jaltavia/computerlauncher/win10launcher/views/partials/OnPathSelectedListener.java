/*
 * A single callback that hands the chosen folder's path to its listener.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

/**
 * Receives the path of the folder chosen to be listed.
 */
public interface OnPathSelectedListener {
    void onPathSelected(String path);
}
