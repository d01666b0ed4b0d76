/*
 * Shows properties for one FileItem or a summary for a list of them. The single-item constructor
 * fills in the name, path, modified time and size from the item and its File. The list constructor
 * shows a fixed label, the first file's name in the path row, the item count and the summed size.
 * Until build is called, this class handles cancel and close clicks and dismisses; build replaces
 * those listeners with the caller's positiveListener and wires OK to negativeListener.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.bases.BaseDialog;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbThin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PropertiesDialog extends BaseDialog implements View.OnClickListener {

    private TextView title;
    private TextView nameView, pathView, dateView, sizeView;
    private ImageView closeButton;

    /**
     * item and file are set only by the single-item constructor, and items and files only by the
     * list constructor, so the other pair stays null.
     */
    private FileItem item;
    private File file;
    private ArrayList<FileItem> items;
    private ArrayList<File> files;
    /**
     * build wires okButton to negativeListener, and cancel and close to positiveListener.
     */
    private TextViewRbThin cancelButton, okButton;

    public PropertiesDialog(@NonNull Context context, FileItem item) {
        super(context);
        this.item = item;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_properties);
        this.file = item.getFile();
        bindViews();
        bindSingle();
    }

    /**
     * items must be non-empty, since bindMultiple reads items.get(0).
     */
    public PropertiesDialog(@NonNull Context context, ArrayList<FileItem> items) {
        super(context);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_properties);
        for (FileItem fileItem : items) {
            files = new ArrayList<>();
            files.add(fileItem.getFile());
        }
        bindViews();
        bindMultiple();
    }

    private void bindViews() {
        title = (TextView) findViewById(R.id.tv_dialog_properties__title);
        nameView = (TextView) findViewById(R.id.tv_dialog_properties__name);
        pathView = (TextView) findViewById(R.id.tv_dialog_properties__path);
        dateView = (TextView) findViewById(R.id.tv_dialog_properties__date);
        sizeView = (TextView) findViewById(R.id.tv_dialog_properties__size);
        okButton = (TextViewRbThin) findViewById(R.id.tv_dialog_properties__okie);
        cancelButton = (TextViewRbThin) findViewById(R.id.tv_dialog_properties__cancel);
        closeButton = (ImageView) findViewById(R.id.imv_dialog_properties__close);

        // The OK button gets no listener until build; cancel and close go to onClick until build
        // replaces their listeners.
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Sums getSize over all items: for example, sizes 1024 and 2048 give 3072 before formatting;
     * the date row is reused to show the item count.
     */
    private void bindMultiple() {
        long totalSize = 0;
        for (FileItem fileItem : items) {
            nameView.setText(getContext().getString(R.string.all_file));
            totalSize += fileItem.getSize();
        }
        pathView.setText(getContext().getString(R.string.file_path) + ": " + items.get(0).getFile().getName());
        dateView.setText(getContext().getString(R.string.total_file) + ": " + items.size());
        sizeView.setText(getContext().getString(R.string.file_size) + ": " + StorageUtils.getInstance().formatFileSize(totalSize, false));
    }

    /**
     * isFile is false for directories and for missing paths, so a missing file is labelled with
     * the folder name string.
     */
    private void bindSingle() {
        if (file.isFile()) {
            nameView.setText(getContext().getString(R.string.file_name) + ": " + item.getName());
        } else {
            nameView.setText(getContext().getString(R.string.folder_name) + ": " + item.getName());
        }
        pathView.setText(getContext().getString(R.string.file_path) + ": " + item.getPath());

        // 24-hour pattern in the default locale and time zone; a missing file's lastModified of 0
        // formats as the epoch.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        dateView.setText(getContext().getString(R.string.file_modified) + ": " + format.format(file.lastModified()));
        sizeView.setText(getContext().getString(R.string.file_size) + ": " + StorageUtils.getInstance().formatFileSize(item.getSize(), false));
    }

    @Override
    public BaseDialog build() {
        // Replaces the onClick listeners set in bindViews for cancel and close.
        okButton.setOnClickListener(this.negativeListener);
        cancelButton.setOnClickListener(this.positiveListener);
        closeButton.setOnClickListener(this.positiveListener);
        return this;
    }

    public TextView getOkButton() {
        return okButton;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button toggles its selected state and dismisses only on the click that turns
        // it selected; if the same dialog is shown again, the next click deselects it without
        // dismissing.
        if (id == R.id.imv_dialog_properties__close) {
            closeButton.setSelected(!closeButton.isSelected());
            if (closeButton.isSelected()) {
                closeButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_close));
                dismiss();
            }
        } else if (v == cancelButton) {
            // When cancel was pressed, OK is also unpressed and given the bg_press_check_ok
            // background; either way the dialog dismisses.
            if (cancelButton.isPressed()) {
                cancelButton.setPressed(false);
                okButton.setPressed(false);
                okButton.setBackgroundResource(R.drawable.bg_press_check_ok);
            } else {
                cancelButton.setPressed(false);
            }
            dismiss();
        }
    }
}
