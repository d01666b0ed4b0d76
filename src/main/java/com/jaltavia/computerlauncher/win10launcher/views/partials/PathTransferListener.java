/*
 * Creates a folder named from the new-folder dialog inside the file manager's current path, then
 * closes the dialog and schedules a list refresh.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.util.Log;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.NewFolderDialog;

class PathTransferListener implements View.OnClickListener {
    final FileManagerPartial view;
    final NewFolderDialog dialog;

    PathTransferListener(FileManagerPartial view, NewFolderDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.e("PATH ", "onClick: " + view.currentPath);
        // The path is joined with a slash, so a current path of /sdcard/Docs and the name New give
        // /sdcard/Docs/New.
        FileUtils.createFolder(view.getContext(), view.currentPath + "/" + dialog.getFolderName());
        dialog.dismiss();
        view.fileAdapter.startRefreshTimer();
    }
}
