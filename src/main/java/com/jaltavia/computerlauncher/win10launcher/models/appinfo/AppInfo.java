/*
 * Carries an app's name, package name, item type, icon drawable and icon name. AppItem(AppInfo)
 * reads all of these except the drawable to build a launcher entry.
 */
package com.jaltavia.computerlauncher.win10launcher.models.appinfo;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private String name;
    private String packageName;
    private int itemType;
    /**
     * AppItem(AppInfo) does not carry this drawable over, so it must be given separately through
     * AppItem.setIcon.
     */
    private Drawable icon;
    private String iconName;

    public String getName() {
        return name;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getItemType() {
        return itemType;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconName() {
        return iconName;
    }
}
