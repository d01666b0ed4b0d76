/*
 * Builds launcher app entries on top of BaseItem's position and naming fields, from either an
 * installed-app description or a stored ItemInfoRealm record. Neither constructor sets the icon
 * drawable, which lives only in memory, so callers fill it with one of the setIcon overloads. Both
 * constructors stamp date with the current time. Resource and package lookups go through the
 * application context from AppLauncher.
 */
package com.jaltavia.computerlauncher.win10launcher.models;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.RealmModel;

public class AppItem extends BaseItem implements RealmModel {

    private String packageName;
    private Drawable icon;

    public AppItem() {
    }

    /**
     * The package name doubles as the id, and a null icon name falls back to the fixed name
     * "package_name".
     */
    public AppItem(AppInfo info) {
        this.packageName = info.getPackageName();
        this.id = packageName;
        this.itemType = info.getItemType();
        if (info.getIconName() == null) {
            this.iconName = "package_name";
        } else {
            this.iconName = info.getIconName();
        }
        this.name = info.getName();
        date = System.currentTimeMillis();
    }

    public AppItem(ItemInfoRealm itemInfoRealm) {
        this.id = itemInfoRealm.getId();
        this.packageName = itemInfoRealm.getPackage_name();
        this.itemType = itemInfoRealm.getItem_type();
        // getIdentifier returns 0 when no drawable has that name, so an unknown icon name leaves
        // iconResourceId at 0 while iconName still keeps the stored string.
        this.iconResourceId = resolveIconResource(itemInfoRealm.getIcon_name_resource());
        this.iconName = itemInfoRealm.getIcon_name_resource();
        this.cellX = itemInfoRealm.getCellx();
        this.cellY = itemInfoRealm.getCelly();
        this.name = itemInfoRealm.getName();
        this.container = itemInfoRealm.getContainer();
        // The record's own date is not read; the item gets the time of construction instead.
        this.date = System.currentTimeMillis();
        this.checked = itemInfoRealm.isCheck();
    }

    private int resolveIconResource(String name) {
        return AppLauncher.getAppContext().getResources().getIdentifier(name,
                "drawable", AppLauncher.getAppContext().getPackageName());
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * The installed app's own icon, or none when packageName is not installed.
     */
    public void setIcon(String packageName) {
        try {
            // Looks up the argument, not this item's packageName field, and overwrites the icon
            // whether the lookup succeeds or fails.
            this.icon = AppLauncher.getAppContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            this.icon = null;
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        // Index and sort order are both derived from the current cellX and cellY, so they show two
        // orderings of the same cell.
        return id + " " + name + "  " + getIndex() + " " + getSortOrder();
    }
}
