/*
 * Builds the volume slider popup. The constructor inflates the layout and binds the views, and
 * syncVolume reads the music stream once to set the seek bar, percent text and speaker icon, then
 * attaches VolumeSeekListener. toggle either plays an enter animation on the parent and lets
 * AttachAnimListener add the popup at its end, or removes the popup at once; hide only removes it.
 * dispatchKeyEvent turns released volume keys into one-step stream changes and refreshes the bar
 * and text.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

/**
 * Volume slider popup. The seek bar runs from 0 to 100 percent, while the music stream uses its
 * own index range. Conversions between the two go through getStreamMaxVolume. It also takes the
 * explorer's volume keys (FileManagerPartial.setVolumeKeyListener).
 */
public class VolumePopup extends LinearLayout implements VolumeKeyListener {
    /**
     * Becomes true as soon as the show animation starts, before the popup is attached.
     */
    public boolean shown;
    /**
     * Also written by VolumeSeekListener and by the key handling below.
     */
    SeekBar seekBar;
    TextViewRbLight percentText;
    private LinearLayout speakerButton;
    private ImageView speakerIcon;
    private RelativeLayout volumeContainer;
    /**
     * AttachAnimListener adds the popup to this container. clearAnimation and setAnimation in
     * toggle act on this container, not on the popup.
     */
    ViewGroup parent;
    /**
     * Assigned in syncVolume, and read by VolumeSeekListener and the key handling.
     */
    AudioManager audioManager;

    public VolumePopup(Context context, ViewGroup viewGroup) {
        super(context);
        parent = viewGroup;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.partial_taskbar_volume_1, this);
        }
        initViews();
    }

    private void initViews() {
        speakerIcon = (ImageView) findViewById(R.id.iv_partial_task_bar__volume);
        speakerButton = (LinearLayout) findViewById(R.id.lnl_partial_taskbar__speaker);
        seekBar = (SeekBar) findViewById(R.id.pgb_patial_taskbar__volume);
        percentText = (TextViewRbLight) findViewById(R.id.txv_patial_taskbar__volume);
        volumeContainer = (RelativeLayout) findViewById(R.id.rll_patial_taskbar__volume);
        // Holding focus is what routes key events to dispatchKeyEvent. The popup takes it once it
        // is shown (AttachAnimListener).
        setFocusableInTouchMode(true);
        speakerButton.setOnClickListener(new NoOpClickListener(VolumePopup.this));
        syncVolume();
    }

    private void syncVolume() {
        int streamVolume = 0;
        try {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            seekBar.setMax(100);
            // Float division gives the percent; for example, index 7 of a max of 15 gives 46.67,
            // shown as 47.
            float volumePercent = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0f;
            seekBar.setProgress(Math.round(volumePercent));
            percentText.setText(String.valueOf(Math.round(volumePercent)));
            if (audioManager != null) {
                // For example, index 7 of 15 gives ceil(7.0) = 7 and the volume_10 icon, while the
                // bar shows 47.
                streamVolume = (int) Math.ceil(15.0 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }
            // The icon bucket uses the index on a 0-15 scale, rounded up (0, 1-5, 6-10, 11-15),
            // whatever the stream's maximum.
            if (streamVolume == 0) {
                speakerIcon.setImageResource(R.drawable.ic_taskbar_volume_0);
            } else if (streamVolume > 0 && streamVolume <= 5) {
                speakerIcon.setImageResource(R.drawable.ic_taskbar_volume_5);
            } else if (streamVolume > 5 && streamVolume <= 10) {
                speakerIcon.setImageResource(R.drawable.ic_taskbar_volume_10);
            } else if (streamVolume > 10 && streamVolume <= 15) {
                speakerIcon.setImageResource(R.drawable.ic_taskbar_volume_15);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached after setProgress, so the first sync does not call the listener and write the
        // volume back to the stream.
        seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(VolumePopup.this));
    }

    /**
     * Showing plays anim_start_down_to_up on the parent, not on the popup, and the popup is added
     * only in the listener's end callback; shown becomes true right away. Hiding removes the view
     * with no animation.
     */
    public void toggle() {
        if (!shown) {
            // Clears any earlier animation on the parent before the new one is set.
            parent.clearAnimation();
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_start_down_to_up);
            parent.setAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new AttachAnimListener(VolumePopup.this));
            loadAnimation.start();
            shown = true;
            return;
        }
        parent.removeView(this);
        shown = false;
    }

    /**
     * Takes a percent, as the seek bar does, with the buckets 0, 1-25, 26-75 and 76-100; other
     * values keep the current icon. For example, 50 gives volume_10.
     */
    public void setVolumeLevel(int volumeLevel) {
        if (volumeLevel == 0) {
            speakerIcon.setImageResource(R.drawable.ic_taskbar_volume_0);
        } else if (volumeLevel > 0 && volumeLevel <= 25) {
            speakerIcon.setImageResource(R.drawable.ic_taskbar_volume_5);
        } else if (volumeLevel > 25 && volumeLevel <= 75) {
            speakerIcon.setImageResource(R.drawable.ic_taskbar_volume_10);
        } else if (volumeLevel > 75 && volumeLevel <= 100) {
            speakerIcon.setImageResource(R.drawable.ic_taskbar_volume_15);
        }
    }

    /**
     * Removes the popup with no animation, the same as the hide branch of toggle.
     */
    public void hide() {
        parent.removeView(this);
        shown = false;
    }

    /**
     * The volume keys are consumed for every action, so they never reach the default handling.
     * The volume moves one step only on ACTION_UP. All other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Log.e("test", "dispatchKeyEvent: aaaaaaaaaa");
        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // The long-press check on a volume-up press only logs; nothing changes.
                if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (keyEvent.isLongPress()) {
                        Log.e("dispatchKeyEvent", "dispatchKeyEvent: aaaaaaaaaa");
                    }
                }
                if (action == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        // ADJUST_RAISE moves the stream up one index and FLAG_SHOW_UI also shows
                        // the system volume panel. The bar and text are then read back from the
                        // stream; for example, index 8 of 15 shows 53.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        // setProgress calls VolumeSeekListener when the value changes, and it
                        // writes the same index back to the stream.
                        seekBar.setProgress(Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100));
                        percentText.setText(String.valueOf(Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100)));
                        Log.e("dispatchKeyEvent", "dispatchKeyEvent: bbbbbbbbbbbbbbbb");
                    } else {
                        // The same as above with ADJUST_LOWER; at index 0 the stream stays at 0
                        // and the bar shows 0.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        seekBar.setProgress(Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100));
                        percentText.setText(String.valueOf(Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100)));
                        Log.e("dispatchKeyEvent", "dispatchKeyEvent: cccccccccccccccc");
                    }
                }
                return true;
            default:
                return super.dispatchKeyEvent(keyEvent);
        }
    }

    /** The explorer's volume-up key, handled as this popup's own. */
    @Override
    public void onVolumeUp() {
        // Builds a bare ACTION_UP event, so the explorer's key takes the same path as a real key
        // release, with or without focus.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
    }

    /** The explorer's volume-down key, handled as this popup's own. */
    @Override
    public void onVolumeDown() {
        // A bare ACTION_UP event, so a single call moves the volume one step down.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
    }

    /**
     * Reached only for keys that dispatchKeyEvent passes to super, so volume keys never get here;
     * it logs and defers to the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Log.e("test", "onKeyDown: bbbbbbbbbbbb");
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Like onKeyDown, this only logs, and volume keys never reach it.
        Log.e("test", "onKeyUp: aaaaaaaaaaaaaa");
        return super.onKeyUp(i, keyEvent);
    }
}
