/*
 * Watches a content URI for changes and, on each change, rescales the music stream volume to 0–15.
 * It then sends the matching taskbar volume icon to the MainActivity instance. The field volume
 * carries the last computed value between calls. The constructor only seeds it with the raw stream
 * volume, which onChange overwrites with the scaled value.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

public class VolumeObserver extends ContentObserver {

    public static final String TAG = VolumeObserver.class.getName();

    private Context context;

    /**
     * Holds the last volume value: raw units after construction, then the 0–15 scale after each
     * onChange.
     */
    int volume;

    public VolumeObserver(Context context, Handler handler) {
        super(handler);

        this.context = context;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // This is the raw stream index, not the 0–15 scale that onChange later stores.
        volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // If no AudioManager is available, the previous volume is reused. The drawable stays 0 if
        // that value falls outside 0–15.
        int currentVolume = 0;
        int drawable = 0;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            // With a stream maximum of 25 and a current volume of 12, the result is 15 × 12 / 25 =
            // 7.2, which rounds up to 8. The 15.0 literal forces floating-point division before
            // the rounding.
            currentVolume = (int) Math.ceil(15.0 * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volume = currentVolume;
        }
        Log.e(TAG, "onChange: " + volume);
        // The volume is on a 0-15 scale, rounded up, whatever the stream's maximum. Buckets are 0,
        // 1–5, 6–10 and 11–15. For example, 7 maps to the 10 icon.
        if (volume == 0) {
            drawable = R.drawable.ic_taskbar_volume_0;
        } else if ((volume > 0) && (volume <= 5)) {
            drawable = R.drawable.ic_taskbar_volume_5;
        } else if ((volume > 5) && (volume <= 10)) {
            drawable = R.drawable.ic_taskbar_volume_10;
        } else if ((volume > 10) && (volume <= 15)) {
            drawable = R.drawable.ic_taskbar_volume_15;
        }
        // Requires MainActivity.getInstance() to return a live activity whenever a change arrives.
        MainActivity.getInstance().updateVolumeIcon(drawable);
    }
}
