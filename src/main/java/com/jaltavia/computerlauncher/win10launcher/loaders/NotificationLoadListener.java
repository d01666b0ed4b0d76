/*
 * Callback receiving the tiles NotificationLoadTask builds from the current notifications.
 */
package com.jaltavia.computerlauncher.win10launcher.loaders;

import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;

import java.util.ArrayList;

public interface NotificationLoadListener
{
    void onNotificationsLoaded(ArrayList<LiveTile> listOfTile);
}
