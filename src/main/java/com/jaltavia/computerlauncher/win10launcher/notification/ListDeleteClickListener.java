/*
 * Handles a tap on a row's delete icon in the flat sticky-header list. It broadcasts a
 * cancel_position control intent for the item at the bound position, removes that item and
 * refreshes the list.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class ListDeleteClickListener implements View.OnClickListener {
    final NotificationListAdapter adapter;
    /**
     * Used as the items index with no conversion; it is fixed at bind time and refreshed when
     * notifyDataSetChanged rebinds the rows.
     */
    final int position;

    ListDeleteClickListener(NotificationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        Intent intent = null;
        // Below API 18 the broadcast is skipped, yet the item is still removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent = new Intent("vn.ikame.computerlaucher.control");
            intent.setPackage(adapter.context.getPackageName());
            intent.putExtra("command", "cancel_position");
            intent.putExtra("id", adapter.items.get(position).getType());
            intent.putExtra("tag", adapter.items.get(position).getDescription());
            intent.putExtra("package_name", adapter.items.get(position).getSubtitle());
            intent.putExtra("position", adapter.items.get(position).getCount());
            if (adapter.items.get(position).getTitle() != null) {
                intent.putExtra("key", adapter.items.get(position).getTitle());
            }
        }
        if (intent != null) adapter.context.sendBroadcast(intent);
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
