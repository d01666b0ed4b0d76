package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

/**
 * Click handler that does nothing. Its only effect is that the target view consumes clicks.
 */
class NoopClickListener implements View.OnClickListener{
    final VolumePopup volumePopup;

    NoopClickListener(VolumePopup volumePopup) {
        this.volumePopup = volumePopup;
    }

    @Override
    public void onClick(View v) {
    }
}
