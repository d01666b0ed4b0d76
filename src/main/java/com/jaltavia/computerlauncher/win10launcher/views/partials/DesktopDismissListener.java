/*
 * A popup dismiss callback that keeps a desktop reference but does nothing when the popup is
 * dismissed.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.widget.PopupWindow;

class DesktopDismissListener implements PopupWindow.OnDismissListener {
    final DesktopPartial desktop;

    DesktopDismissListener(DesktopPartial desktopPartial) {

        desktop = desktopPartial;
    }

    @Override
    public void onDismiss() {
    }
}
