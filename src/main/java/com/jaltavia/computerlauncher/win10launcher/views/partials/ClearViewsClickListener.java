package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

class ClearViewsClickListener implements View.OnClickListener {
    final TaskBarPartial partial;

    ClearViewsClickListener(TaskBarPartial taskBarPartial) {
        this.partial = taskBarPartial;
    }

    @Override
    public void onClick(View v) {
        // Empties the partial's rootView and sets dataLoaded and touchHandled back to false
        // together.
        this.partial.rootView.removeAllViews();
        this.partial.dataLoaded = false;
        this.partial.touchHandled = false;
    }
}
