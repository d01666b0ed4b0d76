/*
 * Callback through which AppLoadTask hands back the loaded app list.
 */
package com.jaltavia.computerlauncher.win10launcher.loaders;

import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;

import java.util.ArrayList;

public interface AppLoadListener
{
    void onAppsLoaded(ArrayList<AppInfo> list);
}
