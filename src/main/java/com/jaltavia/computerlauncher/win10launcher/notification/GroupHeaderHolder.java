/*
 * Holds the text view of a letter header row in the start-menu app list; StartAppsAdapter fills it
 * with the letter recorded for that header's position.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;

class GroupHeaderHolder extends RecyclerView.ViewHolder {
    final StartAppsAdapter adapter;
    final AppCompatTextView headerText;

    GroupHeaderHolder(StartAppsAdapter appsAdapter, View view) {
        super(view);
        this.adapter = appsAdapter;
        this.headerText = (AppCompatTextView) view.findViewById(R.id.txv_item_group_app_start__header);
    }
}
