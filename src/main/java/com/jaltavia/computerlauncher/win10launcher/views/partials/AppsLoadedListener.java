/*
 * Receives the installed-app list when an AppLoadTask finishes. The list goes into the start
 * panel's defaultAdapter, the app list is redrawn, and the loading spinner is hidden.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.loaders.AppLoadListener;

import java.util.ArrayList;

class AppsLoadedListener implements AppLoadListener {
    final TaskbarStartPartial owner;

    AppsLoadedListener(TaskbarStartPartial owner) {
        this.owner = owner;
    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> apps) {
        if(owner.defaultAdapter !=null){
            owner.defaultAdapter.replaceItems(apps);
        }
        owner.defaultAdapter.notifyDataSetChanged();
        owner.loadingBar.setVisibility(View.GONE);
    }
}
