/*
 * Overrides none of AnimatorListenerAdapter's empty callbacks, so each event of the pulse is
 * ignored; the listener only keeps its owner.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the outer ring's pulse; the animation itself does all the work.
 */
class PressAnimationListener extends AnimatorListenerAdapter {
    final TaskBarCortanaAnimationPartial owner;

    PressAnimationListener(TaskBarCortanaAnimationPartial owner) {
        this.owner = owner;
    }
}
