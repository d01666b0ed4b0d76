/*
 * Handles a tap on a notification row's delete icon in the sectioned list. It maps the bound
 * adapter position to an item index and broadcasts a cancel_position control intent describing
 * that item. It then removes the item, rebuilds the section headers and tells the adapter's
 * listener whether the list is now empty.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final RecyclerView.ViewHolder holder;
    /**
     * Adapter position captured when the row was bound, so it still counts header rows and is
     * converted to an item index only at click time.
     */
    final int position;

    DeleteClickListener(NotificationAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ItemViewHolder) holder).deleteIcon.setSelected(!((ItemViewHolder) holder).deleteIcon.isSelected());
        int currentPos = adapter.getRealPosition(position);
        Intent intent = null;

        // Below API 18 no intent is built and nothing is broadcast, but the item is still removed
        // locally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent = new Intent("vn.ikame.computerlaucher.control");
            intent.setPackage(adapter.context.getPackageName());
            intent.putExtra("command", "cancel_position");
            intent.putExtra("id", adapter.items.get(currentPos).getType());
            intent.putExtra("tag", adapter.items.get(currentPos).getDescription());
            intent.putExtra("package_name", adapter.items.get(currentPos).getSubtitle());
            intent.putExtra("position", adapter.items.get(currentPos).getCount());
            if (adapter.items.get(currentPos).getTitle() != null) {
                intent.putExtra("key", adapter.items.get(currentPos).getTitle());
            }
        }
        if (intent != null) adapter.context.sendBroadcast(intent);
        adapter.items.remove(currentPos);
        if (adapter.items.size() == 0) {
            adapter.headers.remove(currentPos);
        }
        adapter.rebuildHeaders();
        adapter.notifyDataSetChanged();
        if (adapter.items.size() == 0) {
            adapter.listener.onEmptyStateChanged(true);
        } else {
            adapter.listener.onEmptyStateChanged(false);
        }
    }
}
