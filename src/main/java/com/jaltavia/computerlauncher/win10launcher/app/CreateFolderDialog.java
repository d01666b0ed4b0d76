/*
 * Shows a single modal dialog that asks for a folder name and reports it through a StringCallback.
 * The dialog lives in a static field that CancelClickListener and DoneClickListener dismiss, so at
 * most one instance is tracked. Opening another one first dismisses the old one.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.Window;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.StringCallback;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

public class CreateFolderDialog {

    /**
     * Package-visible so both button listeners can dismiss it; it is null until the first show.
     */
    static Dialog dialog;

    public static void showCreateFolderDialog(Context context, final StringCallback callback) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Touches outside the dialog do not close it; the buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_create_folder);
        final AppCompatEditText name = (AppCompatEditText) dialog.findViewById(R.id.edt_dialog_create_folder__name);
        final TextViewRbLight cancel = (TextViewRbLight) dialog.findViewById(R.id.btn_dialog_create_folder__cancel);
        final TextViewRbLight done = (TextViewRbLight) dialog.findViewById(R.id.btn_dialog_create_folder__done);

        cancel.setOnClickListener(new CancelClickListener(cancel , done));
        done.setOnClickListener(new DoneClickListener(callback , name ));
        dialog.show();
    }
}
