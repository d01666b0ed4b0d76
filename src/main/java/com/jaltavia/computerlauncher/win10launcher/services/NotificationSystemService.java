/*
 * Notification listener that keeps a process-wide snapshot of the active status-bar notifications
 * in static fields and relays cancel commands. Every post or removal callback refreshes the
 * snapshot through refreshActiveNotifications, then asks MyNotifyService, if it is running, to
 * reload its tiles. onCreate registers ControlReceiver for the control action and queues two
 * messages to NotificationHandler: one starts the notify service and one takes the first snapshot.
 * onDestroy unregisters the receiver and stops that service.
 */
package com.jaltavia.computerlauncher.win10launcher.services;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;

import com.jaltavia.computerlauncher.win10launcher.controllers.NotifyServiceController;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("OverrideAbstract")
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationSystemService extends NotificationListenerService {


    public static StatusBarNotification lastPosted;
    public static StatusBarNotification lastRemoved;
    /**
     * Only slot 0 is ever used; it holds the latest array from getActiveNotifications.
     * getCurrentNotifications returns null while the list is still empty, that is, before the
     * first refresh.
     */
    public static List<StatusBarNotification[]> history = new ArrayList<>();
    public static StatusBarNotification[] getCurrentNotifications(){
        if(history.size() == 0){
            return null;
        }
        return history.get(0);
    }
    /**
     * Length of the snapshot in slot 0; ControlReceiver uses it to find the last entry.
     */
    public static int activeCount = 0;

    /**
     * Set and cleared by the listener connection callbacks and read through isListenerConnected.
     */
    public static boolean listenerConnected = false;

    public static boolean isListenerConnected(){
        return listenerConnected;
    }

    private ControlReceiver controlReceiver = new ControlReceiver(this);

    final void refreshActiveNotifications(){
        try{
            StatusBarNotification[] activeNotifications = getActiveNotifications();
            // A null placeholder is added first because set(0, ...) needs an existing slot, and
            // the list starts empty.
            if(history.size() == 0){
                history.add(null);
            }
            history.set(0,activeNotifications);
            activeCount = activeNotifications.length;
        }catch (Exception e){
            // Any exception is printed; history and activeCount keep whatever they held when it
            // was thrown.
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new NotificationHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("vn.ikame.computerlaucher.control");
        registerReceiver(controlReceiver, filter);
        // The messages run in order after onCreate returns, so the notify service is started
        // before the first listing is taken.
        handler.sendMessage(handler.obtainMessage(0));
        handler.sendMessage(handler.obtainMessage(1)); //first notification listing
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(controlReceiver);
        NotifyServiceController.getInstance(this).stopNotifyService();
    }

    @Override public void onListenerConnected() {
        listenerConnected = true;
    }

    @Override public void onListenerDisconnected() {
        listenerConnected = false;
    }

    @Override public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        refreshActiveNotifications();
        lastPosted = statusBarNotification;

        MyNotifyService service = MyNotifyService.getInstance();
        if(service != null) {
           service.refreshNotifications();
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        refreshActiveNotifications();
        lastRemoved = statusBarNotification;
        MyNotifyService service = MyNotifyService.getInstance();
        if (service != null) {
            service.refreshNotifications();
        }
    }



}
