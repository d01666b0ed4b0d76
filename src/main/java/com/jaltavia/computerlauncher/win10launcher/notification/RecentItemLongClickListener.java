/*
 * Long-press handler that does nothing and returns false, reporting the long press as not handled.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

class RecentItemLongClickListener implements View.OnLongClickListener {
    final RecentAppsAdapter adapter;

    RecentItemLongClickListener(RecentAppsAdapter recentAppsAdapter) {
        this.adapter = recentAppsAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
