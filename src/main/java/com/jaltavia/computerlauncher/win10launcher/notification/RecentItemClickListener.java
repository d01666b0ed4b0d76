/*
 * Launches the package of the recent entry it was built with, then dismisses the RecentDialog
 * instance, both through the application context. The entry is fixed at construction, not looked
 * up by position on tap.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RecentDialog;

class RecentItemClickListener implements View.OnClickListener {
    final RecentAppsAdapter adapter;
    final ItemRecentRealm realm;

    RecentItemClickListener(RecentAppsAdapter recentAppsAdapter, ItemRecentRealm itemRecentRealm) {
        this.adapter = recentAppsAdapter;
        this.realm = itemRecentRealm;
    }

    @Override
    public void onClick(View view) {
        AppLauncher.launchApp(AppLauncher.getAppContext(), this.realm.getPackage_name());
        RecentDialog.getInstance(AppLauncher.getAppContext()).dismiss();
    }
}
