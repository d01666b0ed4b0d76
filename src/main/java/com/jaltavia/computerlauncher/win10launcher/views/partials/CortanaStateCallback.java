/*
 * Cortana state listener that holds its partial but has empty bodies for both callbacks, so state
 * and open events pass without effect.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.jaltavia.computerlauncher.win10launcher.receiver.CortanaStateListener;

class CortanaStateCallback implements CortanaStateListener {
    final TaskBarCortanaAnimationPartial partial;

    CortanaStateCallback(TaskBarCortanaAnimationPartial partial) {
        this.partial = partial;
    }

    @Override
    public void onCortanaState() {

    }

    @Override
    public void onOpenCortana() {

    }
}
