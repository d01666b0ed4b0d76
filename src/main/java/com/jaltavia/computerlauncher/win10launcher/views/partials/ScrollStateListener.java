/*
 * Scroll listener for ContactPanel whose only override calls the base onScrollStateChanged, so a
 * state change does nothing beyond the default.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final ContactPanel panel;

    ScrollStateListener(ContactPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
