/*
 * Moves the color grid's selection to the tapped position by clearing the flag at the adapter's
 * old selectedPosition, setting it at the new one, and redrawing.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.view.View;

class ColorClickListener implements View.OnClickListener {

    final ColorAdapter adapter;
    final int position;

    ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.getModel(adapter.selectedPosition).setSelected(false);
        adapter.selectedPosition = position;
        adapter.getModel(adapter.selectedPosition).setSelected(true);
        // Redraws every cell, so both the old swatch and the new one update their check icon and
        // background.
        adapter.notifyDataSetChanged();
    }
}
