package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import java.util.ArrayList;

import com.jaltavia.computerlauncher.win10launcher.loaders.NotificationLoadListener;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;

/**
 * Receives the async load result: it swaps the adapter items, rebuilds headers, redraws, hides
 * the spinner and shows the empty text when none came. It touches views, so it must run on the
 * main thread.
 */
class NotificationLoadCallback implements NotificationLoadListener {
    final TaskbarNotePanel panel;

    NotificationLoadCallback(TaskbarNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onNotificationsLoaded(ArrayList<LiveTile> notifications) {
        this.panel.cardAdapter.setItems(notifications);
        this.panel.cardAdapter.rebuildHeaders();
        this.panel.cardAdapter.notifyDataSetChanged();
        this.panel.loadingBar.setVisibility(View.GONE);
        this.panel.onEmptyStateChanged(notifications.isEmpty());
    }
}
