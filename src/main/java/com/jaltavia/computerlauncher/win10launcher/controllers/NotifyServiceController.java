/*
 * Starts and stops MyNotifyService through one shared instance. The instance holds the context,
 * and a static intent is built from the first non-null context given.
 */
package com.jaltavia.computerlauncher.win10launcher.controllers;

import android.content.Context;
import android.content.Intent;

import com.jaltavia.computerlauncher.win10launcher.services.MyNotifyService;

public class NotifyServiceController {

    private static NotifyServiceController instance;
    private static Intent serviceIntent;

    private Context context = null;
    private NotifyServiceController() {
        this.context = null;
    }

    private NotifyServiceController(Context context) {
        this.context = context;
    }

    /**
     * The first call with a context fixes both the context and the intent; contexts passed on
     * later calls are ignored.
     */
    public static NotifyServiceController getInstance(Context context){
        // An instance made without a context is replaced on the next call that passes one, so an
        // early call with null does not fix a null context.
        if(instance==null || instance.context==null){
            if(context!=null)
                instance = new NotifyServiceController(context);
            else
                instance = new NotifyServiceController();
        }
        if(serviceIntent ==null && context!=null){
            serviceIntent = new Intent(context, MyNotifyService.class);
        }
        return instance;
    }

    /**
     * Both methods use the stored context and intent, so they need an earlier getInstance call
     * that received a non-null context.
     */
    public void startNotifyService(){
        context.startService(serviceIntent);
    }

    public void stopNotifyService(){
        context.stopService(serviceIntent);
    }

}
