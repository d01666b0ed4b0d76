package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;

/**
 * Singleton over AudioManager ringer mode; a Context passed to later getInstance calls is ignored.
 */
public class VolumeToggle extends Toggle {
    private static volatile VolumeToggle instance = null;
    private AudioManager audioManager;
    private int savedVolume;

    private VolumeToggle(Context context) {
        this.audioManager = (AudioManager) context.getSystemService("audio");
        if (this.audioManager != null) {
            // Stream 1 is AudioManager.STREAM_SYSTEM; its volume is read once, at construction.
            this.savedVolume = this.audioManager.getStreamVolume(1);
        }
    }

    public static VolumeToggle getInstance(Context context) {
        if (instance == null) {
            synchronized (VolumeToggle.class) {
                // The second null check inside the lock, with the volatile field, keeps concurrent
                // first calls to one instance.
                if (instance == null) {
                    instance = new VolumeToggle(context);
                }
            }
        }
        return instance;
    }

    private int getRingerMode() {
        return this.audioManager.getRingerMode();
    }

    // Cycles silent -> vibrate -> normal -> silent.
    public void toggleRingerMode() {
        // Modes follow AudioManager: 0 silent, 1 vibrate, 2 normal; any other value leaves the
        // mode unchanged.
        switch (getRingerMode()) {
            case 0:
                this.audioManager.setRingerMode(1);
                return;
            case 1:
                this.audioManager.setRingerMode(2);
                return;
            case 2:
                this.audioManager.setRingerMode(0);
                return;
            default:
                return;
        }
    }

    public Bitmap getIcon(Context context) {
        switch (getRingerMode()) {
            case 0:
                return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_silent));
            case 1:
                return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_vibrate));
            case 2:
                return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_ring));
            default:
                // Unknown modes show the vibrate icon.
                return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_vibrate));
        }
    }

    public String getLabel(Context context) {
        switch (getRingerMode()) {
            case 0:
                return context.getResources().getString(R.string.silent);
            case 1:
                return context.getResources().getString(R.string.mute);
            case 2:
                return context.getResources().getString(R.string.note_volume);
            default:
                // Unknown modes get an empty label.
                return "";
        }
    }
}
