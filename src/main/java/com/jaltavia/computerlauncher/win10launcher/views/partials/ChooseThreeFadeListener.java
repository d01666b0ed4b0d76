/*
 * Inherits AnimatorListenerAdapter's empty callbacks and overrides none, so the animation's events
 * pass unhandled; it only keeps its owning runnable.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the third store link's fade-in; the animation itself does all the work.
 */
class ChooseThreeFadeListener extends AnimatorListenerAdapter {
    final ChooseThreeFadeRunnable owner;

    ChooseThreeFadeListener(ChooseThreeFadeRunnable owner) {
        this.owner = owner;
    }
}
