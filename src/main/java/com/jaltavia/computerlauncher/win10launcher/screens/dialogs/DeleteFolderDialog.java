/*
 * Confirmation dialog for deleting a folder item that can work either by itself or through
 * BaseDialog's listeners. bindViews makes the dialog its own click listener, so the confirm button
 * calls MainActivity.deleteFolder and every button dismisses. Calling build replaces those
 * listeners with the caller's positiveListener and negativeListener; from then on onClick no
 * longer runs, and the deletion is left to the caller.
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
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

public class DeleteFolderDialog extends BaseDialog implements View.OnClickListener {

    private TextView cancelView, okButton;
    private ImageView closeButton;

    private BaseItem item;

    public DeleteFolderDialog(@NonNull Context context, BaseItem item) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_folder);
        this.item = item;
        bindViews();
    }

    private void bindViews() {
        cancelView = (TextView) findViewById(R.id.tv_dialog_delete_folder__cancel);
        okButton = (TextView) findViewById(R.id.tv_dialog_delete_folder__okie);
        closeButton = (ImageView) findViewById(R.id.imv_dialog_delete_folder__close);

        cancelView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public BaseDialog build() {
        // These calls replace the listeners set in bindViews, so after build this class's onClick
        // is no longer called for these views.
        cancelView.setOnClickListener(this.positiveListener);
        closeButton.setOnClickListener(this.positiveListener);
        okButton.setOnClickListener(this.negativeListener);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Compares view references; close and cancel skip the delete and only dismiss.
        if (v == okButton) {
            MainActivity.getInstance().deleteFolder(item);
        }
        dismiss();
    }
}
