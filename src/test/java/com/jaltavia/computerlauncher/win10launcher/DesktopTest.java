/*
 * Exercises the launcher's desktop grid through MainActivity. Tiles are read as the GridView's
 * children by position, along with their BaseItem tags, and checked against the DatabaseManager
 * store that keeps desktop items, folders and recent launches. Drags are driven as a real touch
 * sequence dispatched to the window's decor view around a long click. Popup menus are worked by
 * finding a row's label and clicking its parent. The fields are built when the test instance is
 * constructed, so every test starts with a freshly launched activity, and a second DesktopTest
 * instance checks what a new launch reloads from the store.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RecentDialog;
import com.jaltavia.computerlauncher.win10launcher.views.dragviews.DragTileView;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopPartial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The desktop, from the started MainActivity. Grid positions run row by row, 4 a
 * row: the seeded left column is 0 User, 4 This PC, 8 web search, 12 Recycle Bin, 16 Folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesktopTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity launch; new
     * DesktopTest() launches one more.
     */
    private MainActivity activity = HomeScreenTest.start().get();
    private DesktopPartial desktop = activity.getFileExplorer();
    private GridView grid = desktop.findViewById(R.id.grv_partial_desktop__cell);

    private DragTileView tile(int position) {
        // With four cells to a row, position = row * 4 + column; for example, column 2, row 3 is
        // position 14.
        return (DragTileView) grid.getChildAt(position);
    }

    private String name(int position) {
        // An empty cell has no tag, and the method returns null for it.
        return tile(position).getTag() == null ? null : ((BaseItem) tile(position).getTag()).getName();
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Puts the browser on the desktop, in the first free cell (position 20). */
    private void addBrowser() {
        AppInfo info = new AppInfo();
        info.setName("Browser");
        info.setPackageName(DeviceApplication.BROWSER);
        info.setItemType(1);
        desktop.addAppShortcut(info);
        // Idles afterwards so the grid redraws with the new tile before any assertion.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, View at) {
        int[] xy = new int[2];
        at.getLocationOnScreen(xy);
        long now = SystemClock.uptimeMillis();
        // Aims at the view's centre in screen coordinates and sends the event through the decor
        // view, so the same dispatch path as a real finger decides which cell receives it.
        MotionEvent event = MotionEvent.obtain(now, now, action, xy[0] + at.getWidth() / 2f, xy[1] + at.getHeight() / 2f, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        idle();
    }

    /** A long press on the tile at from, released over the tile at to. */
    private void drag(int from, int to) {
        // The DOWN comes before the long click so the drag has a starting point. Two MOVEs over
        // the target follow, then the UP there ends the drop.
        touch(MotionEvent.ACTION_DOWN, tile(from));
        tile(from).performLongClick();
        touch(MotionEvent.ACTION_MOVE, tile(to));
        touch(MotionEvent.ACTION_MOVE, tile(to));
        touch(MotionEvent.ACTION_UP, tile(to));
    }

    /** Taps the row labelled text in the popup shown last. */
    private static void popupRow(String text) {
        // Reads the popup window that Robolectric recorded most recently, so it must run right
        // after the menu opens.
        clickText((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // The click goes to the label's parent row; the depth-first search stops at the first
            // label that matches.
            return ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the seeded folder and gives its grid of apps. */
    private GridView openFolder() {
        // Position 16 is the seeded folder, and the folder's dialog is taken as the latest dialog
        // shown.
        tile(16).performClick();
        idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.grv_dialog_folder__app);
    }

    private static void longClickItem(GridView apps, int position) {
        // Calls the long-click listener directly, skipping touch handling, with an id of 0.
        apps.getOnItemLongClickListener().onItemLongClick(apps, apps.getChildAt(position), position, 0);
    }

    private BaseItem stored(String name) {
        // Returns the first stored item with this name, or null if there is none; the store is
        // re-read on every call.
        for (BaseItem item : DatabaseManager.getInstance(activity).getAllItems()) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    /** A tap on an app tile opens the app and stores a recent entry. */
    @Test
    public void tapOpensAppAndStoresRecent() {
        addBrowser();
        assertEquals("Browser", name(20));
        tile(20).performClick();
        assertEquals(DeviceApplication.BROWSER, started().getComponent().getPackageName());
        // Element 0 of the recent items is expected to hold the launch just made.
        assertEquals(DeviceApplication.BROWSER, DatabaseManager.getInstance(activity).getRecentItems().get(0).getPackage_name());
    }

    /** The web-search tile fires ACTION_WEB_SEARCH; on a device with no app for it, a tap opens nothing. */
    @Test
    public void webSearchTileFiresItsIntent() {
        tile(8).performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, started().getAction());
        // With the browser removed and activity checking on, starting an intent that no installed
        // app resolves fails inside Robolectric. The test expects the launcher to absorb that
        // failure, so nothing is recorded and no exception escapes.
        shadowOf(activity.getPackageManager()).deletePackage(DeviceApplication.BROWSER);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tile(8).performClick();
        assertNull(started());
    }

    /**
     * A dragged tile lands in the cell under the finger: column 2, row 3 is grid position 14.
     * Back leaves the edit mode of a long press, and the next tap opens its tile.
     */
    @Test
    public void dragMovesTileToTheCellUnderTheFinger() {
        // Position 14 is column 2, row 3 (3 * 4 + 2), and the store keeps those as cellX and
        // cellY.
        drag(0, 14);
        assertEquals("User", name(14));
        assertNull(name(0));
        assertEquals(2, stored("User").getCellX());
        assertEquals(3, stored("User").getCellY());
        // After Back ends the long press's edit mode, a click on the This PC tile must open the
        // file manager titled "This PC".
        tile(4).performLongClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tile(4).performClick();
        idle();
        assertEquals("This PC", ((TextView) activity.findViewById(R.id.tv_file_manager_title_title)).getText().toString());
    }

    /** A move is kept: after the app restarts and the store reloads, the tile is where it was dropped. */
    @Test
    public void moveSurvivesRestart() {
        drag(0, 14);
        // Re-running Application.onCreate and then building a new test instance relaunches the
        // activity, so the tile at 14 comes from the store rather than the old views.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("User", new DesktopTest().name(14));
    }

    /** A drop on a folder: the app goes into the folder, which opens and launches it. */
    @Test
    public void folderOpensAndLaunchesItsApp() {
        addBrowser();
        // Dropping the app at 20 onto the folder at 16 puts it into the folder and frees its cell.
        drag(20, 16);
        assertNull(name(20));
        GridView apps = openFolder();
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        assertEquals(DeviceApplication.BROWSER, started().getComponent().getPackageName());
        // Launching an app from the folder also closes the folder's dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Desktop menu, Create folder, a name and Done give a named folder in the first free cell. */
    @Test
    public void createFolderAddsANamedFolder() {
        // Two drags of the User tile back onto its own cell come before the Create folder click
        // and leave that tile where it was.
        drag(0, 0);
        drag(0, 0);
        desktop.findViewById(R.id.lnl_partial_menu_desktop__create_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_dialog_create_folder__name)).setText("Games");
        dialog.findViewById(R.id.btn_dialog_create_folder__done).performClick();
        idle();
        assertEquals("Games", name(20));
        assertEquals(2, stored("Games").getItemType());
        addBrowser();
        // With the folder at 20, the next shortcut lands at 24, one row down in the same column.
        // Dropping it on 20 files it into the new folder, and the folder's id becomes the app's
        // container.
        drag(24, 20);
        assertEquals(stored("Games").getId(), stored("Browser").getContainer());
        // Counting by name checks that the drop did not add a second "Games" item to the store.
        int games = 0;
        for (BaseItem item : DatabaseManager.getInstance(activity).getAllItems()) {
            games += "Games".equals(item.getName()) ? 1 : 0;
        }
        assertEquals(1, games);
        // A drop in place on the folder opens its tile menu, where Remove must clear both the cell
        // and the store entry.
        drag(20, 20);
        popupRow("Remove");
        idle();
        assertNull(name(20));
        assertNull(stored("Games"));
    }

    /** Remove in a tile's menu takes the app off the desktop and out of the store. */
    @Test
    public void removeTakesAppOffTheDesktop() {
        addBrowser();
        drag(20, 20);
        popupRow("Remove");
        idle();
        assertNull(name(20));
        assertNull(stored("Browser"));
    }

    /** Remove in a folder takes the app out of the folder and the store. */
    @Test
    public void removeTakesAppOutOfTheFolder() {
        addBrowser();
        drag(20, 16);
        GridView apps = openFolder();
        longClickItem(apps, 0);
        popupRow("Remove");
        assertEquals(0, apps.getAdapter().getCount());
        assertNull(stored("Browser"));
    }

    /** Remove in the recent apps deletes that entry only, whatever tile was long-pressed before. */
    @Test
    public void removeDeletesOneRecentEntry() {
        // The User tile is long-pressed first, so the Remove below must act on the recent entry
        // and leave that tile alone.
        drag(0, 0);
        AppLauncher.launchApp(activity, DeviceApplication.BROWSER);
        AppLauncher.launchApp(activity, DeviceApplication.SMS);
        RecentDialog recents = new RecentDialog(activity);
        recents.show();
        idle();
        GridView apps = recents.findViewById(R.id.grv_dialog_recent__app);
        // Records the package shown first in the dialog's adapter, so the check can confirm that
        // only this one of the two launches was deleted.
        String removed = recents.getAdapter().getRealm(0).getPackage_name();
        longClickItem(apps, 0);
        popupRow("Remove");
        List<ItemRecentRealm> left = DatabaseManager.getInstance(activity).getRecentItems();
        assertEquals(1, left.size());
        assertFalse(removed.equals(left.get(0).getPackage_name()));
        assertEquals("User", name(0));
    }

    /** Send to desktop takes a folder's app out and puts it in the first free cell. */
    @Test
    public void sendToDesktopMovesAppOutOfTheFolder() {
        addBrowser();
        drag(20, 16);
        GridView apps = openFolder();
        longClickItem(apps, 0);
        popupRow("Send to desktop");
        idle();
        assertEquals("Browser", name(20));
        // A null container marks an item placed on the desktop rather than inside a folder.
        assertNull(stored("Browser").getContainer());
        assertEquals(0, apps.getAdapter().getCount());
    }

    /** Once the system has removed an app, its tile leaves the desktop and the store. */
    @Test
    public void removedAppLeavesTheDesktop() {
        addBrowser();
        shadowOf(activity.getPackageManager()).deletePackage(DeviceApplication.BROWSER);
        // Deleting the package is followed by the removal broadcast the launcher listens for. The
        // restart afterwards checks that the store was updated as well as the view.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + DeviceApplication.BROWSER)));
        idle();
        assertNull(name(20));
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(new DesktopTest().name(20));
    }

    /** Uninstall in an app's menu (here in a folder) opens the system uninstall prompt for its package. */
    @Test
    public void uninstallOpensTheSystemPrompt() {
        addBrowser();
        drag(20, 16);
        longClickItem(openFolder(), 0);
        popupRow("Uninstall");
        // started() returns the prompt intent, which carries the package URI as its data.
        Intent intent = started();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:" + DeviceApplication.BROWSER, intent.getDataString());
    }

    /** Properties in an app's menu (here in a folder) opens the system app-info screen of its package. */
    @Test
    public void propertiesOpensAppInfo() {
        addBrowser();
        drag(20, 16);
        longClickItem(openFolder(), 0);
        popupRow("Properties");
        Intent intent = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + DeviceApplication.BROWSER, intent.getDataString());
    }
}
