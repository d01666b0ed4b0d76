/*
 * Exercises the lock screen's settings activity and LockService, whose overlays are read back from
 * Robolectric's window manager. Settings are seeded and checked through the ThemeColors static
 * accessors, which act as state shared by the app and the tests. A lock test runs lockScreen, or
 * takes a started-service intent, and passes it to screenOff. That builds the service, takes the
 * newest window as its overlay and broadcasts screen off. stopService destroys any service a test
 * leaves in the field, while players and belowApi23 patch global Robolectric state for the steps
 * that need them.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.HomeScreenTest;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.activities.LockScreenMainActivity;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.services.LockService;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials.PreviewScreenPartial;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LockService> service;

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    private LockScreenMainActivity open() {
        return Robolectric.buildActivity(LockScreenMainActivity.class).setup().get();
    }

    private static SwitchButton switchOf(LockScreenMainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private File redImage() throws IOException {
        File image = new File(app.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /**
     * The shadow window manager lists added windows in order, so tests find the service's or
     * preview's overlay as the last entry and count windows to see one added or removed.
     */
    private static List<View> windows(Context context) {
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** Starts LockService as the settings screen does and returns its overlay, shown as at screen off. */
    private View lockScreen(String password) {
        ThemeColors.setLockScreenEnabled(app, true);
        ThemeColors.setPassword(app, password);
        // An empty password also leaves the password flag off, which the swipe test relies on to
        // unlock without typing.
        ThemeColors.setPasswordEnabled(app, !password.equals(""));
        return screenOff(new Intent(app, LockService.class));
    }

    /** Runs the LockService the app asked to start and returns its overlay, shown as at screen off. */
    private View screenOff(Intent started) {
        // Checks that the intent the app started really targets LockService before the service is
        // built from that same intent.
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        // Create, then a start command with flags 0 and start id 1, as for a first start.
        service = Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
        List<View> views = windows(app);
        // The overlay is taken as the newest window, so it must be read right after the service
        // starts, before anything else adds one.
        View overlay = views.get(views.size() - 1);
        // Screen off is what puts the lock up; idling delivers the broadcast and runs the
        // resulting work before isLocked is checked.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(LockService.getInstance().isLocked());
        return overlay;
    }

    /** The settings screen shows each stored switch; the back arrow closes it. */
    @Test
    public void settingsShowStoredValues() {
        ThemeColors.setLockScreenEnabled(app, true);
        ThemeColors.setPassword(app, "1234");
        ThemeColors.setPasswordEnabled(app, true);
        ThemeColors.setSoundEnabled(app, true);
        LockScreenMainActivity activity = open();
        assertTrue(switchOf(activity, R.id.sw_activity_lock_screen__lock_screen).isChecked());
        assertTrue(switchOf(activity, R.id.sw_activity_lock_screen__set_pass).isChecked());
        assertTrue(switchOf(activity, R.id.sw_activity_lock_screen__sound).isChecked());
        // Vibration was never stored, so its switch must show off even though the other three are
        // on.
        assertFalse(switchOf(activity, R.id.sw_activity_lock_screen__vibrator).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_activity_lock_screen__set_pass).getVisibility());
        activity.findViewById(R.id.imv_activity_lock_screen__back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Without the overlay permission the switch asks for it; back from the settings screen
     * (RESULT_CANCELED either way) the lock and its switch stay off when not granted, and when
     * granted the lock is saved and LockService runs its hidden overlay; off stops it and its
     * overlay goes, and on with the permission, or below API 23, starts it at once.
     */
    @Test
    public void lockSwitchStartsService() {
        LockScreenMainActivity activity = open();
        SwitchButton lock = switchOf(activity, R.id.sw_activity_lock_screen__lock_screen);
        for (boolean granted : new boolean[]{false, true}) {
            // Each pass starts without the permission, so switching on must ask for it instead of
            // saving the lock.
            ShadowSettings.setCanDrawOverlays(false);
            lock.toggle(false);
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
            assertFalse(ThemeColors.isLockScreenEnabled(app));
            // The grant changes only while the settings screen is away, and the result is
            // RESULT_CANCELED both times, so the activity must recheck the permission itself on
            // return.
            ShadowSettings.setCanDrawOverlays(granted);
            shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(granted, ThemeColors.isLockScreenEnabled(app));
            assertEquals(granted, lock.isChecked());
            // Only the granted pass starts LockService; peek leaves that intent queued for
            // getNextStartedService below.
            assertEquals(granted, shadowOf(app).peekNextStartedService() != null);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_activity_lock_screen__set_pass).getVisibility());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        int before = windows(app).size();
        // Running the started service adds exactly one window and stays unlocked, since no screen
        // off has arrived.
        service = Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
        assertEquals(before + 1, windows(app).size());
        assertFalse(LockService.getInstance().isLocked());
        lock.toggle(false);
        assertFalse(ThemeColors.isLockScreenEnabled(app));
        // Switching off clears the setting and stops the service; destroying it must then remove
        // its window.
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Cleared so stopService does not destroy it again.
        service = null;
        assertEquals(before, windows(app).size());
        // The permission is still granted from the last pass, so switching on starts the service
        // at once, with no request.
        lock.toggle(false);
        assertTrue(ThemeColors.isLockScreenEnabled(app));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Switched off again so the next toggle turns it on under the patched SDK level.
        lock.toggle(false);
        ShadowSettings.setCanDrawOverlays(false);
        // Below API 23 the permission is not asked for, so switching on starts the service even
        // with it denied.
        belowApi23(() -> lock.toggle(false));
        assertTrue(ThemeColors.isLockScreenEnabled(app));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The password switch opens the set-password dialog; its OK saves password, hint and photo, then the lock shows the photo; off removes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setAndRemovePassword() throws Exception {
        // Native graphics lets the picked PNG decode to real pixels, which are checked below.
        ThemeColors.setLockScreenEnabled(app, true);
        LockScreenMainActivity activity = open();
        SwitchButton pass = switchOf(activity, R.id.sw_activity_lock_screen__set_pass);
        pass.toggle(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dialog_set_pass__pass)).setText("1234");
        ((EditText) dialog.findViewById(R.id.edt_dialog_set_pass__confirm)).setText("1234");
        ((EditText) dialog.findViewById(R.id.edt_dialog_set_pass__hint)).setText("birthday");
        // The profile image asks for a picture by ACTION_PICK; the reply is the file Uri of a 1×1
        // red PNG.
        dialog.findViewById(R.id.imv_dialog_set_pass__profile).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redImage())));
        // Nothing starts LockService before OK; the start after OK is the one screenOff runs
        // below.
        assertNull(shadowOf(app).peekNextStartedService());
        dialog.findViewById(R.id.tv_dialog_set_pass__ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("1234", ThemeColors.getPassword(app));
        assertEquals("birthday", ThemeColors.getPasswordHint(app));
        assertTrue(ThemeColors.isPasswordEnabled(app));
        assertTrue(pass.isChecked());
        ImageView photo = screenOff(shadowOf(app).getNextStartedService()).findViewById(R.id.imv_partial_lock_pass_screen__profile);
        // The photo loads asynchronously, so this polls up to 100 times, 20 ms apart (about 2 s),
        // until the view holds a BitmapDrawable.
        for (int i = 0; i < 100 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        // Switching off needs no dialog: the password becomes empty, the flag goes off and a toast
        // confirms.
        pass.toggle(false);
        assertEquals("", ThemeColors.getPassword(app));
        assertFalse(ThemeColors.isPasswordEnabled(app));
        assertEquals("This password has remove!", ShadowToast.getTextOfLatestToast());
    }

    /** A mismatched confirmation saves nothing; cancelling leaves no password switched on. */
    @Test
    public void cancelledPasswordDialogLeavesNoPassword() {
        ThemeColors.setLockScreenEnabled(app, true);
        LockScreenMainActivity activity = open();
        SwitchButton pass = switchOf(activity, R.id.sw_activity_lock_screen__set_pass);
        pass.toggle(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dialog_set_pass__pass)).setText("1234");
        ((EditText) dialog.findViewById(R.id.edt_dialog_set_pass__confirm)).setText("1243");
        // A confirmation that differs from the password keeps the dialog open and shows the
        // pass_fail toast, saving nothing.
        dialog.findViewById(R.id.tv_dialog_set_pass__ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.pass_fail), ShadowToast.getTextOfLatestToast());
        // Cancelling after a failed OK must also leave the switch off, not just close the dialog.
        dialog.findViewById(R.id.tv_dialog_set_pass__cancel).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ThemeColors.getPassword(app));
        assertFalse(ThemeColors.isPasswordEnabled(app));
        assertFalse(pass.isChecked());
    }

    /** The change-password dialog needs the current password, then stores the new one. */
    @Test
    public void changePassword() {
        ThemeColors.setLockScreenEnabled(app, true);
        ThemeColors.setPassword(app, "1234");
        ThemeColors.setPasswordEnabled(app, true);
        open().findViewById(R.id.lnl_activity_lock_screen__change_pass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dialog_change_pass__old)).setText("0000");
        ((EditText) dialog.findViewById(R.id.edt_dialog_change_pass__pass)).setText("5678");
        ((EditText) dialog.findViewById(R.id.edt_dialog_change_pass__confirm)).setText("5678");
        // With a wrong current password OK keeps the stored one and the dialog stays open, so the
        // same dialog is reused with the right password.
        dialog.findViewById(R.id.tv_dialog_change_pass__ok).performClick();
        assertEquals("1234", ThemeColors.getPassword(app));
        ((EditText) dialog.findViewById(R.id.edt_dialog_change_pass__old)).setText("1234");
        dialog.findViewById(R.id.tv_dialog_change_pass__ok).performClick();
        assertEquals("5678", ThemeColors.getPassword(app));
        assertFalse(dialog.isShowing());
    }

    /** The change-hint dialog shows the stored hint and saves the new one. */
    @Test
    public void changeHint() {
        ThemeColors.setPasswordHint(app, "old");
        open().findViewById(R.id.lnl_activity_lock_screen__change_hint).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText hint = (EditText) dialog.findViewById(R.id.edt_dialog_change_hint__hint);
        // The dialog starts prefilled with the stored hint.
        assertEquals("old", hint.getText().toString());
        hint.setText("birthday");
        dialog.findViewById(R.id.tv_dialog_change_hint__ok).performClick();
        assertEquals("birthday", ThemeColors.getPasswordHint(app));
    }

    /**
     * Preview shows the clock, date, battery and Wi-Fi overlay; a touch low on the left stays,
     * a drag toward the lower left closes it; below API 23 it shows without the overlay permission.
     */
    @Test
    public void previewOverlay() {
        // The permission is granted and Wi-Fi is on, so the preview opens as an overlay window
        // showing the Wi-Fi icon.
        ShadowSettings.setCanDrawOverlays(true);
        ((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        LockScreenMainActivity activity = open();
        activity.findViewById(R.id.lnl_activity_lock_screen__preview).performClick();
        List<View> views = windows(activity);
        PreviewScreenPartial preview = (PreviewScreenPartial) views.get(views.size() - 1);
        // Level 90 with plugged 1, BatteryManager's AC value, must select ic_battery_charging4;
        // idling delivers the broadcast to the preview.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 90).putExtra("plugged", 1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(preview.findViewById(R.id.tc_partial_taskbar_lock__time));
        assertTrue(((TextView) preview.findViewById(R.id.tc_partial_taskbar_lock__date)).getText().toString().contains(", "));
        assertEquals(R.drawable.ic_battery_charging4, shadowOf(((ImageView) preview.findViewById(R.id.imv_partial_taskbar__battery)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_taskbar_wifi, shadowOf(((ImageView) preview.findViewById(R.id.imv_partial_taskbar__wifi)).getDrawable()).getCreatedFromResId());
        // A down followed by a move of (1, 2) pixels is too small to close the preview.
        preview.findViewById(R.id.lnl_partial_preview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 700, 0));
        preview.findViewById(R.id.lnl_partial_preview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 101, 702, 0));
        assertTrue(windows(activity).contains(preview));
        // A down at y 100 and a move to y 700, a 600-pixel drag straight down, closes the preview
        // and removes its window.
        preview.findViewById(R.id.lnl_partial_preview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        preview.findViewById(R.id.lnl_partial_preview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 700, 0));
        assertFalse(windows(activity).contains(preview));
        ShadowSettings.setCanDrawOverlays(false);
        // Below API 23 the preview opens even with the permission denied, as a new
        // PreviewScreenPartial window.
        belowApi23(() -> activity.findViewById(R.id.lnl_activity_lock_screen__preview).performClick());
        views = windows(activity);
        assertTrue(views.get(views.size() - 1) instanceof PreviewScreenPartial);
    }

    /**
     * The sound and vibration switches store their settings; turning sound on plays the sound once
     * and lets its player go; turning vibration on vibrates 300 ms.
     */
    @Test
    public void soundAndVibrationSwitches() {
        // Installed before the activity opens, so every player it creates is captured, each
        // reporting one second of sound.
        List<MediaPlayer> players = players();
        LockScreenMainActivity activity = open();
        switchOf(activity, R.id.sw_activity_lock_screen__sound).toggle(false);
        assertTrue(ThemeColors.isSoundEnabled(app));
        // One second of looper time covers the whole sound; its player must then be in END, that
        // is, released.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        switchOf(activity, R.id.sw_activity_lock_screen__vibrator).toggle(false);
        assertTrue(ThemeColors.isVibrateEnabled(app));
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /**
     * With the lock and a password stored, a fresh start of the home screen starts the lock; screen
     * off then on puts it up on its preview page, and put up again on a later day (here the device moved
     * a day ahead) it shows that day's date.
     */
    @Test
    public void screenOffShowsLock() {
        ThemeColors.setLockScreenEnabled(app, true);
        ThemeColors.setPassword(app, "1234");
        ThemeColors.setPasswordEnabled(app, true);
        ShadowSettings.setCanDrawOverlays(true);
        TimeZone zone = TimeZone.getDefault();
        try {
            // Under the POSIX sign convention Etc/GMT+12 is UTC−12 and the later Etc/GMT-14 is
            // UTC+14, 26 hours ahead, so the local date always differs between the two showings.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            // Starting the home screen with the lock and a password stored must itself start
            // LockService, and screenOff runs that intent.
            HomeScreenTest.start();
            View overlay = screenOff(shadowOf(app).getNextStartedService());
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(LockService.getInstance().isLocked());
            assertEquals(View.VISIBLE, overlay.getVisibility());
            ViewPager pager = overlay.findViewById(R.id.vpg_main_acitivity__show);
            // Page 1 is the preview page with the clock; the password field sits in the same
            // overlay.
            assertEquals(1, pager.getCurrentItem());
            assertNotNull(overlay.findViewById(R.id.tc_partial_taskbar_lock__time));
            assertNotNull(overlay.findViewById(R.id.edt_partial_lock_pass_screen__pass));
            // hideLock takes the lock down so that the next screen off puts it up again.
            LockService.getInstance().hideLock();
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // SimpleDateFormat takes the new default zone when it is built, so this is today's
            // date at UTC+14; the overlay must refresh its date rather than keep the one from the
            // first showing.
            assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(new Date()),
                    ((TextView) overlay.findViewById(R.id.tc_partial_taskbar_lock__date)).getText().toString());
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails,
            // keeping it out of other tests.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * With no password and sound on, a swipe from the preview toward the empty page unlocks and
     * plays the sound once, and its player is released when it ends; a quick screen off and on after
     * it leaves the lock up, with no second sound.
     */
    @Test
    public void swipeUnlocks() {
        ThemeColors.setSoundEnabled(app, true);
        List<MediaPlayer> players = players();
        View overlay = lockScreen("");
        ViewPager pager = overlay.findViewById(R.id.vpg_main_acitivity__show);
        // With a zero width every fakeDragBy would move nothing.
        assertTrue(pager.getWidth() > 0);
        pager.beginFakeDrag();
        // Four drags of 15 % of the width move the pager 60 % of a page to the right, toward page
        // 0.
        for (int i = 0; i < 4; i++) {
            pager.fakeDragBy(pager.getWidth() * 0.15f);
        }
        pager.endFakeDrag();
        assertFalse(LockService.getInstance().isLocked());
        assertEquals(View.GONE, overlay.getVisibility());
        // Exactly one player is playing: the unlock sound.
        assertEquals(1, players.stream().filter(MediaPlayer::isPlaying).count());
        // Off and on come right after the unlock, with no idling between them.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Advances about 960 ms in 16 ms steps and draws the overlay each frame, as a device would
        // while the lock comes back up.
        Canvas screen = new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            overlay.draw(screen);
        }
        assertTrue(LockService.getInstance().isLocked());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Still only one player, so relocking played no second sound; the next second lets that
        // sound end and its player be released.
        assertEquals(1, players.size());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /** Runs the step as on a device below API 23. */
    private static void belowApi23(Runnable step) {
        // Saves the real SDK_INT, then sets the static field to API 22 by reflection. The finally
        // block restores it even if the step throws, since the field is global for the rest of the
        // run.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            step.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

        /** The media players created from now on, each playing a one-second sound. */
    private static List<MediaPlayer> players() {
        // Every data source reports a 1000 ms duration and no preparation delay, so a played sound
        // ends after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener adds each new player to the returned list, so tests can inspect the
        // players the app makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /**
     * The typed password shows masked, also in part; the right one (keyboard Done) shows the
     * spinner and unlocks 3 s later; its sound's player is let go once played.
     */
    @Test
    public void passwordUnlocksAfterSpinner() {
        ThemeColors.setSoundEnabled(app, true);
        List<MediaPlayer> players = players();
        View overlay = lockScreen("1234");
        EditText input = overlay.findViewById(R.id.edt_partial_lock_pass_screen__pass);
        // The text has a trailing space yet still unlocks below, so the password check tolerates
        // it.
        input.setText("1234 ");
        CharSequence shown = input.getTransformationMethod().getTransformation(input.getText(), input);
        // Characters 1 and 2 of the transformed text must both show as the masking character.
        assertEquals("\u26AB\u26AB", new StringBuilder(shown.subSequence(1, 3)).toString());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.lnl_partial_lock_pass_screen__loading).getVisibility());
        // At 2.9 s the lock is still up and at 3.1 s it is down, which brackets the 3 s delay
        // after the spinner.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(LockService.getInstance().isLocked());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(LockService.getInstance().isLocked());
        assertEquals(View.GONE, overlay.getVisibility());
        // After unlocking, the password panel is visible again, ready for the next lock.
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.lnl_partial_lock_pass_screen__pass).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /** A wrong password vibrates only when vibration is on, shows the incorrect panel, and OK then shows the hint. */
    @Test
    public void wrongPasswordShowsIncorrectThenHint() {
        ThemeColors.setPasswordHint(app, "birthday");
        View overlay = lockScreen("1234");
        EditText input = overlay.findViewById(R.id.edt_partial_lock_pass_screen__pass);
        View enter = overlay.findViewById(R.id.imv_partial_lock_pass_screen__enter);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        input.setText("0000");
        enter.performClick();
        // The first wrong try, with vibration off, must not vibrate; OK dismisses the incorrect
        // panel so another try can be made.
        assertFalse(shadowOf(vibrator).isVibrating());
        overlay.findViewById(R.id.btn_partial_lock_pass_screen__ok).performClick();
        // With vibration on, the second wrong try vibrates, hides the password panel and shows the
        // incorrect panel.
        ThemeColors.setVibratorEnabled(app, true);
        input.setText("0000");
        enter.performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.lnl_partial_lock_pass_screen__incorrect).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.lnl_partial_lock_pass_screen__pass).getVisibility());
        // OK now closes the incorrect panel and reveals the stored hint after its prefix, while
        // the lock stays up throughout.
        overlay.findViewById(R.id.btn_partial_lock_pass_screen__ok).performClick();
        assertEquals(View.GONE, overlay.findViewById(R.id.lnl_partial_lock_pass_screen__incorrect).getVisibility());
        TextView hint = overlay.findViewById(R.id.txv_partial_lock_pass_screen__pass_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Password hint: birthday", hint.getText().toString());
        assertTrue(LockService.getInstance().isLocked());
    }
}
