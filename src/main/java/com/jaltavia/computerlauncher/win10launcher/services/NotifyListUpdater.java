/*
 * Passes each batch of loaded live tiles from the notification loader to the taskbar note panel,
 * which it reaches through the owning service's context.
 */
package com.jaltavia.computerlauncher.win10launcher.services;

import com.jaltavia.computerlauncher.win10launcher.loaders.NotificationLoadListener;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarNotePanel;

import java.util.ArrayList;

class NotifyListUpdater implements NotificationLoadListener {
    private final MyNotifyService owner;

    NotifyListUpdater(MyNotifyService owner) {
        this.owner = owner;
    }

    @Override
    public void onNotificationsLoaded(ArrayList<LiveTile> liveTiles) {
        // The list is handed on as given; nothing here copies, filters or keeps it.
        TaskbarNotePanel.getInstance(owner.context).updateNotifications(liveTiles);
    }

}
