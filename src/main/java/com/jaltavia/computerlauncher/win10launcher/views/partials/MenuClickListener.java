/*
 * Click handler for the menu area: it slides the start panel shut through collapseMenu, then tells
 * MainActivity the start menu is hidden.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

class MenuClickListener implements View.OnClickListener {
    final TaskbarStartPartial owner;

    MenuClickListener(TaskbarStartPartial owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.collapseMenu();
        MainActivity.getInstance().setStartMenuVisible(false);
    }
}
