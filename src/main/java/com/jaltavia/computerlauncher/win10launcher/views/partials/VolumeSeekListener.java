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
     * Converts the percent to a stream index by truncating. For example, 50 with a max of 15 gives
     * 7.5, which is set as 7. Setting the same progress again does not call back.
     * MainActivity.getInstance() must be non-null here.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        volumePopup.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (((float) i / 100) * volumePopup.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
        volumePopup.seekBar.setProgress(i);
        volumePopup.percentText.setText(String.valueOf(i));
        MainActivity.getInstance().updateVolume(i);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
