/*
 * Callback that receives a single text message.
 */
package com.jaltavia.computerlauncher.win10launcher.dragsupport;

public interface StringCallback { void onMessage(String message); }
