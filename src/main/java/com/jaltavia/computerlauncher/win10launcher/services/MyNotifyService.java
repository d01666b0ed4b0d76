/*
 * Reloads notification tiles off the main thread: each load starts a NotificationLoadTask on
 * AsyncTask's shared thread pool with a NotifyListUpdater bound to this service. A static
 * instance, set in onCreate and cleared in onDestroy, lets NotificationSystemService ask for a
 * reload whenever a notification is posted or removed.
 */
package com.jaltavia.computerlauncher.win10launcher.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.jaltavia.computerlauncher.win10launcher.loaders.NotificationLoadTask;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;

import java.util.ArrayList;

public class MyNotifyService extends Service {

    /**
     * Non-null only between onCreate and onDestroy, so callers must null-check it.
     */
    private static MyNotifyService instance;
    private ArrayList<LiveTile>    notifications = new ArrayList<>();
    Context context;

    public static MyNotifyService getInstance() {
        return instance;
    }

    private void loadNotifications() {
        // Each call starts a separate task, and on the thread pool overlapping calls can run at
        // the same time instead of queueing.
        new NotificationLoadTask(this, new NotifyListUpdater(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void refreshNotifications() {
        new NotificationLoadTask(this, new NotifyListUpdater(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        loadNotifications();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        // Loading starts in onCreate, not here.
        return START_NOT_STICKY;
    }
}
