/*
 * Orders AppInfo objects by name using String.compareTo, so the order is case-sensitive: "Zoom"
 * sorts before "apps".
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;

import java.util.Comparator;

final class AppNameComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo lhs, AppInfo rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }
}
