/*
 * Extends AnimatorListenerAdapter without overriding any callback, so each animation event it
 * receives is ignored; it only holds its owner.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the second store link's fade-in; the animation itself does all the work.
 */
class ChooseTwoFadeListener extends AnimatorListenerAdapter {
    final ChooseTwoFadeRunnable owner;

    ChooseTwoFadeListener(ChooseTwoFadeRunnable owner) {
        this.owner = owner;
    }
}
