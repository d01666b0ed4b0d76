/*
 * Sends a tap on the check icon to the cell's root via performClick, so both places toggle through
 * the same DesktopIconCheckClickListener.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

class DesktopIconImageClickListener implements View.OnClickListener {

    final DesktopIconViewHolder holder;
    final DesktopIconAdapter adapter;

    DesktopIconImageClickListener(DesktopIconAdapter adapter, DesktopIconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.root.performClick();
    }
}
