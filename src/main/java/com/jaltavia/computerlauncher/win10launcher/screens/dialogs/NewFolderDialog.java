/*
 * Dialog that asks for a new folder name. The field is prefilled with the localized default name,
 * fully selected. The caller sets listeners and calls build, which wires close and cancel to
 * positiveListener and the confirm button to negativeListener and fills the field; getFolderName
 * returns the typed text. show starts a NewFolderFocusTimer that focuses the field and requests
 * the keyboard after 100 ms.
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

public class NewFolderDialog extends BaseDialog {

    private TextView title, cancelButton, okButton;
    private ImageView closeButton;
    /**
     * Package-private so that NewFolderFocusTimer can focus it and attach the keyboard to it.
     */
    EditText nameField;

    public NewFolderDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_folder);
        bindViews();
    }

    private void bindViews() {
        title = (TextView) findViewById(R.id.tv_dialog_new_folder__title);
        nameField = (EditText) findViewById(R.id.edt_dialog_new_folder__name);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_new_folder__cancel);
        okButton = (TextView) findViewById(R.id.tv_dialog_new_folder__okie);
        closeButton = (ImageView) findViewById(R.id.imv_dialog_new_folder__close);
    }

    @Override
    public BaseDialog build() {
        return bindButtons();
    }

    /**
     * Each call resets the field to the default name, discarding typed text, and rebinds the three
     * listeners to the current positiveListener and negativeListener.
     */
    public NewFolderDialog bindButtons() {
        closeButton.setOnClickListener(this.positiveListener);
        cancelButton.setOnClickListener(this.positiveListener);
        okButton.setOnClickListener(this.negativeListener);
        nameField.setText(this.getContext().getString(R.string.new_folder));
        // Selecting from 0 to the length of the default string selects all of it, so the first
        // keystroke replaces it.
        nameField.setSelection(0, this.getContext().getString(R.string.new_folder).length());
        return this;
    }

    public String getFolderName() {
        return nameField.getText().toString();
    }

    @Override
    public void show() {
        super.show();
        // Both arguments are 100 ms, so the timer fires onFinish once, about 100 ms after the
        // window is shown.
        NewFolderFocusTimer timer = new NewFolderFocusTimer(this, 100, 100);
        timer.start();
    }

}
