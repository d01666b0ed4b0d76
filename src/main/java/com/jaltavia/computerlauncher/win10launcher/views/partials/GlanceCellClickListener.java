/*
 * On a tap, this listener launches the app whose package name the bound GlanceCellRealm holds,
 * through AppLauncher with the task-bar partial's context. The realm is fixed when the listener is
 * built, so each cell needs its own listener.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;

class GlanceCellClickListener implements View.OnClickListener {
    final TaskBarPartial partial;
    final GlanceCellRealm realm;

    GlanceCellClickListener(TaskBarPartial taskBarPartial, GlanceCellRealm glanceCellRealm) {
        this.partial = taskBarPartial;
        this.realm = glanceCellRealm;
    }

    @Override
    public void onClick(View v) {
        AppLauncher.launchApp(this.partial.getContext(), this.realm.getPackageName());
    }
}
