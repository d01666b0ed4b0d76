/*
 * Toggles the checked flag of one desktop item when its cell is tapped, and updates the check
 * drawable directly and the adapter's checked field, without redrawing the grid.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;

class DesktopIconCheckClickListener implements View.OnClickListener {

    final DesktopIconViewHolder holder;
    final BaseItem item;
    final DesktopIconAdapter adapter;

    DesktopIconCheckClickListener(DesktopIconAdapter adapter, DesktopIconViewHolder holder, BaseItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item's flag decides which way the toggle goes: an unchecked item becomes checked and
        // shows the pressed drawable, and a checked one becomes unchecked and shows the normal
        // drawable.
        if (!item.isChecked()) {
            holder.checkIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_check_desktop_press));
            adapter.checked = true;
            item.setChecked(true);
        }
        else {
            holder.checkIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_check_desktop_normal));
            adapter.checked = false;
            item.setChecked(false);
        }
    }
}
