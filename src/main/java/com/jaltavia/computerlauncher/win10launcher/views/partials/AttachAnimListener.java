package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.animation.Animation;

/**
 * Adds the volume popup to its parent only when the parent's animation ends, and gives it the
 * focus that brings it the volume keys. addView requires that the popup has no parent at that
 * point.
 */
class AttachAnimListener implements Animation.AnimationListener {
    final VolumePopup volumePopup;

    AttachAnimListener(VolumePopup volumePopup) {
        this.volumePopup = volumePopup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        volumePopup.parent.addView(volumePopup);
        volumePopup.requestFocus();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
