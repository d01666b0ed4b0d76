package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

/**
 * The computer view is hidden and the chosen folder is listed instead.
 */
class PathChangedCallback implements OnPathSelectedListener {
    final FileManagerPartial view;

    PathChangedCallback(FileManagerPartial view) {
        this.view = view;
    }

    @Override
    public void onPathSelected(String path) {
        view.myComputerView.setVisibility(View.GONE);
        view.fileList.setVisibility(View.VISIBLE);
        view.fileAdapter.navigateToWithFlag(path, false);
    }
}
