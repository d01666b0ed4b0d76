/*
 * Callback invoked when the custom broadcast action arrives.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

public interface CustomIntentListener {
    void onCustomIntent();
}
