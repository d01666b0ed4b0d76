package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.jaltavia.computerlauncher.win10launcher.dragsupport.StringCallback;

class DesktopStringListener implements StringCallback {
    final DesktopPartial desktop;

    DesktopStringListener(DesktopPartial desktopPartial) {

        desktop = desktopPartial;
    }

    /**
     * The typed name becomes a new folder on the desktop.
     */
    @Override
    public void onMessage(String folderName) {

        desktop.addShortcut(folderName);
    }
}
