/*
 * Reacts to a state flag from the file manager by locking or unlocking its toolbar buttons.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

class EnableStateCallback implements OnStateChangeListener {
    final FileManagerPartial view;

    EnableStateCallback(FileManagerPartial view) {
        this.view = view;
    }

    @Override
    public void onStateChange(boolean flag) {
        // True disables every edit action and blocks new-folder clicks; false only makes
        // new-folder clickable again, leaving the other buttons in whatever state they already
        // had.
        if (flag) {
            view.copyButton.setEnable(false);
            view.cutButton.setEnable(false);
            view.pasteButton.setEnable(false);
            view.deleteButton.setEnable(false);
            view.renameButton.setEnable(false);
            view.newFolderButton.setClickable(false);
            view.propertiesButton.setEnable(false);
        } else view.newFolderButton.setClickable(true);
    }
}
