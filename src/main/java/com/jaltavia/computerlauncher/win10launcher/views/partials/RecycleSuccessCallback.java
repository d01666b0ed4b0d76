package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.util.Log;
import android.widget.Toast;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DoneCallback;

/**
 * Runs after files are moved to the recycle bin. It logs the bin's listing and shows one toast
 * chosen by the first selected item, then reloads the list.
 */
class RecycleSuccessCallback implements DoneCallback {
    final DeleteConfirmListener holder;

    RecycleSuccessCallback(DeleteConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDone() {
        Log.e("onSuccess", "onSuccess: " + FileUtils.listDirectory(FileUtils.recycleBinPath));
        // Reads only the first selected file, so an empty selection throws here.
        if (holder.fileManager.selectedFiles.get(0).getParentPath().equals(holder.fileManager.currentPath))
            Toast.makeText(holder.fileManager.getContext(), holder.fileManager.getContext().getString(R.string.success), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(holder.fileManager.getContext(), holder.fileManager.getResources().getString(R.string.file_to_recycle), Toast.LENGTH_SHORT).show();
        holder.fileManager.fileAdapter.startRefreshTimer();
    }
}
