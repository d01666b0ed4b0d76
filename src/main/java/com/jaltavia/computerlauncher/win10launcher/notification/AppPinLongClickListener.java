/*
 * Opens a PinAppPopup for the pinned tile at the row's current layout position, anchored on the
 * pressed view.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.views.components.PinAppPopup;

class AppPinLongClickListener implements View.OnLongClickListener {
    final AppPinHolder holder;
    final PinnedAppsAdapter adapter;

    AppPinLongClickListener(AppPinHolder appPinHolder, PinnedAppsAdapter pinnedAppsAdapter) {
        this.holder = appPinHolder;
        this.adapter = pinnedAppsAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int layoutPosition = this.holder.getLayoutPosition();
        new PinAppPopup(view.getContext(), this.holder.adapter.glanceCells.get(layoutPosition)).showOnAnchor(view, 0, 1, 5, 0, true);
        // Returning true marks the long press as consumed, so Android does not also deliver a tap
        // to the same view.
        return true;
    }
}
