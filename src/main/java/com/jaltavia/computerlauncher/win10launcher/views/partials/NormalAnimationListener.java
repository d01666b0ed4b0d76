/*
 * Inherits every empty callback of AnimatorListenerAdapter and overrides none, so the pulse's
 * events go unhandled; it only keeps its owner.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the inner ring's pulse; the animation itself does all the work.
 */
class NormalAnimationListener extends AnimatorListenerAdapter {
    final TaskBarCortanaAnimationPartial owner;

    NormalAnimationListener(TaskBarCortanaAnimationPartial owner) {
        this.owner = owner;
    }
}
