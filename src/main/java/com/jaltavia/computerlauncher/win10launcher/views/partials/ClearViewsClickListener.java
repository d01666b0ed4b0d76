package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

class ClearViewsClickListener implements View.OnClickListener {
    final TaskBarPartial partial;

    ClearViewsClickListener(TaskBarPartial taskBarPartial) {
        this.partial = taskBarPartial;
    }

    @Override
    public void onClick(View v) {
        // Empties the partial's rootView, sets dataLoaded back to false and closes every panel,
        // so that their open flags are cleared too.
        this.partial.rootView.removeAllViews();
        this.partial.dataLoaded = false;
        this.partial.hidePopups();
        this.partial.closeNotePanel();
    }
}
