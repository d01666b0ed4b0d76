/*
 * Launches the app shown in a taskbar row when the row is tapped, by mapping the holder's layout
 * position through the adapter to an item whose package name goes to AppLauncher.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;

class AppItemClickListener implements View.OnClickListener {

    final AppTaskbarViewHolder holder;
    final StartAppsAdapter adapter;

    AppItemClickListener(AppTaskbarViewHolder holder, StartAppsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The list index comes from getRealPosition applied to the layout position, not from the
        // raw layout position.
        int index = holder.adapter.getRealPosition(holder.getLayoutPosition());
        AppLauncher.launchApp(holder.adapter.context, holder.adapter.items.get(index).getPackageName());
    }
}
