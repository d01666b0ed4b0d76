/*
 * Launches the app behind a pinned tile when its row is tapped. The package name comes from the
 * holder's adapter, at the row's current layout position.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;

class AppPinClickListener implements View.OnClickListener {
    final AppPinHolder holder;
    final PinnedAppsAdapter adapter;

    AppPinClickListener(AppPinHolder appPinHolder, PinnedAppsAdapter pinnedAppsAdapter) {
        this.holder = appPinHolder;
        this.adapter = pinnedAppsAdapter;
    }

    @Override
    public void onClick(View view) {
        // Layout position is read when the tap happens, so it follows the row's current place on
        // screen rather than the position it was bound at.
        int layoutPosition = holder.getLayoutPosition();
        AppLauncher.launchApp(this.holder.adapter.context, this.holder.adapter.glanceCells.get(layoutPosition).getPackageName());
    }
}
