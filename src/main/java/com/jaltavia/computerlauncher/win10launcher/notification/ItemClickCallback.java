/*
 * Callback receiving the tapped row's view and adapter position.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
