/*
 * Drives the started MainActivity under Robolectric to check the action center's notification
 * list, its quick tiles, the tray icons and the volume popup. Each test sets its device state
 * first (settings, permissions, ringer, Wi-Fi, Bluetooth, flash), then calls start(). It then
 * clicks views and asserts on views, on system managers and on the intents and broadcasts the
 * shadows recorded. Notification tests must call listen() and load(), or grant() for both, before
 * post(), which goes through the listener controller. Every interaction ends with idle(), and
 * setUp and tearDown reset the static state that would otherwise carry over between tests.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.services.MyNotifyService;
import com.jaltavia.computerlauncher.win10launcher.services.NotificationSystemService;
import com.jaltavia.computerlauncher.win10launcher.toggle.BluetoothToggle;
import com.jaltavia.computerlauncher.win10launcher.toggle.FlashlightToggle;
import com.jaltavia.computerlauncher.win10launcher.toggle.VolumeToggle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The action center, the tray's toggles and the volume popup, from
 * the started MainActivity. Notification access and the listener service are driven as the system
 * would: the test grants access, creates the services and posts each app's notifications.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActionCenterTest {
    /**
     * Robolectric's application, shared by the helpers; settings and audio come from it, so tests
     * change the same state the activity reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver settings = app.getContentResolver();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Set by start(); every view helper looks ids up in it, so start() must run first.
     */
    private MainActivity activity;
    /**
     * Kept so tearDown can disconnect and destroy whatever a test created; both stay null when a
     * test never calls listen() or load().
     */
    private ServiceController<NotificationSystemService> listener;
    private ServiceController<MyNotifyService> loader;
    /**
     * Action of the badge broadcasts that badge() reads; setUp registers a receiver for it.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs at once on the posting thread, so idle() is enough to see its
        // results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers a receiver matching BADGE in the shadow package manager, so a query for that
        // action finds one.
        ComponentName badges = new ComponentName("com.android.launcher3", "Badges");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(badges);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(badges, new IntentFilter(BADGE));
        // The toggles keep the first device's managers and camera; each test has its own device.
        for (Class<?> toggle : new Class<?>[] {VolumeToggle.class, BluetoothToggle.class, FlashlightToggle.class}) {
            // Reflection on a field named instance; if a toggle renames or drops it, setUp throws
            // NoSuchFieldException and every test fails.
            Field instance = toggle.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        // Disconnected before being destroyed, in the order the system unbinds a listener.
        if (listener != null) {
            listener.get().onListenerDisconnected();
            listener.destroy();
        }
        if (loader != null) {
            loader.destroy();
        }
        // history is static and outlives the service, so it is cleared here, or one test's
        // notifications would show in the next.
        NotificationSystemService.history.clear();
    }

    private void start() {
        // HomeScreenTest.start() returns a controller; get() yields the running MainActivity that
        // all view helpers search.
        activity = HomeScreenTest.start().get();
    }

    /** The launcher badge's count, as the last badge broadcast (a badge-showing home's part) gave it. */
    private int badge() {
        // Stays -1 when no badge broadcast was sent. Later broadcasts overwrite earlier ones, so
        // with counts 1, 2 then 3 sent, 3 is returned.
        int count = -1;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BADGE.equals(sent.getAction())) {
                count = sent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    /** The user grants notification access; the system binds the listener, which starts its loader. */
    private NotificationSystemService grant() {
        // Listener first, so the loader is created only after onListenerConnected has run.
        NotificationSystemService service = listen();
        load();
        return service;
    }

    /** The user grants notification access and the system binds the listener. */
    private NotificationSystemService listen() {
        ComponentName component = new ComponentName(app, NotificationSystemService.class);
        // Access is granted in two places, the NotificationManager shadow and the secure setting
        // listing enabled listeners, so either way of checking sees it.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationListenerAccessGranted(component, true);
        Settings.Secure.putString(settings, "enabled_notification_listeners", component.flattenToString());
        // Robolectric binds no listener by itself, so the test creates the service and calls
        // onListenerConnected as the system would.
        listener = Robolectric.buildService(NotificationSystemService.class).create();
        listener.get().onListenerConnected();
        return listener.get();
    }

    /** The loader service the listener asked for starts. */
    private void load() {
        // idle() lets work the loader posts on create run before the caller asserts.
        loader = Robolectric.buildService(MyNotifyService.class).create();
        idle();
    }

    /** An app posts a notification whose content intent views app://package/id. */
    private StatusBarNotification post(String pkg, int id, CharSequence title, String text) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("app://" + pkg + "/" + id));
        // Channel c and the star icon are fixed; only title, text and content intent differ
        // between posts, and the id doubles as the PendingIntent request code.
        Notification notification = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_IMMUTABLE)).build();
        // The shadow stores the notification among the active ones and returns its key. Reading it
        // back gives the StatusBarNotification the listener holds, which is then handed to
        // onNotificationPosted as the system would.
        String key = shadowOf(listener.get()).addActiveNotification(pkg, id, notification);
        StatusBarNotification posted = listener.get().getActiveNotifications(new String[] {key})[0];
        listener.get().onNotificationPosted(posted);
        idle();
        return posted;
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within 400 ms of simulated time, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Taps at a person's pace: the panels ignore taps 200 ms apart by the wall clock. */
    private void tap(int id) {
        HomeScreenTest.tap(activity.findViewById(id));
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // performClick alone does not drain posted work, so idle() follows every click.
        view.performClick();
        idle();
    }

    /** A finger held on the view for a second, then lifted. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // Down at (1, 1). A second of simulated time passes the platform's long-press timeout
        // before the up event, which reuses the same down time so the view treats both as one
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private Intent started() {
        // Pops the oldest activity start not yet taken, or null when none is left, so each
        // assertion consumes one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rcv_partial_taskbar__note_notification);
    }

    /** The list as it reads: a header's app name, or a row's "title: text". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Header rows are told apart by having the header text view; other rows are built as name,
        // colon, message, e.g. "Ann: Hello".
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            TextView header = row.findViewById(R.id.txv_item_ltv_header_noty);
            rows.add(header != null ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_item_notification_taskbar__name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_item_notification_taskbar__message)).getText());
        }
        return rows;
    }

    private View row(String title) {
        // indexOf gives -1 for a title that is not shown, and getChildAt(-1) returns null, so the
        // caller's findViewById then throws NullPointerException.
        return list().getChildAt(rows().indexOf(title));
    }

    private int background(int id) {
        // Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private int accent() {
        // ThemeColors hands back the accent as a colour string, parsed here to the int an enabled
        // tile's background must match.
        return Color.parseColor(ThemeColors.getAccentColor(app));
    }

    private int music() {
        // Current music stream volume, in the audio service's steps up to getStreamMaxVolume.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Two apps' notifications show in the action center grouped by app (name and icon
     * over each group, a styled name too) with title and text (a styled title too); one posted and
     * one removed before the loader service runs throw nothing and the loader lists the one left;
     * each post updates the note icon's count, the badge and the open list.
     */
    @Test
    public void notificationsListGroupedByAppAndCountFollows() {
        start();
        // The SMS app's label is a bold SpannableString, so the group header must show the plain
        // text of a styled label, Messaging.
        SpannableString messaging = new SpannableString("Messaging");
        messaging.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, 0);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(DeviceApplication.SMS).applicationInfo.nonLocalizedLabel = messaging;
        // listen() without load(): the loader is not running while the first two posts and the
        // removal happen.
        NotificationSystemService service = listen();
        post(DeviceApplication.SMS, 1, "Ann", "Hello");
        StatusBarNotification gone = post(DeviceApplication.DIALER, 5, "Gone", "Eve");
        // Cancelled, and its removal delivered, before the loader exists; neither may throw, and
        // only the SMS notification is left for the loader to list.
        service.cancelNotification(gone.getKey());
        service.onNotificationRemoved(gone);
        assertNull(MyNotifyService.getInstance());
        load();
        tap(R.id.iv_partial_taskbar__note);
        // The loader listed just the one notification still active, under its app's header.
        assertEquals(Arrays.asList("Messaging", "Ann: Hello"), rows());
        click(R.id.frl_activity_main__panels);
        post(DeviceApplication.DIALER, 2, "Missed call", "Bob");
        SpannableString bold = new SpannableString("Cid");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        // A bold title must read back as its plain text, Cid.
        post(DeviceApplication.SMS, 3, bold, "Hi");
        // Three active notifications: the count text, its bubble and the badge all agree on 3.
        assertEquals("3", text(R.id.txv_partial_taskbar_size_noti));
        assertTrue(shown(R.id.rll_partial_taskbar_size_noti));
        assertEquals(3, badge());
        tap(R.id.iv_partial_taskbar__note);
        // Cid joins the SMS group although the dialer posted in between, so rows are grouped by
        // package and not kept in posting order.
        assertEquals(Arrays.asList("Messaging", "Ann: Hello", "Cid: Hi", "Phone", "Missed call: Bob"), rows());
        // The empty-list text stays hidden while rows are shown.
        assertFalse(shown(R.id.txv_partial_taskbar__notification));
        assertNotNull(((ImageView) row("Phone").findViewById(R.id.imv_item_ltv_header_noty)).getDrawable());
        // Posted while the list is open; the open list and the count both follow without another
        // tap.
        post(DeviceApplication.DIALER, 4, "Voicemail", "Dee");
        assertEquals(Arrays.asList("Messaging", "Ann: Hello", "Cid: Hi", "Phone", "Missed call: Bob", "Voicemail: Dee"), rows());
        assertEquals("4", text(R.id.txv_partial_taskbar_size_noti));
    }

    /** While access is off the panel offers the access screen. */
    @Test
    public void permissionButtonOpensAccessScreen() {
        start();
        // No access was granted, so the panel shows the permission button instead of a list.
        tap(R.id.iv_partial_taskbar__note);
        assertTrue(shown(R.id.btn_partial_taskbar__note_permission));
        click(R.id.btn_partial_taskbar__note_permission);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started().getAction());
    }

    /**
     * A tap opens the notification and its row goes; the X cancels that one; Clear
     * all cancels the rest and shows the empty text; each removal updates the count; one posted
     * after that fills the list again; the cancel commands go to this app alone.
     */
    @Test
    public void openDismissAndClearAll() {
        start();
        // grant(), unlike listen() alone, also starts the loader before the first post.
        NotificationSystemService service = grant();
        post(DeviceApplication.SMS, 1, "Ann", "Hello");
        post(DeviceApplication.SMS, 3, "Cid", "Hi");
        StatusBarNotification call = post(DeviceApplication.DIALER, 2, "Missed call", "Bob");
        post(DeviceApplication.DIALER, 4, "Voicemail", "Dee");
        tap(R.id.iv_partial_taskbar__note);
        // Snapshot of the four active notifications, used later to deliver the removals the system
        // would send after Clear all.
        StatusBarNotification[] active = service.getActiveNotifications();
        // Tapping a row sends its content intent, whose data shows that the dialer notification
        // with id 2 was opened; the listener cancels it, so four active become three.
        click(row("Missed call: Bob").findViewById(R.id.lnl_item_notification_taskbar));
        assertEquals("app://" + DeviceApplication.DIALER + "/2", started().getDataString());
        assertFalse(rows().contains("Missed call: Bob"));
        assertEquals(3, service.getActiveNotifications().length);
        // The system's removal callback for the opened one, delivered by hand before the count and
        // badge are checked.
        service.onNotificationRemoved(call);
        idle();
        assertEquals("3", text(R.id.txv_partial_taskbar_size_noti));
        assertEquals(3, badge());
        // The row's X cancels only that notification, leaving two active.
        click(row("Cid: Hi").findViewById(R.id.iv_item_notification_taskbar__delete));
        assertEquals(Arrays.asList("Messaging", "Ann: Hello", "Phone", "Voicemail: Dee"), rows());
        assertEquals(2, service.getActiveNotifications().length);
        click(R.id.txv_partial_taskbar__clear_all);
        // Clear all cancels everything and empties the list before any removal callback arrives.
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(0, list().getChildCount());
        assertTrue(shown(R.id.txv_partial_taskbar__notification));
        // Removals for all four, including the dialer one already delivered, so a repeated removal
        // of the same key must be tolerated.
        for (StatusBarNotification removed : active) {
            service.onNotificationRemoved(removed);
        }
        idle();
        // With all removals delivered, the count bubble is hidden and the badge reads 0.
        assertFalse(shown(R.id.rll_partial_taskbar_size_noti));
        assertEquals(0, badge());
        post(DeviceApplication.SMS, 5, "Eve", "Back");
        assertEquals(Arrays.asList("Messaging", "Eve: Back"), rows());
        assertFalse(shown(R.id.txv_partial_taskbar__notification));
        // Every control broadcast the app sent must be addressed to its own package, so no other
        // app receives the cancel commands.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("vn.ikame.computerlaucher.control".equals(sent.getAction())) {
                assertEquals(app.getPackageName(), sent.getPackage());
            }
        }
    }

    /** With Do Not Disturb access the ringer tile cycles silent, vibrate, normal; without, it asks. */
    @Test
    public void ringerTileCyclesSilentVibrateNormal() {
        // Starts from normal, so the first step of the cycle is silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        start();
        tap(R.id.iv_partial_taskbar__note);
        // Without Do Not Disturb access, the tile opens the policy-access screen.
        click(R.id.lnl_partial_taskbar_note__volume);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, started().getAction());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // From normal: silent, then vibrate, then normal again, one click each.
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
        for (int mode : modes) {
            click(R.id.lnl_partial_taskbar_note__volume);
            assertEquals(mode, audio.getRingerMode());
        }
        // The tile's title stays the note_volume string whatever the mode.
        assertEquals(app.getString(R.string.note_volume), text(R.id.txv_partial_taskbar_note__volume__title));
    }

    /** The flashlight tile lights the camera's torch and puts it out; the tile follows. */
    @Test
    public void flashlightTileTurnsTorchOnAndOff() throws Exception {
        // Declares a camera flash feature before start().
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        start();
        tap(R.id.iv_partial_taskbar__note);
        // FlashlightToggle keeps its open Camera in a static field named camera, read here by
        // reflection; null means released.
        Field camera = FlashlightToggle.class.getDeclaredField("camera");
        camera.setAccessible(true);
        click(R.id.lnl_partial_taskbar_note__flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ((Camera) camera.get(null)).getParameters().getFlashMode());
        assertEquals(accent(), background(R.id.lnl_partial_taskbar_note__flash));
        click(R.id.lnl_partial_taskbar_note__flash);
        // The second click releases the camera and clears the field, and the tile returns to
        // colorBgItemNote.
        assertNull(camera.get(null));
        assertEquals(app.getColor(R.color.colorBgItemNote), background(R.id.lnl_partial_taskbar_note__flash));
    }

    /** A camera whose preview cannot be set is let go, and the tile stays off. */
    @Test
    @Config(shadows = NoPreviewCamera.class)
    public void flashlightLetsGoOfACameraWithoutPreview() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        start();
        tap(R.id.iv_partial_taskbar__note);
        click(R.id.lnl_partial_taskbar_note__flash);
        Field camera = FlashlightToggle.class.getDeclaredField("camera");
        camera.setAccessible(true);
        // setPreviewTexture throws under this shadow, so the toggle must release the camera and
        // clear the static field.
        assertNull(camera.get(null));
        assertEquals(app.getColor(R.color.colorBgItemNote), background(R.id.lnl_partial_taskbar_note__flash));
    }

    /** A camera whose preview texture cannot be set. */
    @Implements(Camera.class)
    public static class NoPreviewCamera extends ShadowCamera {
        @Implementation
        protected void setPreviewTexture(SurfaceTexture texture) throws IOException {
            throw new IOException("no preview");
        }
    }

    /**
     * Once writing settings is allowed, the timeout tile steps screen_off_timeout (an
     * hour, past the presets, at first) through its presets and round, and the rotation tile flips accelerometer_rotation; before, both ask.
     */
    @Test
    public void timeoutAndRotationTilesWriteSettings() {
        // 3600000 ms is one hour, longer than any preset; accelerometer_rotation 0 means
        // auto-rotate is off.
        Settings.System.putInt(settings, "screen_off_timeout", 3600000);
        Settings.System.putInt(settings, "accelerometer_rotation", 0);
        // MODE_ERRORED for OPSTR_WRITE_SETTINGS denies writing system settings, so both tiles must
        // ask instead of writing.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        start();
        tap(R.id.iv_partial_taskbar__note);
        click(R.id.lnl_partial_taskbar_note__time_out);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started().getAction());
        click(R.id.lnl_partial_taskbar_note__rotate);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started().getAction());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Traced from one hour, which is no preset: it goes to 30000, then to each larger preset
        // up to 1800000, after which it wraps to 15000 and then 30000 again.
        for (int timeout : new int[] {30000, 60000, 120000, 300000, 600000, 1800000, 15000, 30000}) {
            click(R.id.lnl_partial_taskbar_note__time_out);
            assertEquals(timeout, Settings.System.getInt(settings, "screen_off_timeout", 0));
        }
        click(R.id.lnl_partial_taskbar_note__rotate);
        assertEquals(1, Settings.System.getInt(settings, "accelerometer_rotation", 0));
        click(R.id.lnl_partial_taskbar_note__rotate);
        assertEquals(0, Settings.System.getInt(settings, "accelerometer_rotation", 0));
    }

    /** The airplane (with a toast), data, location and settings tiles open their screens. */
    @Test
    public void settingsTilesOpenTheirScreens() {
        start();
        tap(R.id.iv_partial_taskbar__note);
        click(R.id.lnl_partial_taskbar_note__airplane);
        assertEquals("airplane", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started().getAction());
        click(R.id.lnl_partial_taskbar_note__data);
        // The data tile targets an explicit settings activity class, not an action.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", started().getComponent().getClassName());
        click(R.id.lnl_partial_taskbar_note__location);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().getAction());
        click(R.id.lnl_partial_taskbar_note__all_setting);
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
    }

    /**
     * Wi-Fi flips from the tray and from the tile, whose colour follows; a long press opens
     * the picker and leaves Wi-Fi as it was.
     */
    @Test
    public void wifiTogglesFromTrayAndTile() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Starts enabled, so the first tray click must turn Wi-Fi off.
        wifi.setWifiEnabled(true);
        start();
        tap(R.id.iv_partial_taskbar__arrow_up);
        click(R.id.iv_partial_taskbar__wifi);
        assertFalse(wifi.isWifiEnabled());
        // A long press starts the picker and must not flip the state, which stays off.
        longPress(activity.findViewById(R.id.iv_partial_taskbar__wifi));
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, started().getAction());
        assertFalse(wifi.isWifiEnabled());
        tap(R.id.iv_partial_taskbar__note);
        click(R.id.lnl_partial_taskbar_note__wifi);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(accent(), background(R.id.lnl_partial_taskbar_note__wifi));
        longPress(activity.findViewById(R.id.lnl_partial_taskbar_note__wifi));
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, started().getAction());
        assertTrue(wifi.isWifiEnabled());
        click(R.id.lnl_partial_taskbar_note__wifi);
        assertFalse(wifi.isWifiEnabled());
    }

    /** The tray's Bluetooth icon turns the adapter off and on; a long press opens its settings only. */
    @Test
    public void bluetoothTogglesFromTray() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The default adapter starts on, so the first click turns it off.
        adapter.enable();
        start();
        tap(R.id.iv_partial_taskbar__arrow_up);
        click(R.id.iv_partial_taskbar__bluetooth);
        assertFalse(adapter.isEnabled());
        click(R.id.iv_partial_taskbar__bluetooth);
        assertTrue(adapter.isEnabled());
        longPress(activity.findViewById(R.id.iv_partial_taskbar__bluetooth));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started().getAction());
        assertTrue(adapter.isEnabled());
    }

    /** On a device without Bluetooth the launcher starts, its tray shows Bluetooth off and a tap does nothing. */
    @Test
    public void trayWithoutBluetooth() {
        // With Bluetooth unsupported, BluetoothAdapter.getDefaultAdapter() returns null; the
        // launcher must still start, and the icon's click must start no activity.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        start();
        tap(R.id.iv_partial_taskbar__arrow_up);
        click(R.id.iv_partial_taskbar__bluetooth);
        assertNull(started());
    }

    /** The battery icon opens the battery usage screen, the signal icon the roaming settings. */
    @Test
    public void batteryAndSignalOpenTheirSettings() {
        DeviceApplication.install(app, "com.android.settings", "Settings", Intent.ACTION_POWER_USAGE_SUMMARY);
        start();
        tap(R.id.iv_partial_taskbar__arrow_up);
        click(R.id.iv_partial_taskbar__battery);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, started().getAction());
        click(R.id.iv_partial_taskbar__signal);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, started().getAction());
    }

    /**
     * From the tray's volume icon, the slider sets the music volume to each of its steps up
     * and down, and so do the volume keys, one step a press, with the percent shown.
     */
    @Test
    public void sliderAndKeysSetMusicVolumeThroughEveryStep() {
        start();
        tap(R.id.iv_partial_taskbar__arrow_up);
        click(R.id.iv_partial_taskbar__volume);
        SeekBar slider = activity.findViewById(R.id.pgb_patial_taskbar__volume);
        // max is the music stream's step count; the slider works in percent of it.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // step runs from -max to max, so the target volume max - |step| climbs from 0 to max and
        // falls back to 0. With max 15 and step -5, the slider gets round(66.67) = 67 and the
        // volume must read 10, so the mapping from percent to step has to undo that rounding.
        for (int step = -max; step <= max; step++) {
            slider.setProgress(Math.round((max - Math.abs(step)) * 100f / max));
            assertEquals(max - Math.abs(step), music());
        }
        // Robolectric's audio service steps a stream only between 1 and its max (a device from 0).
        slider.setProgress(Math.round(100f / max));
        // From volume 1, steps 2 to max press up to max and the rest press down to 1. With max 15,
        // steps 2..15 go up to 15 and steps 16..29 come back down to 1, and volume 10 must show
        // 67.
        for (int step = 2; step < 2 * max; step++) {
            int key = step <= max ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            int volume = step <= max ? step : 2 * max - step;
            assertEquals(volume, music());
            assertEquals(String.valueOf(Math.round(volume * 100f / max)), text(R.id.txv_patial_taskbar__volume));
        }
    }

    /** A volume key in the file explorer steps the music volume. */
    @Test
    public void volumeKeyInExplorerStepsMusicVolume() {
        // Starts at 7, so one step up and one step down both stay within range.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        start();
        ((GridView) activity.findViewById(R.id.grv_partial_desktop__cell)).getChildAt(4).performClick();
        idle();
        // Only ACTION_DOWN is sent here, and it alone moves the volume by one step.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, music());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(7, music());
    }
}
