package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

/**
 * The string passed to onColorChange is used as a folder path. The computer view is hidden and
 * that folder is listed instead.
 */
class PathChangedCallback implements OnColorChangeListener {
    final FileManagerPartial view;

    PathChangedCallback(FileManagerPartial view) {
        this.view = view;
    }

    @Override
    public void onColorChange(String newColor) {
        view.myComputerView.setVisibility(View.GONE);
        view.fileList.setVisibility(View.VISIBLE);
        view.fileAdapter.navigateToWithFlag(newColor, false);
    }
}
