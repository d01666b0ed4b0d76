/*
 * A dialog without a title whose text field is filled with the stored hint. OK writes the field's
 * text back through ThemeColors.setPasswordHint, and Cancel only closes. The constructor inflates
 * the layout and finds the views before build runs, because build uses them.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.bases.BaseDialog;

/**
 * Edits the hint the lock shows after a wrong password.
 */
public class ChangeHintDialog extends BaseDialog implements View.OnClickListener {
    private EditText hintEdit;
    private TextView cancelButton, okButton;

    public ChangeHintDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_hint);
        hintEdit = (EditText) findViewById(R.id.edt_dialog_change_hint__hint);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_change_hint__cancel);
        okButton = (TextView) findViewById(R.id.tv_dialog_change_hint__ok);
        build();
    }

    @Override
    public BaseDialog build() {
        hintEdit.setText(ThemeColors.getPasswordHint(getContext()));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == okButton) {
            // The hint is saved as typed, without trimming, and an empty field clears it.
            ThemeColors.setPasswordHint(getContext(), hintEdit.getText().toString());
        }
        // Both buttons end here, so Cancel closes through dismiss rather than cancel, and no
        // cancel listener fires.
        dismiss();
    }
}
