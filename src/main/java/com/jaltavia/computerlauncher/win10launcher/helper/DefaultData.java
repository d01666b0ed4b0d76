/*
 * Builds the first-run content that LauncherProviderHelper.initData writes to the database:
 * desktop items from getDefaultApps and taskbar glance cells from getDefaultGlanceCells. Nothing
 * is read from storage. Every item is assembled from literals, string and drawable resources, and
 * packages resolved through AppLauncher. The three arrays are parallel: entry i of packageNames,
 * iconNames and titles describes one pinned app, so the arrays must keep the same length and
 * order.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import android.content.Context;
import android.util.Log;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;

import java.util.ArrayList;
import java.util.List;

public class DefaultData {
    /**
     * Each package name also serves as its cell's id.
     */
    private static String packageNames[] = {
            "com.google.android.gm",
            "com.android.vending",
            "com.skype.raider",
            "com.google.android.apps.maps",
            "com.google.android.apps.photos",
    };
    private static String iconNames[] = {
            "ic_app_gmail",
            "ic_app_play_store",
            "ic_app_skype",
            "ic_app_maps",
            "ic_app_album",
    };
    private static String titles[] = {
            "Gmail",
            "Play store",
            "Skype",
            "Maps",
            "Album",

        };

     /**
      * Returns four desktop apps of item_type 3, the value getPinnedItems queries, followed by one
      * empty folder of type 2. Only the first app sets an index. The other apps and the folder
      * take cellX 0 with cellY 1 to 4, forming a single column. Names come from string resources,
      * except the folder's literal "Folder".
      */
     static List<BaseItem> getDefaultApps(Context context){
         List<BaseItem> items = new ArrayList<>();
         AppItem app = new AppItem();
         app.setIndex(0);
         app.setName(context.getString(R.string.app_user));
         app.setIconResourceId(R.drawable.ic_user);
         app.setIconName("ic_user");
         app.setItemType(3);
         app.setChecked(true);
         items.add(app);
         app = new AppItem();
         app.setCellX(0);
         app.setCellY(1);
         app.setName(context.getString(R.string.app_this_pc));
         app.setIconName("ic_this_pc");
         app.setIconResourceId(R.drawable.ic_this_pc);
         app.setItemType(3);
         app.setChecked(true);
         items.add(app);
         app = new AppItem();
         app.setCellX(0);
         app.setCellY(2);
         app.setName(context.getString(R.string.app_google));
         app.setIconName("ic_google");
         app.setIconResourceId(R.drawable.ic_google);
         app.setItemType(3);
         app.setChecked(true);
         items.add(app);
         app = new AppItem();
         app.setCellX(0);
         app.setCellY(3);
         app.setName(context.getString(R.string.app_recycle_bin));
         app.setIconName("ic_recycle_bin");
         app.setIconResourceId(R.drawable.ic_recycle_bin);
         app.setItemType(3);
         app.setChecked(true);
         items.add(app);

         FolderItem folder = new FolderItem();
         folder.setCellX(0);
         folder.setCellY(4);
         folder.setName("Folder");
         folder.setItemType(2);
         folder.setChecked(false);
         items.add(folder);

         Log.e("DefaultData", "getDefaultApp: "+ items.size());
        return items;
    }
     /**
      * Five TYPE_TASKBAR_PIN cells come from the arrays and a sixth pin for the camera follows.
      * Three TYPE_TASKBAR_BOTTOM cells for browser, phone and SMS come last.
      */
     static List<GlanceCellRealm> getDefaultGlanceCells(Context context){
         List<GlanceCellRealm> apps = new ArrayList<>();

         for (int i=0;i<packageNames.length;i++){
             GlanceCellRealm cell = new GlanceCellRealm();
             cell.setId(packageNames[i]);
             cell.setName(titles[i]);
             cell.setPackageName(packageNames[i]);
             cell.setIconNameResouce(iconNames[i]);
             cell.setItemType(GlanceCellRealm.TYPE_TASKBAR_PIN);
             apps.add(cell);

         }

        // Post-increment numbers the remaining cells: camera gets "1", browser "2", phone "3" and
        // SMS "4". These numeric ids differ from the package-name ids used above.
        int id = 1;
         GlanceCellRealm cell = new GlanceCellRealm();
         cell.setId(String.valueOf(id++));
        cell.setName("Camera");
        cell.setPackageName(AppLauncher.getCameraPackage(context));
        cell.setIconNameResouce("ic_app_camera");
         cell.setItemType(GlanceCellRealm.TYPE_TASKBAR_PIN);
        apps.add(cell);



         // Bottom cells get no name, only a package from AppLauncher and an icon resource name.
         cell = new GlanceCellRealm();
         cell.setId(String.valueOf(id++));
         cell.setPackageName(AppLauncher.getChromePackage(context));
        cell.setIconNameResouce("ic_taskbar_browser");
        cell.setItemType(GlanceCellRealm.TYPE_TASKBAR_BOTTOM);
        apps.add(cell);
         cell = new GlanceCellRealm();
         cell.setId(String.valueOf(id++));
        cell.setPackageName(AppLauncher.getPhonePackage(context));
        cell.setIconNameResouce("ic_taskbar_phone");
        cell.setItemType(GlanceCellRealm.TYPE_TASKBAR_BOTTOM);
        apps.add(cell);
         cell = new GlanceCellRealm();
         cell.setId(String.valueOf(id++));
        cell.setPackageName(AppLauncher.getSmsPackage(context));
        cell.setIconNameResouce("ic_taskbar_sms");
        cell.setItemType(GlanceCellRealm.TYPE_TASKBAR_BOTTOM);
        apps.add(cell);


        return apps;
    }
}
