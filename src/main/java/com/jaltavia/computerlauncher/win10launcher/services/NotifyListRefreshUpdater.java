package com.jaltavia.computerlauncher.win10launcher.services;

import com.jaltavia.computerlauncher.win10launcher.loaders.NotificationLoadListener;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarNotePanel;

import java.util.ArrayList;

class NotifyListRefreshUpdater implements NotificationLoadListener {
    private final MyNotifyService owner;

    NotifyListRefreshUpdater(MyNotifyService owner) {
        this.owner = owner;
    }

    @Override
    public void onNotificationsLoaded(ArrayList<LiveTile> tiles) {
        TaskbarNotePanel.getInstance(owner.context).updateNotifications(tiles);
    }

}
