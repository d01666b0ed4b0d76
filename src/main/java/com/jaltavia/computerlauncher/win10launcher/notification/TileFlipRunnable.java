/*
 * Flips a pinned tile between its two stacked icons every 7 seconds by reposting itself on the
 * host adapter's handler. The host's loaded flag records which icon is showing. run flips the flag
 * and slides one icon in and the other out, and TileAnimationListener reads the new value to load
 * the next random image into the hidden icon. The flag, handler and image list live on the host,
 * so anything built with the same adapter shares them.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;

import java.util.Random;

class TileFlipRunnable implements Runnable {
    final PinnedAppsAdapter host;
    final int imageCount;
    final AppPinHolder holder;
    final Random random;

    TileFlipRunnable(PinnedAppsAdapter pinnedAppsAdapter, AppPinHolder appPinHolder, Random random, int imageCount) {
        this.host = pinnedAppsAdapter;
        this.holder = appPinHolder;
        this.random = random;
        this.imageCount = imageCount;
    }

    @Override
    public void run() {
        try {
            Animation slideOut = AnimationUtils.loadAnimation(AppLauncher.getAppContext(), R.anim.anim_center_to_down);
            Animation slideIn = AnimationUtils.loadAnimation(AppLauncher.getAppContext(), R.anim.anim_top_to_center);
            slideIn.setAnimationListener(new TileAnimationListener(this));
            // Example: starting with loaded false, the first run sets it true and brings
            // taskbarIcon in; seven seconds later it is set false and bottomIcon slides back in.
            if (this.host.loaded) {
                this.host.loaded = false;
                this.holder.bottomIcon.startAnimation(slideIn);
                this.holder.taskbarIcon.startAnimation(slideOut);
            } else {
                this.host.loaded = true;
                this.holder.taskbarIcon.startAnimation(slideIn);
                this.holder.bottomIcon.startAnimation(slideOut);
            }
            // The repost sits inside the try, so a missing animation resource stops the cycle
            // after being logged.
            this.host.handler.postDelayed(this, 7000L);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
