/*
 * Confirmation dialog for deleting a FileItem, showing its name, path, last-modified time and
 * formatted size. The constructor inflates the layout, binds the views and fills in the text right
 * away, so the item and its getFile result must be non-null. Callers then call build to attach
 * BaseDialog's listeners: cancel and close go to positiveListener and the confirm button goes to
 * negativeListener. The deletion itself is whatever action the caller supplied as
 * negativeListener.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.bases.BaseDialog;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;

import java.io.File;
import java.text.SimpleDateFormat;

public class DeleteDialog extends BaseDialog {

    private TextView title, cancelButton, okButton, nameView, pathView, dateView, sizeView;
    private ImageView closeButton;
    private FileItem item;

    private File file;

    public DeleteDialog(@NonNull Context context, FileItem item) {
        super(context);
        // Requested in the constructor, before setContentView, because window features cannot be
        // added once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete);
        this.item = item;
        this.file = item.getFile();
        bindViews();
        populateInfo();
    }

    private void populateInfo() {
        // isFile is false for directories and also for paths that do not exist, so a missing file
        // is labelled with the folder name string.
        if (file.isFile()) {
            nameView.setText(getContext().getString(R.string.file_name) + ": " + item.getName());
        } else {
            nameView.setText(getContext().getString(R.string.folder_name) + ": " + item.getName());
        }
        pathView.setText(getContext().getString(R.string.file_path) + ": " + item.getPath());

        // The pattern uses the 24-hour HH field with the default locale and time zone; a missing
        // file has lastModified 0, which formats as the epoch.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        dateView.setText(getContext().getString(R.string.file_modified) + ": " + format.format(file.lastModified()));
        // The size comes from the FileItem's getSize rather than from the File, and is formatted
        // by StorageUtils with false as the second argument.
        sizeView.setText(getContext().getString(R.string.file_size) + ": " + StorageUtils.getInstance().formatFileSize(item.getSize(), false));
    }

    private void bindViews() {
        title = (TextView) findViewById(R.id.tv_dialog_delete__title);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_delete__cancel);
        okButton = (TextView) findViewById(R.id.tv_dialog_delete__okie);
        nameView = (TextView) findViewById(R.id.tv_dialog_delete__name);
        pathView = (TextView) findViewById(R.id.tv_dialog_delete__path);
        dateView = (TextView) findViewById(R.id.tv_dialog_delete__date);
        sizeView = (TextView) findViewById(R.id.tv_dialog_delete__size);
        closeButton = (ImageView) findViewById(R.id.imv_dialog_delete__close);
    }

    @Override
    public BaseDialog build() {
        cancelButton.setOnClickListener(this.positiveListener);
        closeButton.setOnClickListener(this.positiveListener);
        okButton.setOnClickListener(this.negativeListener);
        return this;
    }

}
