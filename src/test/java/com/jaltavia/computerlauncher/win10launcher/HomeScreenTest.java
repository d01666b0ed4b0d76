/*
 * Starts the launcher the way the system does and checks its first screen by its pixels. start()
 * is shared with FileExplorerTest: it builds MainActivity from a HOME intent, runs it to resumed
 * and drops the activities it starts. screenshot draws the whole window into a bitmap and also
 * saves it as a PNG. pixel reads that bitmap at a view's centre. The test compares the seeded
 * tiles and the taskbar icons against pixels of empty places.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.webservices.StandInWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's start: MainActivity from the HOME intent on a portrait phone screen. It saves the
 * screen, the seeded desktop items and the taskbar shown, to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {

    public static ActivityController<MainActivity> start() {
        // The web server is started before the activity exists, so anything the start requests
        // finds it running.
        StandInWebServer.start();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // and have sizes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        // Runs whatever the start posted to the main looper before the tests read any view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The permission screen the start asks for stays unanswered: the tests see what starts after it.
        shadowOf(controller.get().getApplication()).clearNextStartedActivities();
        return controller;
    }

    public static Bitmap screenshot(Activity activity, String name) throws IOException {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so start must have run before a
        // screenshot.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE, draw renders real pixels, which the pixel checks compare.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless; the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** Taps at a person's pace (the panels ignore taps 200 ms apart by the wall clock) and lets the slides run. */
    public static void tap(View view) {
        try {
            // The looper clock is simulated, but the panels read the wall clock; sleeping 210 ms
            // puts each tap past their 200 ms limit.
            Thread.sleep(210);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // 400 ms of looper time lets the slide animations finish before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    public void startsFromHomeIntent() throws IOException {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertSame(activity, MainActivity.getInstance());
        Bitmap screen = screenshot(activity, "home");
        // The seeded items fill the left column of the 4 x 7 grid, each drawn over the wallpaper.
        GridView grid = activity.findViewById(R.id.grv_partial_desktop__cell);
        // Child 27 is the last of the 4 × 7 = 28 cells, bottom right; it holds no item, so its
        // centre shows the wallpaper.
        int wallpaper = pixel(screen, grid.getChildAt(27));
        for (int i = 0; i < 5; i++) {
            // Child 4 × i is row i of column 0, where the i-th seeded item sits.
            View tile = grid.getChildAt(4 * i);
            assertNotEquals(wallpaper, pixel(screen, ((ViewGroup) tile).getChildAt(0)));
        }
        // The taskbar runs along the bottom, its browser, phone and SMS cells showing their icons.
        View bar = activity.findViewById(R.id.lnl_partial__taskbaraa);
        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        // The taskbar's bottom edge equals the screen's bottom edge.
        assertEquals(screen.getHeight(), xy[1] + bar.getHeight());
        // The recent-app slot holds no icon, so its centre gives the taskbar's own colour to
        // compare against.
        int empty = pixel(screen, activity.findViewById(R.id.rll_partial_taskbar_parent__recent_app));
        int[] cells = {R.id.imv_partial_taskbar__browser, R.id.imv_partial_taskbar__phone, R.id.imv_partial_taskbar__sms};
        for (int cell : cells) {
            assertNotEquals(empty, pixel(screen, activity.findViewById(cell)));
        }
    }

    /** The screen's colour at the middle of view. */
    public static int pixel(Bitmap screen, View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Integer halves: a view 45 px wide at x = 10 is read at x = 10 + 22 = 32.
        return screen.getPixel(xy[0] + view.getWidth() / 2, xy[1] + view.getHeight() / 2);
    }
}
