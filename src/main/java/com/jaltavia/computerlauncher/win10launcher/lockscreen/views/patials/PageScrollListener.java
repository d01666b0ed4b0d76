/*
 * Page listener for the lock-without-password layout. On each scroll callback it clamps the offset
 * to 0..1. When the drag reaches a middle range while LockService reports locked, it hides the
 * lock and plays the sound if the setting allows. It then fades the owner's two background images
 * with the offset.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.services.LockService;

class PageScrollListener implements ViewPager.OnPageChangeListener {
    final LockScreenPartial owner;

    PageScrollListener(LockScreenPartial partial) {
        this.owner = partial;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e("LockScreenPartial", "onPageScrolled: " + positionOffset);
        // Clamped because the value goes straight into setAlpha, which works in 0..1.
        if (positionOffset < 0) {
            positionOffset = 0;
        }
        if (positionOffset > 1) {
            positionOffset = 1;
        }

        // The unlock fires at the first scroll callback whose offset falls between 0.1 and 0.7
        // while the lock is up, so once per unlock.
        if (positionOffset > 0.1 && positionOffset < 0.7 && LockService.getInstance().isLocked()) {
            LockService.getInstance().hideLock();
            // play sound
            if (ThemeColors.isSoundEnabled(owner.getContext())) {
                // A new player is made for each unlock and releases itself when playback ends;
                // create returns null when the sound cannot be loaded, and then nothing plays.
                MediaPlayer ring = MediaPlayer.create(owner.getContext(), R.raw.sound);
                if (ring != null) {
                    ring.setOnCompletionListener(MediaPlayer::release);
                    ring.start();
                }
            }
        }

        // Dragging from the preview toward page 0 reports position 0, so alpha equals the offset
        // (0.4 gives 0.4); while position is 1, both images stay fully opaque.
        float alpha = positionOffset;
        if (position == 1)
            alpha = 1;
        owner.backgroundImage.setAlpha(alpha);
        owner.backgroundBlur.setAlpha(alpha);
    }

    @Override
    public void onPageSelected(int position) {

    }
}
