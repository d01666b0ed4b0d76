/*
 * Listens to the slide-in animation started by TileFlipRunnable. At the start, both tile icons are
 * made visible so the incoming one can be seen. At the end, a random image path is picked from the
 * host's list and loaded into the icon that just slid out, which is then hidden until the next
 * flip brings it in.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;
import android.view.animation.Animation;

class TileAnimationListener implements Animation.AnimationListener {
    final TileFlipRunnable owner;

    TileAnimationListener(TileFlipRunnable tileFlipRunnable) {
        this.owner = tileFlipRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.owner.holder.bottomIcon.setVisibility(View.VISIBLE);
        this.owner.holder.taskbarIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // imageCount must be positive and no larger than the size of imagePaths: nextInt rejects
        // 0, and get rejects an index past the end.
        this.owner.host.randomIndex = this.owner.random.nextInt(this.owner.imageCount);
        this.owner.host.randomPath = this.owner.host.imagePaths.get(this.owner.host.randomIndex);
        String path = this.owner.host.randomPath;
        // run has already flipped loaded, so true here means taskbarIcon just slid in and
        // bottomIcon is the one to refill.
        if (this.owner.host.loaded) {
            com.bumptech.glide.Glide.with(this.owner.host.context.getApplicationContext()).load(path).thumbnail(0.3f).into(this.owner.holder.bottomIcon);
            this.owner.holder.bottomIcon.setVisibility(View.GONE);
            return;
        }
        com.bumptech.glide.Glide.with(this.owner.host.context.getApplicationContext()).load(path).thumbnail(0.3f).into(this.owner.holder.taskbarIcon);
        this.owner.holder.taskbarIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
