/*
 * Seeds the database on first run through the cached DatabaseManager. It writes DefaultData's
 * desktop items with replaceItems, then its glance cells with replaceGlanceCells, then calls
 * scanLaunchableApps.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.jaltavia.computerlauncher.win10launcher.app.AppInstaller;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;

import java.util.List;

public class LauncherProviderHelper {

    /**
     * Items are written before glance cells, each in its own transaction. The first context ever
     * passed to getInstance decides the Realm setup.
     */
    public static void initData(Context context)
    {
        List<BaseItem> apps = DefaultData.getDefaultApps(context);
        DatabaseManager.getInstance(context).replaceItems(apps);
        List<GlanceCellRealm> glanceCells = DefaultData.getDefaultGlanceCells(context);
        Log.e("LauncherProviderHelper", "loadApplication: "+glanceCells.size());
        DatabaseManager.getInstance(context).replaceGlanceCells(glanceCells);

        scanLaunchableApps(context);
    }

    private static void scanLaunchableApps(Context context)
    {
        for (ResolveInfo resolveInfo: AppInstaller.getLauncherActivities(context.getPackageManager()) ) {
        }
    }
}
