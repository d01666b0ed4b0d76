/*
 * Click handler that TaskbarPopup.setVolumePopup puts on the volume icon: it shows or hides the
 * volume popup, then slides the taskbar popup away.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final TaskbarPopup popup;
    final VolumePopup volumePopup;

    PopupClickListener(TaskbarPopup taskbarPopup, VolumePopup volumePopup) {
        popup = taskbarPopup;
        this.volumePopup = volumePopup;
    }

    @Override
    public void onClick(View v) {
        volumePopup.toggle();
        popup.hide();
    }
}
