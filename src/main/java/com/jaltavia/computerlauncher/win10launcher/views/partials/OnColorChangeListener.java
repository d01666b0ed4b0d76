package com.jaltavia.computerlauncher.win10launcher.views.partials;

/**
 * Receives the newly chosen color as a string.
 */
public interface OnColorChangeListener {
    void onColorChange(String color);
}
