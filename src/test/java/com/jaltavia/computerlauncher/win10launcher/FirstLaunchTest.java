/*
 * Checks what the application's first start stores: the Realm file, the first-install flag, five
 * desktop items, four pinned items, six taskbar pins and three bottom taskbar cells. Robolectric
 * has already created the application before each test, so the first start is over when the test
 * begins. The first test calls onCreate again and expects the same content, with no duplicates.
 * The second test removes the default SMS app and the camera, then runs
 * LauncherProviderHelper.initData directly to seed again.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.Application;
import android.provider.Settings;

import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.helper.LauncherProviderHelper;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    /** The first start opens the store and seeds the defaults; a second start adds nothing. */
    @Test
    public void firstStartSeedsDefaultsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // A default.realm file in the app's files directory shows the Realm store was opened on
        // start.
        assertTrue(new File(app.getFilesDir(), "default.realm").exists());
        // The first-install preference is 1 once seeding has run; the second start has to honour
        // it and add nothing.
        assertEquals(1, ThemeColors.getPreferenceInt(app, "TAG_FISRT_INSTALLAPP"));
        assertSeeded(app);

        // A second start in the same process; assertSeeded then fails if anything was added twice.
        app.onCreate();
        assertSeeded(app);
    }

    /**
     * The first start on a device with no default SMS app and no camera app, such as a tablet: the
     * cells are seeded, the SMS and Camera ones with no package.
     */
    @Test
    public void seedsWithoutDefaultSmsOrCameraApp() {
        Application app = RuntimeEnvironment.getApplication();
        // A null value stands for a device where no app is the default for SMS.
        Settings.Secure.putString(app.getContentResolver(), "sms_default_application", null);
        // Removes the camera that DeviceApplication installed.
        shadowOf(app.getPackageManager()).deletePackage(DeviceApplication.CAMERA);
        // The application's own start ran while both apps were still there, so seeding is run
        // again by hand.
        LauncherProviderHelper.initData(app);
        // Index 2 of the bottom cells is the SMS cell, and index 5 of the pins is the Camera cell.
        assertNull(DatabaseManager.getInstance(app).getTaskbarBottomCells().get(2).getPackageName());
        assertNull(DatabaseManager.getInstance(app).getTaskbarPinCells().get(5).getPackageName());
    }

    private static void assertSeeded(Application app) {
        DatabaseManager db = DatabaseManager.getInstance(app);
        List<BaseItem> items = db.getAllItems();
        assertEquals(5, items.size());
        // getAllItems returns the items in seeding order, which is also their row order: item i
        // sits at column 0, row i.
        String[] names = {"User", "This PC", "Search the web", "Recycle Bin", "Folder"};
        for (int i = 0; i < names.length; i++) {
            BaseItem item = items.get(i);
            assertEquals(names[i], item.getName());
            assertEquals(0, item.getCellX());
            assertEquals(i, item.getCellY());
            // The folder, last, has item type 2; the other four have type 3.
            assertEquals(i == 4 ? 2 : 3, item.getItemType());
        }
        assertTrue(items.get(4) instanceof FolderItem);
        assertEquals(4, db.getPinnedItems().size());

        List<GlanceCellRealm> pins = db.getTaskbarPinCells();
        assertEquals(6, pins.size());
        assertEquals("com.google.android.gm", pins.get(0).getId());
        // The last pin's id is "1", and it holds the camera package found at seeding.
        assertEquals("1", pins.get(5).getId());
        assertEquals(DeviceApplication.CAMERA, pins.get(5).getPackageName());

        List<GlanceCellRealm> bottom = db.getTaskbarBottomCells();
        assertEquals(3, bottom.size());
        String[] packages = {DeviceApplication.BROWSER, DeviceApplication.DIALER, DeviceApplication.SMS};
        for (int i = 0; i < 3; i++) {
            // The bottom cells have ids "2", "3" and "4" and hold the browser, dialer and SMS
            // packages in that order.
            assertEquals(String.valueOf(i + 2), bottom.get(i).getId());
            assertEquals(packages[i], bottom.get(i).getPackageName());
        }
    }
}
