/*
 * Detaches the file manager view from its container when run, so the removal can be posted to run
 * later.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

class RemoveViewRunnable implements Runnable {
    final FileManagerPartial view;

    RemoveViewRunnable(FileManagerPartial view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.container.removeView(view);
    }
}
