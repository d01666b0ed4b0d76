/*
 * Settings screen for the launcher's lock screen, where switches and rows turn the lock screen, a
 * password, sound and vibration on or off, change the password or hint, and preview the lock
 * overlay. Every setting is read from and written to ThemeColors, and the password switch is
 * resynced from it in initViews, onResume, onActivityResult and SetPassDismissListener. Turning
 * the lock screen on starts LockService and turning it off stops it. On API 23+ starting may first
 * pass through the overlay permission screen, which reports back to onActivityResult as request
 * 1000. pickImage starts a gallery pick as request 4, and onActivityResult hands the chosen URI to
 * the kept set-password dialog.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.dialogs.ChangeHintDialog;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.dialogs.ChangePasswordDialog;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.dialogs.SetPasswordDialog;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.services.LockService;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials.PreviewScreenPartial;
import com.suke.widget.SwitchButton;

/**
 * Serves as the click listener for the back image and the rows, and as the checked-change listener
 * for all four switches, telling them apart by view identity or id.
 */
public class LockScreenMainActivity extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private LinearLayout lockScreenLayout;
    private SwitchButton lockScreenSwitch;
    private View setPassView;
    /**
     * Package-visible so SetPassDismissListener can set it from the stored flag after the
     * set-password dialog closes.
     */
    SwitchButton setPassSwitch;
    private LinearLayout setPassLayout, changePassLayout, changeHintLayout;
    private LinearLayout soundLayout, vibratorLayout;
    private SwitchButton soundSwitch, vibratorSwitch;
    private LinearLayout previewLayout;
    private LinearLayout mainLayout;
    private LinearLayout rootLayout;
    private ImageView backImage;
    private SetPasswordDialog passDialog;
    /**
     * Last image URI picked through request 4. A pick that returns no data leaves the previous
     * value in place.
     */
    private Uri imageUri;
    private LockScreenMainActivity activity;
    /**
     * Fetched in onCreate before initViews, so it exists before the vibrator switch's handler can
     * use it.
     */
    private Vibrator vibrator;

    /**
     * Looks up every view, wires each switch and row to this activity, then seeds the switches
     * from the stored settings.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.lnl_lock_screen__root);
        mainLayout = findViewById(R.id.lnl_activity_main__layout);
        backImage = findViewById(R.id.imv_activity_lock_screen__back);
        previewLayout = findViewById(R.id.lnl_activity_lock_screen__preview);
        lockScreenLayout = findViewById(R.id.lnl_activity_main__lock_screen);
        lockScreenSwitch = findViewById(R.id.sw_activity_lock_screen__lock_screen);
        setPassLayout = findViewById(R.id.lnl_activity_lock_screen__set_pass);
        setPassView = findViewById(R.id.view_set_pass);
        setPassSwitch = findViewById(R.id.sw_activity_lock_screen__set_pass);
        changePassLayout = findViewById(R.id.lnl_activity_lock_screen__change_pass);
        changeHintLayout = findViewById(R.id.lnl_activity_lock_screen__change_hint);
        soundLayout = findViewById(R.id.lnl_activity_lock_screen__sound);
        soundSwitch = findViewById(R.id.sw_activity_lock_screen__sound);
        vibratorLayout = findViewById(R.id.lnl_activity_lock_screen__vibrator);
        vibratorSwitch = findViewById(R.id.sw_activity_lock_screen__vibrator);
        lockScreenSwitch.setOnCheckedChangeListener(this);
        setPassSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        vibratorSwitch.setOnCheckedChangeListener(this);
        backImage.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        lockScreenLayout.setOnClickListener(this);
        setPassLayout.setOnClickListener(this);
        changePassLayout.setOnClickListener(this);
        changeHintLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        vibratorLayout.setOnClickListener(this);
        lockScreenSwitch.setChecked(ThemeColors.isLockScreenEnabled(this));
        setPassSwitch.setChecked(ThemeColors.isPasswordEnabled(this));
        // The password row and its divider view are shown only while the lock screen is enabled,
        // and onCheckedChanged keeps the same rule when the lock switch flips.
        if (ThemeColors.isLockScreenEnabled(this)) {
            setPassLayout.setVisibility(View.VISIBLE);
            setPassView.setVisibility(View.VISIBLE);
        } else {
            setPassLayout.setVisibility(View.GONE);
            setPassView.setVisibility(View.GONE);
        }
        // The password switch ends up following the stored password rather than the flag read just
        // above. An empty stored password leaves it off and any other value turns it on, even if
        // the flag says otherwise.
        if (ThemeColors.getPassword(this).equals("")) {
            setPassSwitch.setChecked(false);
        } else {
            setPassSwitch.setChecked(true);
        }
        soundSwitch.setChecked(ThemeColors.isSoundEnabled(this));
        vibratorSwitch.setChecked(ThemeColors.isVibratorEnabled(this));
    }

    private void showChangePasswordDialog() {
        new ChangePasswordDialog(this).show();
    }

    private void showChangeHintDialog() {
        new ChangeHintDialog(this).show();
    }

    private void showPreview() {
        new PreviewScreenPartial(this, this.mainLayout).showOverlay();
    }

    /**
     * The picker result comes back to onActivityResult under request 4.
     */
    public void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
    }

    /**
     * Branches on which switch fired. Each branch writes the new value to ThemeColors and then
     * applies that setting's side effect.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view == this.lockScreenSwitch) {
            if (isChecked) {
                setPassLayout.setVisibility(View.VISIBLE);
                setPassView.setVisibility(View.VISIBLE);
                // On API 23+ the lock overlay needs the draw-over-other-apps permission. Without
                // it the user is sent to the system settings screen, and the service is started
                // from onActivityResult with request 1000. Below API 23 it starts at once.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1000);
                } else {
                    ThemeColors.setLockScreenEnabled(this, true);
                    startService(new Intent(this, LockService.class));
                }
            } else {
                ThemeColors.setLockScreenEnabled(this, false);
                stopService(new Intent(this, LockService.class));
                setPassLayout.setVisibility(View.GONE);
                setPassView.setVisibility(View.GONE);
            }
        } else if (view == this.setPassSwitch) {
            // A password can only be turned on while the lock screen is enabled. If the lock
            // screen is off, checking the switch instead clears the flag and stored password and
            // shows a toast. Unchecking it in that state does nothing.
            if (ThemeColors.isLockScreenEnabled(this)) {
                if (isChecked) {
                    ThemeColors.setPasswordEnabled(this, true);
                    // The dialog is kept in passDialog so onActivityResult can hand it the picked
                    // image URI. Its OK restarts the lock service once the password is saved.
                    passDialog = new SetPasswordDialog(this);
                    passDialog.setOnDismissListener(new SetPassDismissListener(this));
                    passDialog.show();
                } else {
                    // The removal toast appears only when a non-empty password was stored, so
                    // unchecking with nothing saved is silent.
                    if (!ThemeColors.getPassword(this).equals("")) {
                        ToastUtils.show(this, "This password has remove!");
                    }
                    ThemeColors.setPasswordEnabled(this, false);
                    ThemeColors.setPassword(this, "");
                    // restart the lock service so it picks up the new password setting
                    LockService.getInstance().stopSelf();
                    startService(new Intent(this, LockService.class));
                }
            } else if (isChecked) {
                ThemeColors.setPasswordEnabled(this, false);
                ThemeColors.setPassword(this, "");
                ToastUtils.show(this, "B\u1ea1n c\u1ea7n ph\u1ea3i enable lock screen!");
            }
        } else if (view == this.soundSwitch) {
            if (isChecked) {
                ThemeColors.setSoundEnabled(this, true);
                // Checking the switch plays a sample of the sound. MediaPlayer.create can return
                // null, hence the guard, and the completion listener releases the player once
                // playback ends.
                MediaPlayer player = MediaPlayer.create(this, R.raw.sound);
                if (player != null) {
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            } else {
                ThemeColors.setSoundEnabled(this, false);
            }
        } else if (view == this.vibratorSwitch) {
            if (isChecked) {
                ThemeColors.setVibratorEnabled(this, true);
                // Checking the switch gives a 300 ms sample vibration.
                vibrator.vibrate(300l);
            } else {
                ThemeColors.setVibratorEnabled(this, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 resyncs the password switch with the stored flag.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (ThemeColors.isPasswordEnabled(this)) {
                setPassSwitch.setChecked(true);
            } else {
                setPassSwitch.setChecked(false);
            }
        }
        // The overlay-permission screen returns RESULT_CANCELED whether or not it was granted, so
        // the permission itself decides whether the lock screen turns on and the service starts.
        // The lock switch then shows the stored state.
        if (requestCode == 1000) {
            if (Settings.canDrawOverlays(this)) {
                ThemeColors.setLockScreenEnabled(this, true);
                startService(new Intent(this, LockService.class));
            }
            lockScreenSwitch.setChecked(ThemeColors.isLockScreenEnabled(this));
        }
        // Request 4 is the gallery pick started by pickImage.
        switch (requestCode) {
            case 4:
                // Both a null Intent and an Intent without data count as no pick, so a cancelled
                // picker keeps any earlier URI.
                if (!(data == null || data.getData() == null)) {
                    this.imageUri = data.getData();
                }
                // passDialog is null until the password switch has opened a set-password dialog.
                // Before that the URI is only stored.
                if (passDialog != null) {
                    passDialog.setImageUri(this.imageUri);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Dispatches taps by view id. The back image closes the screen, and the change-password,
     * change-hint and preview rows each open their own UI.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_activity_lock_screen__back:
                finish();
                return;
            case R.id.lnl_activity_lock_screen__change_pass:
                Log.e("LockScreenMainActivity", "onClick: ");
                // The change-password dialog opens only when a non-empty password is stored.
                // Otherwise a toast is shown instead.
                if (!ThemeColors.getPassword(this).equals("")) {
                    showChangePasswordDialog();
                    return;
                } else {
                    ToastUtils.show(this, "Ch\u01b0a c\u00f3 m\u1eadt kh\u1ea9u \u0111\u00e2u =))");
                    return;
                }
            case R.id.lnl_activity_lock_screen__change_hint:
                showChangeHintDialog();
                return;
            case R.id.lnl_activity_lock_screen__preview:
                // The preview draws an overlay, so on API 23+ it needs the overlay permission
                // first. Otherwise the permission screen opens with request 1000, and success
                // there also enables the lock screen. Below API 23 it shows at once.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        showPreview();
                        return;
                    } else {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1000);
                        return;
                    }
                }
                showPreview();
                return;
            default:
                return;
        }
    }

    /**
     * The layout must be set before initViews looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("LockScreenMainActivity", "onCreate: ");
        setContentView(R.layout.activity_lock_screen_main);
        this.activity = this;
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        initViews();
    }

    /**
     * onPause, onRestart, onStart and onStop only call super and log the lifecycle step.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("LockScreenMainActivity", "onPause: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("LockScreenMainActivity", "onRestart: ");
    }

    /**
     * Each time the screen comes to the front, the password switch is reset from the stored
     * password flag, so changes made while it was in the background show up. Unlike initViews,
     * this follows the flag and not the stored password.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("LockScreenMainActivity", "onResume: ");
        Log.e("LockScreenMainActivity", "onResume: 1 = " + ThemeColors.isPasswordEnabled(this));
        if (ThemeColors.isPasswordEnabled(this)) {
            setPassSwitch.setChecked(true);
        } else {
            setPassSwitch.setChecked(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("LockScreenMainActivity", "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("LockScreenMainActivity", "onStop: ");
    }
}
