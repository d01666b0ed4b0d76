/*
 * Click listener with an empty handler; registering it on startMenuLayout makes that layout
 * clickable without triggering any action.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

class StartRootClickListener implements View.OnClickListener {
    final TaskbarStartPartial owner;

    StartRootClickListener(TaskbarStartPartial owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
