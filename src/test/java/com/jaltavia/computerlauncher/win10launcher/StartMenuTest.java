/*
 * Exercises the Start menu of a started MainActivity. start() installs five extra apps, makes
 * AsyncTasks run inline and starts the activity; restart() starts a fresh activity against the
 * same stored data. Helpers read the menu back: menu() finds the open Start partial, rows() binds
 * every A–Z position, row() and tile() fetch laid-out views, and popupRow() clicks an item of the
 * latest popup. Tests cover opening and closing, list order and headers, launching, a content
 * provider feeding the album tile, pins kept across restarts, search filtering, the install
 * dialog, and uninstalling.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.activities.LockScreenMainActivity;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarStartPartial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Start menu from the started MainActivity, on a device with more apps: names
 * across letters, one lower-case ("atlas") and two accented ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMenuTest {
    /**
     * The A–Z list as rows() renders it, where a "#" entry is a header. The app installed as
     * "atlas" is listed as "Atlas" within A, and the two accented names get their own header after
     * Z.
     */
    private static final List<String> ALL = Arrays.asList("#A", "Alarm", "Atlas", "#B", "Browser", "#C", "Camera",
            "#G", "Gallery", "#M", "Messaging", "#P", "Phone", "Play Store", "#Z", "Zoom", "#É", "Écran", "Éditeur");
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ViewGroup panels;

    private void start() {
        // AsyncTasks then run at once on the calling thread, so work handed to them finishes
        // synchronously instead of waiting on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Apps are installed before the activity starts, so they are present when the launcher
        // loads its list.
        DeviceApplication.install(app, "com.example.alarm", "Alarm");
        DeviceApplication.install(app, "com.example.atlas", "atlas");
        DeviceApplication.install(app, "com.example.zoom", "Zoom");
        DeviceApplication.install(app, "com.example.ecran", "Écran");
        DeviceApplication.install(app, "com.example.editeur", "Éditeur");
        restart();
    }

    /**
     * No reinstall happens here; tests call it after app.onCreate() to see what survives in
     * storage.
     */
    private void restart() {
        activity = HomeScreenTest.start().get();
        panels = activity.findViewById(R.id.frl_activity_main__panels);
    }

    /** Taps at a person's pace (the panels ignore taps 200 ms apart by the wall clock) and lets the slides run. */
    private void tap(View view) {
        HomeScreenTest.tap(view);
    }

    private TaskbarStartPartial openStart() {
        // openStart() returns null if the tap did not leave the menu open.
        tap(activity.findViewById(R.id.imv_partial_taskbar__start));
        return menu();
    }

    private TaskbarStartPartial menu() {
        // Null unless the Start partial is the only open panel, so assertNull(menu()) proves the
        // menu closed.
        return panels.getChildCount() == 1 && panels.getChildAt(0) instanceof TaskbarStartPartial
                ? (TaskbarStartPartial) panels.getChildAt(0) : null;
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The A–Z list as shown: "#" and the letter for a header, else the app's name. */
    private List<String> rows() {
        // Binds each adapter position into a fresh holder instead of reading children, so rows
        // scrolled off screen are included too.
        RecyclerView list = menu().findViewById(R.id.rcv_partial_taskbar__list_default_app);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView header = holder.itemView.findViewById(R.id.txv_item_group_app_start__header);
            // A holder that has the header text view is a header row; any other row is an app.
            rows.add(header != null ? "#" + header.getText() : ((TextView) holder.itemView.findViewById(R.id.tv_item_app_taskbar__name)).getText().toString());
        }
        return rows;
    }

    /** The row of the A–Z list at that position, laid out on screen. */
    private View row(int position) {
        RecyclerView list = menu().findViewById(R.id.rcv_partial_taskbar__list_default_app);
        // Scrolling and then idling lays the position out; without that,
        // findViewHolderForAdapterPosition gives null for rows off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pinned tile with that name. */
    private View tile(String name) {
        RecyclerView tiles = menu().findViewById(R.id.rcv_partial_taskbar__list_pin_app);
        // Searches only laid-out tiles and matches names exactly, case included; it returns null
        // when none match.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (name.equals(((TextView) tiles.getChildAt(i).findViewById(R.id.txv_item_app_pin_app_name)).getText().toString())) {
                return tiles.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the row of the latest popup menu. */
    private void popupRow(int id) {
        // Popups live in their own window outside the activity's views, so the item is found
        // through the shadow's latest popup window; idling runs what the click posted.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * The Start button opens the menu; power, a tap on the menu and a tap outside close it.
     * Opened once the day has changed (here the device moved a day ahead), its date tile shows the new day.
     */
    @Test
    public void startButtonOpensAndPowerMenuOrOutsideClose() {
        // The default zone is saved so the finally block restores it for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Etc/GMT+12 is UTC−12. Switching later to Etc/GMT-14 (UTC+14) moves local time 26
            // hours ahead, so the day of month always changes between the first opening and the
            // last.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            start();
            tap(openStart().findViewById(R.id.iv_partial_taskbar__power));
            assertNull(menu());
            // A tap on the menu's own area closes it as well.
            tap(openStart().findViewById(R.id.lnl_partial_taskbar__menu));
            assertNull(menu());
            assertNotNull(openStart());
            // A tap on the panel layer, outside the menu, closes it.
            tap(panels);
            assertNull(menu());
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            TextView date = openStart().findViewById(R.id.txv_partial_taskbar__start_date);
            // Calendar.getInstance() uses the new default zone, so the tile must have worked out
            // the day again on this opening rather than keeping the first one.
            assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), date.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The list runs A–Z with one header per first letter; a row and a tile open their apps. */
    @Test
    public void listHasOneHeaderPerLetterAndRowAndTileLaunch() {
        start();
        openStart();
        assertEquals(ALL, rows());
        // ALL mirrors the adapter order, so an index in ALL is an adapter position.
        tap(row(ALL.indexOf("Zoom")));
        assertEquals("com.example.zoom", started().getPackage());
        // The tile's name differs in case from the list row "Play Store", and tile() matches
        // exactly.
        tap(tile("Play store"));
        assertEquals(DeviceApplication.STORE, started().getPackage());
    }

    /** The device's media store: the pictures' file paths. */
    public static class Pictures extends ContentProvider {
        /**
         * Rows added by insert() accumulate here and show up in later queries.
         */
        private final MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return pictures;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the file path is stored, as the one row value.
            pictures.addRow(new Object[]{values.getAsString(MediaStore.Images.Media.DATA)});
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture of one colour in the media store. */
    private static void addPicture(ContentProvider pictures, String name, int colour) throws IOException {
        // Writes a 1×1 PNG of the colour to the cache directory and records its path, since the
        // provider holds only paths to files.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value of 100, so the pixel keeps its exact
            // colour.
            Bitmap.createBitmap(new int[]{colour}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        pictures.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The colour the Album tile (the fifth) shows once its picture has loaded. */
    private int album() throws IOException, InterruptedException {
        // The album tile is taken as child 4, the fifth tile of the pinned grid in layout order.
        View tile = ((RecyclerView) menu().findViewById(R.id.rcv_partial_taskbar__list_pin_app)).getChildAt(4);
        // Polls up to 100 times, 20 ms apart (about 2 s), taking a fresh screenshot each time. Any
        // colour other than the two pictures, such as a placeholder or a frame mid-flip, keeps it
        // waiting.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            int colour = HomeScreenTest.pixel(HomeScreenTest.screenshot(activity, "album"), tile);
            if (colour == Color.RED || colour == Color.BLUE) {
                return colour;
            }
        }
        throw new AssertionError("no picture");
    }

    /** The Album tile shows one of the device's pictures, and its flips every 7 s bring the other. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumTileFlipsThroughThePictures() throws Exception {
        // Registered before start(), so the first load already finds both pictures.
        ContentProvider pictures = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        addPicture(pictures, "red.png", Color.RED);
        addPicture(pictures, "blue.png", Color.BLUE);
        start();
        openStart();
        Set<Integer> shown = new HashSet<>();
        shown.add(album());
        // Up to 30 flips until both colours have been seen; the tile may show either picture
        // first.
        for (int flip = 0; flip < 30 && shown.size() < 2; flip++) {
            // Advances the main looper by 7 s, the flip period, to bring on the next flip.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            // Four screenshots 100 ms apart draw the flip over 400 ms of looper time before the
            // tile is sampled.
            for (int frame = 0; frame < 4; frame++) {
                HomeScreenTest.screenshot(activity, "album");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shown.add(album());
        }
        assertEquals(2, shown.size());
    }

    /** Unpin takes the tile off the grid and the store; it stays gone after a restart. */
    @Test
    public void unpinRemovesTileForGood() {
        start();
        openStart();
        // A long press on a tile opens its pin popup.
        tile("Skype").performLongClick();
        popupRow(R.id.tv_popup_pin_app_taskbar_unpin_start);
        assertNull(tile("Skype"));
        // Rerunning Application.onCreate and starting a new activity shows the removal was stored,
        // not just applied to the grid.
        app.onCreate();
        restart();
        openStart();
        assertNull(tile("Skype"));
        // Another pinned tile still shows, so the grid did load after the restart.
        assertNotNull(tile("Maps"));
    }

    /** An app's menu pins it to a taskbar cell, which then opens it. */
    @Test
    public void appMenuPinsAppToTaskbarCell() {
        start();
        openStart();
        row(ALL.indexOf("Alarm")).performLongClick();
        popupRow(R.id.tv_popup_app_context_menu_pin_taskbar);
        // The pin-to-taskbar item opens a second popup of places; place 2 is stored at index 1 of
        // the bottom cells, the cell behind the phone button.
        popupRow(R.id.tv_popup_pin_taskbar_place2);
        assertEquals("com.example.alarm", DatabaseManager.getInstance(app).getTaskbarBottomCells().get(1).getPackageName());
        tap(activity.findViewById(R.id.imv_partial_taskbar__phone));
        assertEquals("com.example.alarm", started().getPackage());
    }

    /**
     * An app's menu sends it to the desktop's first free cell, where a tap opens it, and pins it
     * to Start, kept after a restart; asked twice, each adds it once.
     */
    @Test
    public void appMenuSendsAppToDesktopAndPinsItToStart() {
        start();
        openStart();
        // Repeated twice to show that asking again adds no second desktop item or Start pin.
        for (int i = 0; i < 2; i++) {
            row(ALL.indexOf("Messaging")).performLongClick();
            popupRow(R.id.tv_popup_app_context_menu_send_desktop);
            row(ALL.indexOf("Messaging")).performLongClick();
            popupRow(R.id.tv_popup_app_context_menu_pin_start);
        }
        // Counts desktop items named Messaging plus Start pin cells for its package; a total of 2
        // means one of each.
        int copies = 0;
        for (BaseItem item : DatabaseManager.getInstance(app).getAllItems()) {
            copies += "Messaging".equals(item.getName()) ? 1 : 0;
        }
        for (GlanceCellRealm cell : DatabaseManager.getInstance(app).getTaskbarPinCells()) {
            copies += DeviceApplication.SMS.equals(cell.getPackageName()) ? 1 : 0;
        }
        assertEquals(2, copies);
        app.onCreate();
        restart();
        // The shortcut is expected at child 20 of the desktop grid, and its tag carries the stored
        // item.
        View shortcut = ((GridView) activity.findViewById(R.id.grv_partial_desktop__cell)).getChildAt(20);
        assertEquals("Messaging", ((BaseItem) shortcut.getTag()).getName());
        tap(shortcut);
        assertEquals(DeviceApplication.SMS, started().getComponent().getPackageName());
        openStart();
        tap(tile("Messaging"));
        assertEquals(DeviceApplication.SMS, started().getComponent().getPackageName());
    }

    /** Typing narrows the list (letters in order, any case), an empty box shows all; Search hides the keyboard. */
    @Test
    public void searchBoxFiltersListAndSearchHidesKeyboard() {
        start();
        EditText search = openStart().findViewById(R.id.edt_partial_taskbar__search);
        search.setText("AM");
        // "AM" keeps names containing an a followed later by an m, case aside: Alarm and Camera.
        // Each kept name keeps its letter's header.
        assertEquals(Arrays.asList("#A", "Alarm", "#C", "Camera"), rows());
        search.setText("");
        assertEquals(ALL, rows());
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Marks the keyboard visible in the shadow first, so the later check proves the Search
        // action hid it.
        keyboard.showSoftInput(search, 0);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /** A tile of a missing app brings the install dialog; OK opens its store page. */
    @Test
    public void missingAppOffersInstallFromStore() {
        start();
        openStart();
        tap(tile("Gmail"));
        // No activity starts for an app that is not installed; a dialog appears instead.
        assertNull(started());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.google.android.gm", started().getDataString());
    }

    /** The User icon opens the sync settings, the Settings icon the launcher's settings. */
    @Test
    public void userAndSettingsIconsOpenTheirScreens() {
        start();
        tap(openStart().findViewById(R.id.iv_partial_taskbar__user));
        assertEquals(Settings.ACTION_SYNC_SETTINGS, started().getAction());
        // The menu is still open after the User tap, or menu() would be null here.
        tap(menu().findViewById(R.id.iv_partial_taskbar__setting));
        assertEquals(LockScreenMainActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Uninstall asks the system, and the tile stays while the app does; once the app is gone, its
     * tile goes for good and the next opening lists the apps afresh, without it and with each header once.
     */
    @Test
    public void uninstalledAppLeavesListAtNextOpening() {
        start();
        openStart();
        tile("Play store").performLongClick();
        popupRow(R.id.tv_popup_pin_app_taskbar_uninstall);
        // Uninstalling only asks the system through ACTION_DELETE; the app itself is still
        // installed.
        assertEquals(Intent.ACTION_DELETE, started().getAction());
        openStart();
        // The tile stays while the package exists.
        assertNotNull(tile("Play store"));
        // Removes the package from the shadow package manager and then broadcasts PACKAGE_REMOVED
        // with a package: URI, as the system would; idling delivers it.
        shadowOf(app.getPackageManager()).deletePackage(DeviceApplication.STORE);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + DeviceApplication.STORE)));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored Start pins must no longer hold the removed package.
        for (GlanceCellRealm cell : DatabaseManager.getInstance(app).getTaskbarPinCells()) {
            assertFalse(DeviceApplication.STORE.equals(cell.getPackageName()));
        }
        openStart();
        assertNull(tile("Play store"));
        assertNotNull(tile("Maps"));
        // The expected rows are ALL minus the store app; the P header stays because Phone remains.
        List<String> rows = new ArrayList<>(ALL);
        rows.remove("Play Store");
        assertEquals(rows, rows());
    }
}
