package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

/**
 * Set on the overlay. It keeps a reference to the panel but never uses it.
 */
class EmptyClickListener implements View.OnClickListener {
    final ContactPanel panel;

    EmptyClickListener(ContactPanel panel) {
        this.panel = panel;
    }

    // Consumes clicks so they do not reach the views underneath
    @Override
    public void onClick(View view) {

    }
}
