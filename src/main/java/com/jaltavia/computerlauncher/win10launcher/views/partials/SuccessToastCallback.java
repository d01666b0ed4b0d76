/*
 * Completion callback for a file operation that shows a short success toast and then starts the
 * adapter's refresh timer so the listing picks up the change.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.widget.Toast;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DoneCallback;

class SuccessToastCallback implements DoneCallback {
    final FileManagerPartial view;

    SuccessToastCallback(FileManagerPartial view) {
        this.view = view;
    }

    @Override
    public void onDone() {
        Toast.makeText(view.getContext(), view.getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
        view.fileAdapter.startRefreshTimer();
    }
}
