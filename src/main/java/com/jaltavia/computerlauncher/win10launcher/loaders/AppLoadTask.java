/*
 * Fetches the installed apps through StorageUtils.getInstalledApps on a background thread and
 * gives the returned list to the listener on the main thread. doInBackground and onPostExecute
 * only forward to loadApps and deliverApps, so a subclass can change either step by overriding it.
 */
package com.jaltavia.computerlauncher.win10launcher.loaders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;

import java.util.ArrayList;

public class AppLoadTask extends AsyncTask<Void, Void, ArrayList<AppInfo>>
{
    @SuppressLint("StaticFieldLeak")
    private Context context;

    private ArrayList<AppInfo> apps = new ArrayList<>();

    private AppLoadListener listener;

    public AppLoadTask(Context context, ArrayList<AppInfo> apps, AppLoadListener listener)
    {
        this.context = context;
        this.apps.clear(); 
        // The caller's own list is what StorageUtils receives; the clear above only empties the
        // field's initial empty list.
        this.apps = apps;
        this.listener = listener;
    }

    protected ArrayList<AppInfo> loadApps(Void... params)
    {
        return StorageUtils.getInstalledApps(context, this.apps);
    }

    protected void deliverApps(ArrayList<AppInfo> data)
    {
        if (listener != null)
        {
            listener.onAppsLoaded(data);
        }
    }

    @Override
    protected ArrayList<AppInfo> doInBackground(Void... params)
    {
        return loadApps(params);
    }

    @Override
    protected void onPostExecute(ArrayList<AppInfo> result)
    {
        deliverApps(result);
    }
}
