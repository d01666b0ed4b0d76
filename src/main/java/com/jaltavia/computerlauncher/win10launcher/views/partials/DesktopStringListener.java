package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.jaltavia.computerlauncher.win10launcher.dragsupport.StringCallback;

class DesktopStringListener implements StringCallback {
    final DesktopPartial desktop;

    DesktopStringListener(DesktopPartial desktopPartial) {

        desktop = desktopPartial;
    }

    /**
     * The message is passed, as the tile code, to removeAppByName as the name.
     */
    @Override
    public void onMessage(String liveTileCode) {

        desktop.removeAppByName(liveTileCode);
    }
}
