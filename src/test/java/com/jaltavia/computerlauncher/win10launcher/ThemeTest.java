/*
 * Drives the launcher's personalisation dialogs through real touch and tap input under
 * Robolectric, and checks the results in screenshots rendered with native graphics. Each test
 * opens the desktop menu through menu, which long-presses and drops the first grid tile twice,
 * then works the dialog or popup that opens. The helpers find, click and shows locate rows by
 * their text and colours by their pixels. The activity field is replaced after each simulated
 * restart, so the helpers read views from it afresh on every call. The colour and wallpaper tests
 * restart the app mid-test to prove the choice was stored.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personalisation from the desktop menu (a tile long-pressed twice): theme colour, desktop
 * icons, wallpaper. Screenshots go to target/screens/theme-*.png and wallpaper-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeTest {
    /**
     * The colour the colour dialog's second swatch is expected to apply; the wallpaper test also
     * paints its image with it, so a matching desktop pixel proves that image is shown.
     */
    private static final int RED = Color.parseColor("#E81123");
    private MainActivity activity = HomeScreenTest.start().get();

    private GridView grid() {
        return activity.findViewById(R.id.grv_partial_desktop__cell);
    }

    /**
     * Reads the BaseItem tag of the grid child at position; an empty cell has no tag and gives
     * null, which the icon test uses to assert a free cell.
     */
    private String name(int position) {
        Object item = grid().getChildAt(position).getTag();
        return item == null ? null : ((BaseItem) item).getName();
    }

    /** Taps at a person's pace: the panels ignore taps 200 ms apart by the wall clock. */
    private static void tap(View view) {
        HomeScreenTest.tap(view);
    }

    /**
     * Sends one event at the view's centre in screen coordinates: a 90×100 view at (10, 20) gets
     * (55, 70). It goes through the decor view so the app's own touch handling runs, then drains
     * the main looper so posted work finishes before the next step.
     */
    private void touch(int action, View at) {
        int[] xy = new int[2];
        at.getLocationOnScreen(xy);
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0] + at.getWidth() / 2f, xy[1] + at.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the desktop menu (the first tile long-pressed and dropped, twice) and taps its row. */
    private void menu(int row) throws InterruptedException {
        View tile = grid().getChildAt(0);
        // Each round is down, long click, move and up at one point, so the tile is picked up and
        // dropped without moving.
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, tile);
            tile.performLongClick();
            touch(MotionEvent.ACTION_MOVE, tile);
            touch(MotionEvent.ACTION_UP, tile);
        }
        tap(activity.findViewById(row));
    }

    /** The text views under view that show text. */
    private static List<View> find(View view, String text, List<View> found) {
        // Depth-first and pre-order: every text view whose text matches exactly is collected, in
        // layout order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        // The instanceof test in the loop condition ends the walk at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, found);
        }
        return found;
    }

    /** Clicks the row (the text view's parent) under view that shows text. */
    private static void click(View view, String text) {
        ((View) find(view, text, new ArrayList<View>()).get(0).getParent()).performClick();
    }

    /** Whether the screen shows colour somewhere on view or, when given, at its point (at[0], at[1]) in fractions of its size. */
    private static boolean shows(Bitmap screen, View view, int colour, float... at) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        int width = view.getWidth();
        int height = view.getHeight();
        // With a point given, the region shrinks to one pixel: a view at (100, 200) of 80×40 with
        // at = (0.5, 0.2) tests only pixel (140, 208).
        if (at.length == 2) {
            xy[0] += (int) (width * at[0]);
            xy[1] += (int) (height * at[1]);
            width = 1;
            height = 1;
        }
        // The bounds are clamped to the bitmap, so a view that is partly off screen is checked
        // only where it is visible, and one that is wholly off returns false.
        for (int x = Math.max(xy[0], 0); x < Math.min(xy[0] + width, screen.getWidth()); x++) {
            for (int y = Math.max(xy[1], 0); y < Math.min(xy[1] + height, screen.getHeight()); y++) {
                if (screen.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The calendar's today mark, the search orb, the Start menu's tiles and the marker under the
     * explorer's taskbar button show colour; name.png is the screen with the Start menu open.
     */
    private void assertThemed(String name, int colour) throws Exception {
        // Cell 4 holds This PC on the default desktop, as the icon test shows; opening it before
        // the Start menu screenshot lets the marker under the explorer's taskbar button be
        // checked.
        tap(grid().getChildAt(4));
        tap(activity.findViewById(R.id.rll_partial_taskbar_parent__folder));
        tap(activity.findViewById(R.id.tc_partial_taskbar__date_time));
        // The calendar can show the same day number more than once, so every match is sampled and
        // one themed mark is enough.
        String today = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Bitmap screen = HomeScreenTest.screenshot(activity, name + "-calendar");
        boolean marked = false;
        for (View day : find(activity.findViewById(R.id.frl_activity_main__panels), today, new ArrayList<View>())) {
            marked |= shows(screen, day, colour, 0.5f, 0.2f);
        }
        assertTrue(marked);
        tap(activity.findViewById(R.id.imv_partial_taskbar__cortana));
        assertTrue(shows(HomeScreenTest.screenshot(activity, name + "-search"), activity.findViewById(R.id.rll_partial_cortana_animation__press), colour));
        tap(activity.findViewById(R.id.imv_partial_taskbar__start));
        screen = HomeScreenTest.screenshot(activity, name);
        assertTrue(shows(screen, activity.findViewById(R.id.rcv_partial_taskbar__list_pin_app), colour));
        assertTrue(shows(screen, activity.findViewById(R.id.view_partial_taskbar_folder_this_pc_state), colour, 0.5f, 0.5f));
        // Sends the system close-dialogs broadcast and lets 400 ms of looper time pass, so the
        // app's response completes before the next menu or assertThemed call.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A colour picked and confirmed recolours the themed parts, tells the receivers, and stays after a restart. */
    @Test
    public void colourRecoloursThemedPartsAndStays() throws Exception {
        // The default colour must show before any pick, so the later RED checks prove a change.
        assertThemed("theme-before", Color.parseColor("#0078D7"));
        menu(R.id.lnl_partial_menu_desktop__color);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Swatch 1 of the colour grid is expected to give RED; the choice applies only once OK is
        // tapped.
        tap(((GridView) dialog.findViewById(R.id.grv_dialog_color__app)).getChildAt(1));
        tap(dialog.findViewById(R.id.btn_dialog_color__ok));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent must carry the app's custom action, which is how the receivers
        // learn of the change.
        assertEquals("vn.ikame.computerlauncher.CUSTOM_INTENT", sent.get(sent.size() - 1).getAction());
        assertThemed("theme-after", RED);
        // Re-running Application.onCreate and starting a new MainActivity simulates a restart, so
        // the colour must come back from storage.
        RuntimeEnvironment.getApplication().onCreate();
        activity = HomeScreenTest.start().get();
        assertThemed("theme-restart", RED);
    }

    /**
     * Each call opens the desktop icon dialog anew, flips the named row and confirms, so two calls
     * restore the original tick.
     */
    private void toggleIcon(String name) throws InterruptedException {
        menu(R.id.lnl_partial_menu_desktop__desktop_icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.grv_dialog_desktop_icon__app), name);
        tap(dialog.findViewById(R.id.btn_dialog_desktop_icon__ok));
    }

    /** Unticked, This PC leaves the desktop; ticked again, it takes the first free cell; the ticked icons never move. */
    @Test
    public void desktopIconsPlaceOnlyNewlyTicked() throws Exception {
        // Expected names of grid cells 0, 4, 8, 12 and 16. Slot 1 is null while This PC is
        // unticked and "This PC" once it is ticked again, proving it returns to the cell it left
        // while the others stay put.
        String[] names = {"User", null, "Search the web", "Recycle Bin", "Folder"};
        for (String thisPc : new String[]{null, "This PC"}) {
            toggleIcon("This PC");
            names[1] = thisPc;
            for (int i = 0; i < names.length; i++) {
                assertEquals(names[i], name(4 * i));
            }
        }
    }

    /** Picks the wallpaper row, answers the activity it starts with result and gives the screen's colour on the empty desktop. */
    private int wallpaper(String row, String action, int result, Intent data) throws Exception {
        menu(R.id.lnl_partial_menu_desktop__wallpaper);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), row);
        // Rows without an action, such as Set default, start no activity; otherwise the started
        // request must carry the action and gets the result and data back.
        if (action != null) {
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(action, asked.getAction());
            shadowOf(activity).receiveResult(asked, result, data);
        }
        return desktopColour("wallpaper-" + row);
    }

    /** The launcher started afresh, as after a reboot: the screen's colour on the empty desktop. */
    private int restarted() throws Exception {
        RuntimeEnvironment.getApplication().onCreate();
        activity = HomeScreenTest.start().get();
        return desktopColour("wallpaper-restart");
    }

    /** The screen's colour on the empty desktop, saved to name.png. */
    private int desktopColour(String name) throws Exception {
        // Grid child 27 is expected to be an empty cell, so its pixel is the wallpaper itself.
        return HomeScreenTest.pixel(HomeScreenTest.screenshot(activity, name), grid().getChildAt(27));
    }

    /**
     * Gallery shows the picked image, kept after a restart, Camera the photo taken, Set
     * default the default wallpaper, also after a restart; a cancelled pick keeps the last.
     */
    @Test
    public void wallpaperRowsChangeTheDesktopBackground() throws Exception {
        // The default wallpaper's pixel, taken before anything is picked and compared again at the
        // end.
        int standard = wallpaper("Set default", null, 0, null);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        // A 1×1 PNG of RED, whose file Uri is returned as the gallery pick.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(new int[]{RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(RED, wallpaper("Gallery", Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image))));
        assertEquals(RED, restarted());
        // A cancelled camera shot must keep the gallery image.
        assertEquals(RED, wallpaper("Camera", MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null));
        // The photo comes back as a Bitmap in the "data" extra, as ACTION_IMAGE_CAPTURE returns it
        // when no output Uri is given.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(new int[]{Color.GREEN}, 1, 1, Bitmap.Config.ARGB_8888));
        assertEquals(Color.GREEN, wallpaper("Camera", MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, photo));
        assertEquals(standard, wallpaper("Set default", null, 0, null));
        assertEquals(standard, restarted());
        // Without this check, the equalities above could pass with a default that equals a test
        // colour.
        assertTrue(standard != RED && standard != Color.GREEN);
    }
}
