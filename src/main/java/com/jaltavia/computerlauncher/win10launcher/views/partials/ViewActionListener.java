package com.jaltavia.computerlauncher.win10launcher.views.partials;

/**
 * Notified when the owning view is shown or hidden.
 */
public interface ViewActionListener {
    void onShow();

    void onHide();
}
