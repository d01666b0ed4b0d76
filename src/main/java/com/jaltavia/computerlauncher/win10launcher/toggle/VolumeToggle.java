/*
 * Wraps AudioManager in a lazily created singleton that steps the ringer mode and maps the current
 * mode to an icon and a label. Each method reads the ringer mode afresh from AudioManager, so what
 * it shows follows changes made elsewhere.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;

public class VolumeToggle extends Toggle {
    /**
     * The field is volatile so the double-checked lock in getInstance publishes a fully built
     * instance.
     */
    private static volatile VolumeToggle instance = null;
    private AudioManager audioManager;
    private int savedVolume;

    private VolumeToggle(Context context) {
        // If getSystemService returns null, the volume read below is skipped and savedVolume stays
        // 0.
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (this.audioManager != null) {
            // The system stream's volume is read once, at construction.
            this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        }
    }

    /**
     * The context is used only on the first call, to build the instance; contexts passed on later
     * calls are ignored.
     */
    public static VolumeToggle getInstance(Context context) {
        if (instance == null) {
            synchronized (VolumeToggle.class) {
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
        // Any other mode is left unchanged.
        switch (getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                return;
            case AudioManager.RINGER_MODE_VIBRATE:
                this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                return;
            case AudioManager.RINGER_MODE_NORMAL:
                this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                return;
            default:
                return;
        }
    }

    public Bitmap getIcon(Context context) {
        switch (getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_silent));
            case AudioManager.RINGER_MODE_VIBRATE:
                return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_vibrate));
            case AudioManager.RINGER_MODE_NORMAL:
                return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_ring));
            // Any unrecognised mode shows the vibrate icon.
            default:
                return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_vibrate));
        }
    }

    public String getLabel(Context context) {
        switch (getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return context.getResources().getString(R.string.silent);
            case AudioManager.RINGER_MODE_VIBRATE:
                // Vibrate mode is labelled with the R.string.mute resource.
                return context.getResources().getString(R.string.mute);
            case AudioManager.RINGER_MODE_NORMAL:
                return context.getResources().getString(R.string.note_volume);
            // An unknown mode gets an empty label rather than a resource string.
            default:
                return "";
        }
    }
}
