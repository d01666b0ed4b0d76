/*
 * Password page of the lock screen. Typed text is shown as circles, and both the enter icon and
 * the keyboard's Done action lead to the same onClick check against the stored password. A match
 * hides the keyboard, swaps the password row for a loading row, clears the input, plays the sound
 * if enabled and starts UnlockDelayTimer. A mismatch vibrates if enabled and shows the
 * incorrect-password row. Its OK button brings the password row back with the stored hint.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.style.Circle;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.KeyboardUtils;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.views.components.DotPasswordTransformation;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

import de.hdodenhof.circleimageview.CircleImageView;

public class PassScreenPartial extends RelativeLayout implements View.OnClickListener {

    ImageView enterButton;
    LinearLayout passLayout;
    LinearLayout loadingLayout;

    private LinearLayout incorrectLayout;
    private        CircleImageView profileImage;
    private        TextViewRbLight nameText;
    private        TextViewRbLight passHintText;
    private        TextViewRbLight incorrectText;
    private EditText  passInput;
    private Button    okButton;

    private ProgressBar loadingBar;

    private boolean        locked = false;
    private LayoutInflater inflater;
    private Vibrator       vibrator;
    /**
     * Both strings are reloaded on every enter click, so their starting values never decide a
     * comparison.
     */
    private String savedPass = "";
    private String enteredPass = "";

    public PassScreenPartial(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated into this view, so every findViewById below searches this page's layout.
        inflater.inflate(R.layout.partial_lock_pass_screen, this);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        profileImage = (CircleImageView) findViewById(R.id.imv_partial_lock_pass_screen__profile);
        nameText = (TextViewRbLight) findViewById(R.id.txv_partial_lock_pass_screen__name);
        passLayout = (LinearLayout) findViewById(R.id.lnl_partial_lock_pass_screen__pass);
        passInput = (EditText) findViewById(R.id.edt_partial_lock_pass_screen__pass);
        enterButton = (ImageView) findViewById(R.id.imv_partial_lock_pass_screen__enter);
        passHintText = (TextViewRbLight) findViewById(R.id.txv_partial_lock_pass_screen__pass_hint);
        incorrectLayout = (LinearLayout) findViewById(R.id.lnl_partial_lock_pass_screen__incorrect);
        incorrectText = (TextViewRbLight) findViewById(R.id.txv_partial_lock_pass_screen__incorrect);
        okButton = (Button) findViewById(R.id.btn_partial_lock_pass_screen__ok);
        loadingBar = (ProgressBar) findViewById(R.id.pgb_lock_loading);
        loadingLayout = (LinearLayout) findViewById(R.id.lnl_partial_lock_pass_screen__loading);
        // The spinner library's Circle animation replaces the progress bar's default indeterminate
        // drawable.
        Circle circle = new Circle();
        loadingBar.setIndeterminateDrawable(circle);

        enterButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        Log.e("LockScreenPassPartial", "LockScreenPassPartial: " + ThemeColors.getProfileImage(getContext()));
        // When the stored string is empty, the load is skipped and the layout's own image stays;
        // otherwise the string is parsed as a Uri and loaded by Glide.
        if (!ThemeColors.getProfileImage(getContext()).equals("")) {
            Glide.with(getContext()).load(Uri.parse(ThemeColors.getProfileImage(getContext())))
                    .into(profileImage);
        }

        // convert to dot password
        passInput.setTransformationMethod(new DotPasswordTransformation());
        // action enter password
        passInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (locked) {
                    passInput.setText("");
                    return false;
                }
                // Done on the keyboard runs the same check as tapping the enter icon, by
                // simulating a click on it; other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    enterButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id, so only the enter icon and the OK button, the two views given
        // this listener, are handled.
        switch (v.getId()) {
            case R.id.imv_partial_lock_pass_screen__enter: {
                // Read from settings on every attempt, so a changed password works without
                // rebuilding this page.
                savedPass = ThemeColors.getPassword(getContext());
                // Surrounding spaces in the input are dropped, so " 1234 " is compared as "1234".
                enteredPass = passInput.getText().toString().trim();
                // The comparison is exact and case-sensitive against the stored value.
                if (enteredPass.equals(savedPass)) {
                    KeyboardUtils.hideKeyboard(passInput);
                    passLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);

                    // The unlock itself happens when UnlockDelayTimer finishes 3000 ms later; until
                    // then the loading layout replaces the password row.
                    new UnlockDelayTimer(this, 3000, 3000).start();

                    // Cleared at once, so the typed text does not stay in the field during the
                    // delay.
                    passInput.setText("");
                    if (ThemeColors.isSoundEnabled(getContext())) {
                        MediaPlayer ring = MediaPlayer.create(getContext(), R.raw.sound);
                        if (ring != null) {
                            ring.setOnCompletionListener(MediaPlayer::release);
                            ring.start();
                        }
                    }
                } else {
                    // The 300 ms vibration runs only when the vibrate setting is on.
                    if (ThemeColors.isVibrateEnabled(getContext())) {
                        vibrator.vibrate(300);
                    }
                    // The typed text is left in the field here; it is cleared only when OK is
                    // pressed.
                    incorrectLayout.setVisibility(View.VISIBLE);
                    passLayout.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(passInput);
                }
            }
            break;

            // Restores the password row and reveals the hint line, which shows the password_hint
            // string, a colon and the stored hint.
            case R.id.btn_partial_lock_pass_screen__ok: {
                incorrectLayout.setVisibility(View.GONE);
                passLayout.setVisibility(View.VISIBLE);
                passHintText.setText(getResources().getString(R.string.password_hint)+": " + ThemeColors.getPasswordHint(getContext()));
                passHintText.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(passInput);
                passInput.setText("");
                passInput.requestFocus();
            }
            break;
        }

    }
}
