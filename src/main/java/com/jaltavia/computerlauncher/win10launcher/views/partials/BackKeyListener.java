/*
 * Ends the desktop's selection mode when the back key is released.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final DesktopPartial desktop;

    BackKeyListener(DesktopPartial desktopPartial) {
        desktop = desktopPartial;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            desktop.setSelectionMode(false);
        }


        // Returns true for every key and action, so no key event reaches default handling.
        return true;
    }
}
