/*
 * Callback that reports a clicked view together with its integer position.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v, int position);
}
