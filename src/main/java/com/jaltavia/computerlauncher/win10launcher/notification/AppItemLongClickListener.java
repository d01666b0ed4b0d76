/*
 * On a long press, finds the app behind the taskbar row in the same way as the click listener,
 * logs its name, and opens an AppContextMenu anchored to the pressed view.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.util.Log;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.views.components.AppContextMenu;

class AppItemLongClickListener implements View.OnLongClickListener {

    final AppTaskbarViewHolder holder;
    final StartAppsAdapter adapter;

    AppItemLongClickListener(AppTaskbarViewHolder holder, StartAppsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        int index = holder.adapter.getRealPosition(holder.getLayoutPosition());
        Log.e(holder.adapter.TAG, "onLongClick: " + holder.adapter.items.get(index).getName());
        AppContextMenu appContextMenu = new AppContextMenu(v.getContext(), holder.adapter.items.get(index), holder.adapter);
        appContextMenu.showOnAnchor(v,0,0,5,0,true);
        // Returning true consumes the long press, so the view does not also perform a click for
        // the same gesture.
        return true;
    }
}
