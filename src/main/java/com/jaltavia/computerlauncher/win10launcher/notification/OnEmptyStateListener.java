/*
 * Callback through which the delete path reports whether the item list has become empty.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

public interface OnEmptyStateListener {
    void onEmptyStateChanged(boolean isEmpty);
}
