/*
 * Extends AnimatorListenerAdapter without overriding any callback, so every animation event it
 * gets is ignored; it only holds its owner.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the first store link's fade-in; the animation itself does all the work.
 */
class ChooseOneFadeListener extends AnimatorListenerAdapter {
    final TaskBarCortanaPartial owner;

    ChooseOneFadeListener(TaskBarCortanaPartial owner) {
        this.owner = owner;
    }
}
