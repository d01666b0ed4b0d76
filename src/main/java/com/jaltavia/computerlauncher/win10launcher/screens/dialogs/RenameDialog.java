/*
 * Dialog for renaming a FileItem. setItem must be called before build, which fills the field with
 * the current name and selects the part to replace. build also wires cancel and close to
 * positiveListener and OK to negativeListener; the caller reads the result through getNewName.
 * show starts a RenameFocusTimer that focuses the field after 100 ms.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.bases.BaseDialog;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;

public class RenameDialog extends BaseDialog {

    private TextView title, cancelButton, okButton;
    private ImageView closeButton;
    /**
     * Package-private so that RenameFocusTimer can focus it.
     */
    EditText nameField;
    private FileItem item;

    public RenameDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rename);
        bindViews();
    }

    private void bindViews() {
        title = (TextView) findViewById(R.id.tv_dialog_rename__title);
        nameField = (EditText) findViewById(R.id.edt_dialog_rename__name);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_rename__cancel);
        okButton = (TextView) findViewById(R.id.tv_dialog_rename__okie);
        closeButton = (ImageView) findViewById(R.id.imv_dialog_rename__close);
    }

    @Override
    public BaseDialog build() {
        title.setText(message);
        cancelButton.setOnClickListener(this.positiveListener);
        okButton.setOnClickListener(this.negativeListener);
        closeButton.setOnClickListener(this.positiveListener);
        // item must already be set through setItem. For example, report.final.txt selects up to
        // the last dot at index 12, leaving report.final selected, while .hidden selects nothing
        // because its dot is at index 0.
        nameField.setText(item.getName());
        // Select the name without its extension for files
        if (item.getFile().isDirectory())
            nameField.setSelection(0, item.getName().length());
        else
            nameField.setSelection(0, item.getName().contains(".") ? item.getName().lastIndexOf(".") : item.getName().length());
        title.setText("Rename");
        return this;
    }

    /**
     * Returns this so that it can be chained before build.
     */
    public RenameDialog setItem(FileItem item) {
        this.item = item;
        return this;
    }

    public String getNewName() {
        return nameField.getText().toString();
    }

    @Override
    public void show() {
        super.show();
        // Fires onFinish once, about 100 ms after the window is shown.
        RenameFocusTimer timer = new RenameFocusTimer(this, 100, 100);
        timer.start();
    }

}
