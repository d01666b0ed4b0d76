/*
 * Runs a recursive copy or move of file items as an AsyncTask. onPreExecute shows the progress
 * dialog on the UI thread, and doInBackground hands the first list to copyEntries, which walks
 * folders depth first. onPostExecute turns the outcome, an empty list or null, into a toast or a
 * callback through onCopyFinished. In a move, each folder level deletes its own sources after a
 * fully successful copy, so deletion runs from the leaves upward.
 */
package com.jaltavia.computerlauncher.win10launcher.receiver2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DoneCallback;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies the items of the first list into destinationPath on a background thread while a progress
 * dialog is shown; unless isCopy, the sources are then deleted, making it a move. The result passed
 * on is null when a copy failed, and then a toast says so instead of the callback.
 */
public class FileCopyTask extends AsyncTask<ArrayList<FileItem>, Integer, ArrayList<File>>  {

    private Context context;
    private ProgressDialog progressDialog;
    private String destinationPath;
    /**
     * May be null; on success it is then simply not called.
     */
    private DoneCallback callback;
    private boolean isCopy;

    public FileCopyTask(Context context, String destinationPath, boolean isCopy, DoneCallback callback) {
        this.context = context;
        this.destinationPath = destinationPath;
        this.callback = callback;
        this.isCopy = isCopy;
        progressDialog = new ProgressDialog(context);
    }

    protected ArrayList<File> copyInBackground(ArrayList<FileItem>... arrayLists) {
        ArrayList<FileItem> files = arrayLists[0];
        // An empty list signals success; its contents are never filled.
        return copyEntries(files, destinationPath, isCopy) ? new ArrayList<File>() : null;
    }

    protected void onCopyFinished(ArrayList<File> files) {
        if (files == null) {
            Toast.makeText(context, context.getString(R.string.toast_file_copy_fail), Toast.LENGTH_SHORT).show();
        } else if (callback != null) {
            callback.onDone();
        }
    }

    /**
     * Returns true only when every entry, and everything under each folder, was copied; &= does
     * not short-circuit, so later entries are still copied after a failure.
     */
    public boolean copyEntries(ArrayList<FileItem> entries, String path, boolean isCopy) {
        boolean copied = true;
        for (FileItem item : entries) {
            String itemName = item.getName();
            String destinationPath = path + "/" + itemName;
            File fromFile = item.getFile();
            File toFile = new File(destinationPath);
            if (fromFile.isDirectory()) {
                File[] children = fromFile.listFiles();
                // A folder that cannot be listed, or whose target lies inside it, is not copied.
                if (children == null || destinationPath.startsWith(fromFile.getPath() + "/")) {
                    // Example: moving /a into /a/sub gives the target /a/sub/a, which starts with
                    // /a/ and is refused.
                    copied = false;
                    continue;
                }
                File folder = new File(destinationPath);
                if (!folder.exists()) {
                    // An existing folder at the target is reused, so its other contents stay and
                    // files with the same names are replaced.
                    folder.mkdirs();
                }
                // Every child is copied, hidden ones too, since a move deletes the whole folder.
                ArrayList<FileItem> childEntries = new ArrayList<>();
                for (File child : children) {
                    childEntries.add(FileUtils.getFileItem(child.getPath()));
                }
                // The same isCopy passes down, so in a move each child level deletes its own
                // sources before the parent level deletes the folder. Example: moving /a/docs,
                // which holds x, to /b copies x to /b/docs/x, deletes /a/docs/x, and then deletes
                // /a/docs.
                copied &= copyEntries(childEntries, destinationPath, isCopy);
            } else {
                // A plain file counts as copied when the private copyFile returns the target
                // rather than null.
                copied &= copyFile(fromFile, toFile) != null;
            }
        }
        // A move deletes the sources only once all of them were copied.
        if (!isCopy && copied) {
            FileUtils.deleteAll(entries);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        return copied;
    }

    /**
     * Unlike FileUtils.copyFile, this has no folder or same-file check; an existing target is
     * deleted first, and an IOException is printed and gives null.
     */
    private File copyFile(File fromFile, File toFile) {
        if (toFile.exists()) {
            FileUtils.deleteRecursively(toFile);
        }
        try {
            final InputStream in = new FileInputStream(fromFile);
            try {
                final OutputStream out = new FileOutputStream(toFile);
                try {
                    final byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toFile;
    }

    protected void publishCopyProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected ArrayList<File> doInBackground(ArrayList<FileItem>[] params) {
        return copyInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Doing something, please wait.");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(ArrayList<File> result) {
        onCopyFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer[] values) {
        publishCopyProgress(values);
    }
}
