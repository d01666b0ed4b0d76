/*
 * Drives the launcher's search panel through a started MainActivity under Robolectric, so every
 * test calls open() first to start the activity, tap the taskbar button and cache the field and
 * suggestion list. type() sets the field text, then polls shown() until the first row starts with
 * the typed text or about three seconds pass. shown() advances the paused main looper 20 ms per
 * call before reading the visible rows. Tests then check the suggestions, the orb and links going
 * idle, the web-search and view intents recorded by the shadow application, the orb's recolouring
 * after a broadcast, and the adapter's list handling.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;
import com.jaltavia.computerlauncher.win10launcher.notification.CortanaSearchAdapter;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskBarCortanaPartial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search panel from the started MainActivity, its suggestions answered by the
 * stand-in web server, and the orb's recolouring on a theme change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchPanelTest {
    /**
     * Robolectric's application for this test; its shadow records every started activity, which
     * started() pops in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ViewGroup panels;
    private EditText field;
    private RecyclerView list;

    /** Starts the launcher and opens the search panel from its taskbar button. */
    private void open() throws InterruptedException {
        // The fields below stay null until this runs.
        activity = HomeScreenTest.start().get();
        panels = activity.findViewById(R.id.frl_activity_main__panels);
        tap(R.id.imv_partial_taskbar__cortana);
        // The search panel must be child 0 of the panel layer; the two lookups below find views it
        // inflated.
        assertTrue(panels.getChildAt(0) instanceof TaskBarCortanaPartial);
        field = activity.findViewById(R.id.edt_partial_cortana__search);
        list = activity.findViewById(R.id.rcv_partial_cortana_list__suggest);
    }

    /** Taps after the panels' 200 ms guard and lets the slides run. */
    private void tap(int id) {
        HomeScreenTest.tap(activity.findViewById(id));
    }

    /** Types the text and returns the suggestions shown once the reply for it has come. */
    private List<String> type(String text) throws InterruptedException {
        field.setText(text);
        List<String> shown = shown();
        // Stops once the first row belongs to this prefix, so a list still showing the previous
        // prefix's reply does not count. The loop is capped at 300 rounds, each a 10 ms sleep plus
        // 20 ms of looper time, so a reply that never comes returns whatever is shown rather than
        // hanging.
        for (int i = 0; i < 300 && (shown.isEmpty() || !shown.get(0).startsWith(text)); i++) {
            // A real sleep lets wall-clock time pass between polls; idling the looper only moves
            // its own clock.
            Thread.sleep(10);
            shown = shown();
        }
        return shown;
    }

    /** The rows that the suggestion list shows. */
    private List<String> shown() {
        // Runs the main-looper callbacks due within the next 20 ms, such as list updates, before
        // the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> rows = new ArrayList<>();
        // A hidden list counts as empty even if it still holds children, and only laid-out
        // children are read, not the adapter's full count.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txv_item_search_cortana__result)).getText().toString());
        }
        return rows;
    }

    /**
     * Checks that the orb animation and the three link texts share one visibility: GONE while
     * suggestions show, VISIBLE when idle.
     */
    private void assertIdle(int visibility) {
        for (int id : new int[]{R.id.lnl_partial_cortana_animation, R.id.txv_partial_cortana_choose_1,
                R.id.txv_partial_cortana_choose_2, R.id.txv_partial_cortana_choose_3}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    /**
     * Each call consumes one recorded intent; it returns null once none are left.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Each prefix shows its own suggestions (none kept from the one before, none cut by
     * them), clearing the field brings back the orb and links, offline typing only gives the toast;
     * the button closes the panel.
     */
    @Test
    public void suggestionsFollowEachPrefix() throws Exception {
        open();
        assertEquals(Arrays.asList("weather", "weather today", "weather tomorrow", "weather radar", "wikipedia",
                "what time is it", "world news"), type("w"));
        assertIdle(View.GONE);
        HomeScreenTest.screenshot(activity, "search_suggestions");
        // The exact list shows the second prefix replaced the first: no "w" row survives, and none
        // of the "m" rows is dropped.
        assertEquals(Arrays.asList("maps", "maps near me", "music", "movies", "movie times", "mail"), type("m"));
        // Cleared directly rather than through type(), since no reply is expected to wait for.
        field.setText("");
        assertTrue(shown().isEmpty());
        assertIdle(View.VISIBLE);
        // A null active network makes the device look offline to the panel.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        field.setText("n");
        // It is checked straight after setText with no looper idling, so the text change itself
        // must show the toast.
        assertEquals(app.getString(R.string.connect_internet_fail), ShadowToast.getTextOfLatestToast());
        // Gives 300 ms of wall clock in which a reply could arrive, so the empty list that follows
        // is meaningful.
        Thread.sleep(300);
        assertTrue(shown().isEmpty());
        assertIdle(View.VISIBLE);
        // The same taskbar button closes the panel and leaves the layer empty.
        tap(R.id.imv_partial_taskbar__cortana);
        assertEquals(0, panels.getChildCount());
    }

    /** Enter and a tapped suggestion open a web search for their text, and clear the field. */
    @Test
    public void enterAndSuggestionTapSearchTheWeb() throws Exception {
        open();
        type("m");
        // For "m" the rows are maps, maps near me, music, …, so child 2 is "music".
        list.getChildAt(2).performClick();
        Intent search = started();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("music", search.getStringExtra(SearchManager.QUERY));
        assertEquals("", field.getText().toString());
        type("news");
        // Sends the IME Search action to the field's editor listener, as pressing Enter on the
        // keyboard would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("news", started().getStringExtra(SearchManager.QUERY));
        assertEquals("", field.getText().toString());
    }

    /** Each link opens its store listing in the store app, else its web page. */
    @Test
    public void linksOpenTheirStoreListings() throws Exception {
        open();
        // With activity checking on, starting an intent that no activity resolves fails, so every
        // link must find a target registered by handle().
        shadowOf(app).checkActivities(true);
        // At first only the browser handles http, so the first link falls back to its web page.
        handle(DeviceApplication.BROWSER, "http");
        tap(R.id.txv_partial_cortana_choose_1);
        assertEquals("http://play.google.com/store/apps/details?id=com.ikame.ifindy", started().getDataString());
        // Once a store app handles market: URIs, every link prefers its store listing over the
        // web.
        handle(DeviceApplication.STORE, "market");
        int[] links = {R.id.txv_partial_cortana_choose_1, R.id.txv_partial_cortana_choose_2, R.id.txv_partial_cortana_choose_3};
        String[] apps = {"com.ikame.ifindy", "com.ikame.iplaymusic.mp3player", "vn.ikame.mapswipe"};
        // links[i] and apps[i] pair up by index.
        for (int i = 0; i < links.length; i++) {
            tap(links[i]);
            assertEquals("market://details?id=" + apps[i], started().getDataString());
        }
    }

    /**
     * Registers a VIEW/DEFAULT filter for the scheme on an activity named after the package, so
     * the shadow package manager resolves matching intents to it.
     */
    private void handle(String packageName, String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, packageName + ".Main"), filter);
    }

    /** The orb's ring takes the new theme colour when the theme-change broadcast comes. */
    @Test
    public void themeChangeRecoloursTheOrb() throws Exception {
        open();
        // The colour is saved before the broadcast, so it is already stored when the receiver
        // runs.
        ThemeColors.saveThemeColor(app, "#E81123");
        app.sendBroadcast(new Intent("vn.ikame.computerlauncher.CUSTOM_INTENT"));
        // The broadcast is queued on the main looper and only delivered when it idles.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable ring = activity.findViewById(R.id.rll_partial_cortana_animation__press).getBackground();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Draws the ring at 100×100 and samples (50, 2), near the top edge where the ring is
        // drawn; the pixel must equal the saved colour exactly.
        ring.setBounds(0, 0, 100, 100);
        ring.draw(new Canvas(bitmap));
        assertEquals(Color.parseColor("#E81123"), bitmap.getPixel(50, 2));
    }

    /** Handed its own list, the adapter keeps it. */
    @Test
    public void updateModelsKeepsTheListItIsHanded() {
        ArrayList<GoogleModel> models = new ArrayList<>(Arrays.asList(new GoogleModel("maps", "toolbar")));
        CortanaSearchAdapter adapter = new CortanaSearchAdapter(models, app);
        // The adapter is handed the very list it already holds; with one model, a count of 1 shows
        // the update kept it.
        adapter.updateModels(models);
        assertEquals(1, adapter.getItemCount());
    }
}
