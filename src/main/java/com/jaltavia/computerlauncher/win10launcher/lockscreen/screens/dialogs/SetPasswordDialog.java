/*
 * Created only from LockScreenMainActivity, which it asks to open the gallery when the round
 * picture is tapped; the activity hands the chosen image back through setImageUri. OK checks the
 * two password fields and saves the password, the hint and, if one was picked, the picture's uri
 * in ThemeColors. It then replaces the running LockService with a fresh one. The Cancel button and
 * the back key both reach onCancel.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;
import com.jaltavia.computerlauncher.win10launcher.bases.BaseDialog;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.activities.LockScreenMainActivity;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.services.LockService;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Asks for the lock password twice, a hint and a profile picture, saves them and restarts the
 * lock service. Cancelling it while no password is stored switches the password off again.
 */
public class SetPasswordDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnCancelListener {
    /**
     * Kept as the activity, so onClick can cast it to LockScreenMainActivity to call pickImage.
     */
    Context context;
    EditText passEdit, confirmEdit;
    private EditText hintEdit;
    private CircleImageView profileImage;
    private TextView cancelButton, okButton;
    /**
     * Stays null until a picture is picked; a null uri leaves the stored profile image as it was.
     */
    private Uri imageUri;

    public SetPasswordDialog(@NonNull LockScreenMainActivity activity) {
        super(activity);
        this.context = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_password);
        profileImage = (CircleImageView) findViewById(R.id.imv_dialog_set_pass__profile);
        passEdit = (EditText) findViewById(R.id.edt_dialog_set_pass__pass);
        confirmEdit = (EditText) findViewById(R.id.edt_dialog_set_pass__confirm);
        hintEdit = (EditText) findViewById(R.id.edt_dialog_set_pass__hint);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_set_pass__cancel);
        okButton = (TextView) findViewById(R.id.tv_dialog_set_pass__ok);
        build();
    }

    @Override
    public BaseDialog build() {
        // Hands the confirm field's editor actions to PassEditorActionListener, which is given
        // this dialog.
        confirmEdit.setOnEditorActionListener(new PassEditorActionListener(this));
        profileImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The dialog is its own cancel listener, so onCancel runs for the Cancel button and the
        // back key alike.
        setOnCancelListener(this);
        return this;
    }

    /** The picture picked in the gallery; it is saved with the password. */
    public void setImageUri(Uri uri) {
        this.imageUri = uri;
        // Glide loads the picture into the round view asynchronously, so the preview may appear
        // after this method returns.
        Glide.with(context).load(uri).into(profileImage);
    }

    @Override
    public void onClick(View view) {
        if (view == profileImage) {
            ((LockScreenMainActivity) context).pickImage();
        } else if (view == cancelButton) {
            cancel();
        } else if (view == okButton) {
            // The lock compares the trimmed entry, so the password is stored trimmed.
            String password = passEdit.getText().toString().trim();
            if (password.equals("") || !password.equals(confirmEdit.getText().toString().trim())) {
                ToastUtils.show(context, context.getString(R.string.pass_fail));
                return;
            }
            ThemeColors.setPassword(context, password);
            // The hint is stored untrimmed and may be empty.
            ThemeColors.setPasswordHint(context, hintEdit.getText().toString());
            if (imageUri != null) {
                ThemeColors.setProfileImage(context, imageUri.toString());
            }
            // restart the lock service so its password page is built with what was just saved
            LockService.getInstance().stopSelf();
            context.startService(new Intent(context, LockService.class));
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only an empty stored password switches the password off, so cancelling while a password
        // exists keeps it enabled.
        if (ThemeColors.getPassword(context).equals("")) {
            ThemeColors.setPasswordEnabled(context, false);
        }
    }
}
