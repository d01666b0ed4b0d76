package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VolumePopup volumePopup;

    VolumeSeekListener(VolumePopup volumePopup) {
        this.volumePopup = volumePopup;
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Converts the percent to the nearest stream index, so a percent set from an index gives that
     * index back. For example, 13 with a max of 15 gives 1.95, which is set as 2. Setting the same
     * progress again does not call back.
     * MainActivity.getInstance() must be non-null here.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        volumePopup.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(((float) progress / 100) * volumePopup.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
        volumePopup.seekBar.setProgress(progress);
        volumePopup.percentText.setText(String.valueOf(progress));
        MainActivity.getInstance().updateVolume(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
