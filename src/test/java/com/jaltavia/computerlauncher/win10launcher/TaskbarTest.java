/*
 * Exercises the taskbar of a started MainActivity. start() clears BluetoothToggle's static
 * instance by reflection, then starts the activity and caches the layer every panel opens into.
 * Helpers tap views, find an open panel by type, pop started intents, and compare icons by drawing
 * drawables and sampling the centre pixel. Tests set device state such as Wi-Fi, Bluetooth, volume
 * and battery before or after start, then check launches, the recents dialog, how panels close,
 * and the tray's icons.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.toggle.BluetoothToggle;
import com.jaltavia.computerlauncher.win10launcher.views.partials.ContactPanel;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarDateView;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarPopup;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarStartPartial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The taskbar and its panels, from the started MainActivity. Panels
 * open in the layer above the desktop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskbarTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ViewGroup panels;

    private void start() throws Exception {
        // Nulling the static instance makes the toggle start afresh from this test's Bluetooth
        // state rather than one left in the static field.
        Field toggle = BluetoothToggle.class.getDeclaredField("instance");
        toggle.setAccessible(true);
        toggle.set(null, null);
        activity = HomeScreenTest.start().get();
        panels = activity.findViewById(R.id.frl_activity_main__panels);
    }

    /** Taps at a person's pace (the panels ignore taps 200 ms apart by the wall clock) and lets the slides run. */
    private void tap(View view) {
        HomeScreenTest.tap(view);
    }

    private void tap(int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Returns the first child of the panel layer of that type, or null when no such panel is open.
     */
    private <T extends View> T open(Class<T> type) {
        for (int i = 0; i < panels.getChildCount(); i++) {
            if (type.isInstance(panels.getChildAt(i))) {
                return type.cast(panels.getChildAt(i));
            }
        }
        return null;
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The colour at the middle of the drawable, which tells the placeholder icons apart. */
    private static int colour(Drawable drawable) {
        // Draws at 48×48 and samples the centre (24, 24); the compared icons must differ at that
        // pixel for assertIcon to tell them apart.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    private void assertIcon(int expected, View icon) {
        // Pixels are compared, not drawable objects, so separately loaded drawables of the same
        // resource match.
        assertEquals(colour(app.getDrawable(expected)), colour(((ImageView) icon).getDrawable()));
    }

    /** The browser, phone and SMS cells open their apps; the phone opens the dialer. */
    @Test
    public void cellsLaunchBrowserDialerAndSms() throws Exception {
        start();
        tap(R.id.imv_partial_taskbar__browser);
        assertEquals(DeviceApplication.BROWSER, started().getPackage());
        tap(R.id.imv_partial_taskbar__phone);
        assertEquals(Intent.ACTION_DIAL, started().getAction());
        tap(R.id.imv_partial_taskbar__sms);
        assertEquals(DeviceApplication.SMS, started().getPackage());
    }

    /** Touching the recents strip lists the recent apps newest first; a long press opens none; a tap opens one. */
    @Test
    public void recentsListNewestFirstAndTapLaunches() throws Exception {
        start();
        tap(R.id.imv_partial_taskbar__sms);
        tap(R.id.imv_partial_taskbar__browser);
        // Drops the two launch intents, so later checks see only new ones.
        started();
        started();
        GridView strip = activity.findViewById(R.id.grv_partial_taskbar__recent_app);
        assertEquals(2, strip.getAdapter().getCount());
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN at (5, 5) on the strip opens the recents dialog; idling runs what it
        // posted.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog recents = ShadowDialog.getLatestDialog();
        GridView apps = recents.findViewById(R.id.grv_dialog_recent__app);
        assertEquals(2, apps.getAdapter().getCount());
        View first = apps.getChildAt(0);
        now = SystemClock.uptimeMillis();
        // A down, then 1 s of looper time, then an up at the same spot makes a long press, which
        // must launch nothing and leave the dialog open.
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getX() + 5, first.getY() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        apps.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, first.getX() + 5, first.getY() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        assertTrue(recents.isShowing());
        // The list is newest first and the browser was launched last, so child 1 is SMS.
        apps.performItemClick(apps.getChildAt(1), 1, 0);
        assertEquals(DeviceApplication.SMS, started().getPackage());
        assertFalse(recents.isShowing());
    }

    /** A tap outside the panels closes them, and their buttons open them again. */
    @Test
    public void tapOutsideClosesPanelsAndButtonsReopenThem() throws Exception {
        start();
        tap(R.id.imv_partial_taskbar__start);
        assertNotNull(open(TaskbarStartPartial.class));
        tap(panels);
        assertEquals(0, panels.getChildCount());
        tap(R.id.imv_partial_taskbar__start);
        assertNotNull(open(TaskbarStartPartial.class));
        // The date panel is opened while Start is open, then the layer is tapped and the date
        // button tapped again, which must end with the date panel open.
        tap(R.id.tc_partial_taskbar__date_time);
        tap(panels);
        tap(R.id.tc_partial_taskbar__date_time);
        assertNotNull(open(TaskbarDateView.class));
    }

    /** The tray shows Wi-Fi, Bluetooth, volume and battery as they are. */
    @Test
    public void trayIconsMatchTheDeviceState() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Both the state and the enabled flag are set, so a check of either reads Bluetooth as on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // Sent as a sticky broadcast before start(), so registering a receiver returns it at once
        // with level 20.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20));
        start();
        tap(R.id.iv_partial_taskbar__arrow_up);
        TaskbarPopup tray = open(TaskbarPopup.class);
        assertIcon(R.drawable.ic_taskbar_wifi_off, tray.findViewById(R.id.iv_partial_taskbar__wifi));
        assertIcon(R.drawable.ic_bluetooth_on, tray.findViewById(R.id.iv_partial_taskbar__bluetooth));
        assertIcon(R.drawable.ic_taskbar_volume_0, tray.findViewById(R.id.iv_partial_taskbar__volume));
        assertIcon(R.drawable.ic_battery1, tray.findViewById(R.id.iv_partial_taskbar__battery));
        assertEquals("20%", ((TextView) tray.findViewById(R.id.tv_partial_taskbar__battery)).getText().toString());
    }

    /** A battery broadcast and a volume change update the tray's icons. */
    @Test
    public void batteryAndVolumeChangesUpdateTheTray() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        start();
        tap(R.id.iv_partial_taskbar__arrow_up);
        TaskbarPopup tray = open(TaskbarPopup.class);
        // plugged 1 (AC) with level 90 calls for the charging icon and "90%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 90).putExtra("plugged", 1));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Setting the volume alone does not notify observers here, so the test notifies the
        // settings URI directly to make a content observer on it fire.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertIcon(R.drawable.ic_battery_charging4, tray.findViewById(R.id.iv_partial_taskbar__battery));
        assertEquals("90%", ((TextView) tray.findViewById(R.id.tv_partial_taskbar__battery)).getText().toString());
        assertIcon(R.drawable.ic_taskbar_volume_5, tray.findViewById(R.id.iv_partial_taskbar__volume));
    }

    /** Home (CLOSE_SYSTEM_DIALOGS) closes the open panels. */
    @Test
    public void closeSystemDialogsClosesPanels() throws Exception {
        start();
        tap(R.id.imv_partial_task_bar__contact);
        assertNotNull(open(ContactPanel.class));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Idling 400 ms of looper time lets the close complete before the layer is checked empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, panels.getChildCount());
    }
}
