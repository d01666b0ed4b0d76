/*
 * Drives the launcher's taskbar calendar panel and the start menu's weather tile through
 * Robolectric, starting MainActivity with HomeScreenTest.start and tapping through
 * HomeScreenTest.tap so the panels' tap spacing and slide animations run. The calendar helpers
 * walk MaterialCalendarView's children by index: child 0 is the header row, with the title at 1
 * and the next arrow at 2, and child 1 is the pager, whose on-screen page is found by window
 * position. The weather tests feed a location fix to the shadow LocationManager, open the start
 * menu, and poll the DatabaseManager store until a fetched record appears. They then compare that
 * record with what the tile shows. Each test must call start() before any view helper, because
 * activity and panels are only set there.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherCurrentRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarDateView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar panel and the start menu's weather tile, from the started
 * MainActivity. The calendar's screenshot is saved as target/screens/calendar_today.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalendarWeatherTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed by Robolectric: weatherAt feeds fixes into it, and the weather test counts the
     * update listeners still registered on it.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private MainActivity activity;
    private ViewGroup panels;

    /**
     * The panels container is where opened panels are added; the close test expects it to be empty
     * afterwards.
     */
    private void start() {
        activity = HomeScreenTest.start().get();
        panels = activity.findViewById(R.id.frl_activity_main__panels);
    }

    /** Taps at a person's pace (the panels ignore taps 200 ms apart by the wall clock) and lets the slides run. */
    private void tap(View view) {
        HomeScreenTest.tap(view);
    }

    /**
     * The calendar view is only found once the date/time clock has been tapped and the panel has
     * slid in, so the lookup must follow the tap.
     */
    private MaterialCalendarView openCalendar() throws InterruptedException {
        tap(activity.findViewById(R.id.tc_partial_taskbar__date_time));
        return activity.findViewById(R.id.cdv_task_bar_date);
    }

    private String title(MaterialCalendarView calendar) {
        // The title is the second child of the calendar's first child, the header row; if
        // MaterialCalendarView orders its children differently, this index path breaks.
        return ((TextView) ((ViewGroup) calendar.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static String monthTitle(Calendar month) {
        // Formats the month name and four-digit year in the default locale, the same way the
        // calendar title is expected to read.
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
    }

    /** The day cells of the month on screen, once the pages have settled. */
    private List<CheckedTextView> days(MaterialCalendarView calendar) {
        // The pager also holds the neighbouring months. computeScroll finishes any pending scroll
        // so the positions are final, and only cells that lie within the pager's horizontal span
        // in window coordinates are counted.
        View pager = calendar.getChildAt(1);
        pager.computeScroll();
        int[] page = new int[2];
        pager.getLocationInWindow(page);
        List<CheckedTextView> days = new ArrayList<>();
        collect(pager, page[0], page[0] + pager.getWidth(), days);
        return days;
    }

    private void collect(View view, int left, int right, List<CheckedTextView> days) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // A cell counts only if both its left and right edges fall inside [left, right], which
        // excludes partly visible cells of an adjacent page. The recursion continues into the
        // children whether or not this view matched.
        if (view instanceof CheckedTextView && xy[0] >= left && xy[0] + view.getWidth() <= right) {
            days.add((CheckedTextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), left, right, days);
        }
    }

    /**
     * Returns the first cell on the settled page whose text equals number, or null if the page has
     * none.
     */
    private CheckedTextView day(MaterialCalendarView calendar, String number) {
        for (CheckedTextView day : days(calendar)) {
            if (day.getText().toString().equals(number)) return day;
        }
        return null;
    }

    private Intent started() {
        // Pops the next activity intent recorded by the shadow application, or null when none is
        // queued; each call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The clock opens the calendar on this month, today circled in the accent colour; a touch on the panel closes it. */
    @Test
    public void clockOpensThisMonthWithTodayMarkedAndATouchClosesIt() throws Exception {
        // The accent colour is saved before start so that the activity reads it when it builds the
        // calendar.
        ThemeColors.saveThemeColor(app, "#E81123");
        start();
        MaterialCalendarView calendar = openCalendar();
        assertEquals(monthTitle(Calendar.getInstance()), title(calendar));
        Bitmap screen = HomeScreenTest.screenshot(activity, "calendar_today");
        CheckedTextView today = null;
        for (CheckedTextView day : days(calendar)) {
            CharSequence text = day.getText();
            // Today must be the only cell that carries a ForegroundColorSpan; assertNull fails as
            // soon as a second one is found.
            if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0) {
                assertNull(today);
                today = day;
            }
        }
        // If no span was found, today is still null and this line throws, which fails the test.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), today.getText().toString());
        int[] xy = new int[2];
        today.getLocationInWindow(xy);
        // Samples the screenshot at the centre column a quarter of the way down the cell, where
        // the accent mark around today is expected, rather than at the centre where the digit is
        // drawn.
        assertEquals(Color.parseColor("#E81123"), screen.getPixel(xy[0] + today.getWidth() / 2, xy[1] + today.getHeight() / 4));
        // A bare ACTION_DOWN at (5, 5) on the panel root acts as the closing touch. The 400 ms of
        // looper time lets the slide-out finish before the container is checked for emptiness.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.lnl_patial_taskbar_date__root)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, panels.getChildCount());
    }

    /** Opened once the day has changed (here the device moved a day ahead), the date line shows the new day. */
    @Test
    public void dateLineShowsTheNewDay() throws Exception {
        // The default time zone is global to the JVM, so the finally block restores it for the
        // tests that run later.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Etc/GMT+12 is twelve hours behind UTC and Etc/GMT-14 is fourteen hours ahead.
            // Switching from one to the other between start and open therefore pushes local time
            // 26 hours forward, so the day always changes.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            start();
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            openCalendar();
            // The expected text uses US English and the full weekday-and-month pattern in the zone
            // now in force, so the date line must be recomputed when the calendar opens rather
            // than kept from start.
            assertEquals(new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date()),
                    ((TextView) activity.findViewById(R.id.tc_partial_taskbar__date)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The arrow pages to the next month and a tapped day is selected. */
    @Test
    public void pagingChangesTheTitleAndATappedDayIsSelected() throws Exception {
        start();
        MaterialCalendarView calendar = openCalendar();
        // Child 2 of the header row is the next-month arrow.
        tap(((ViewGroup) calendar.getChildAt(0)).getChildAt(2));
        Calendar next = Calendar.getInstance();
        // The day is set to 15 before adding a month so that next names the date of the tapped
        // "15" cell and never needs clamping; from the 31st, adding a month into a 30-day month
        // would clamp the day.
        next.set(Calendar.DAY_OF_MONTH, 15);
        next.add(Calendar.MONTH, 1);
        assertEquals(monthTitle(next), title(calendar));
        CheckedTextView fifteenth = day(calendar, "15");
        tap(fifteenth);
        assertTrue(fifteenth.isChecked());
        assertEquals(CalendarDay.from(next), calendar.getSelectedDate());
    }

    /** After paging forward, back and forward again, the date header returns to today's month. */
    @Test
    public void dateHeaderReturnsToTodaysMonth() throws Exception {
        start();
        MaterialCalendarView calendar = openCalendar();
        // These three page moves leave the calendar one month ahead of today.
        calendar.goToNext();
        calendar.goToPrevious();
        calendar.goToNext();
        // Tapping the date header must bring the calendar back to today's month and select today.
        tap(activity.findViewById(R.id.lnl_partial_taskbar_date__date));
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.MONTH), calendar.getCurrentDate().getMonth());
        assertEquals(today.get(Calendar.YEAR), calendar.getCurrentDate().getYear());
        assertTrue(calendar.getSelectedDates().contains(CalendarDay.today()));
    }

    /** A long press on the clock and the start menu's date tile open the date settings. */
    @Test
    public void clockLongPressAndDateTileOpenDateSettings() throws Exception {
        start();
        activity.findViewById(R.id.tc_partial_taskbar__date_time).performLongClick();
        // Each started() call consumes one intent, so the second check sees only the intent fired
        // by the date tile.
        assertEquals(Settings.ACTION_DATE_SETTINGS, started().getAction());
        tap(activity.findViewById(R.id.imv_partial_taskbar__start));
        tap(activity.findViewById(R.id.lnl_partial_taskbar__date));
        assertEquals(Settings.ACTION_DATE_SETTINGS, started().getAction());
    }

    private List<WeatherCurrentRealm> stored() {
        // The store is re-read on every call, so the polling in weatherAt sees new inserts.
        return DatabaseManager.getInstance(app).getWeatherData();
    }

    private String tile(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Puts the device at lat, lon, opens the start menu and waits for the weather the tile shows. */
    private WeatherCurrentRealm weatherAt(double lat, double lon) throws InterruptedException {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // Delivers the fix to the registered location listeners.
        shadowOf(locations).simulateLocation(location);
        tap(panels);
        tap(activity.findViewById(R.id.imv_partial_taskbar__start));
        // The fetch completes off the main thread, so the loop alternates idling the main looper
        // with 10 ms sleeps, for up to 500 rounds. If nothing has been stored by then, get(0)
        // throws and the test fails.
        for (int i = 0; i < 500 && stored().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        WeatherCurrentRealm weather = stored().get(0);
        // Only the latitude is compared, to within 1e-9, which ties the stored record to this
        // particular fix.
        assertEquals(lat, weather.getLat_weather(), 1e-9);
        assertEquals(weather.getDescription(), tile(R.id.txv_partial_taskbar_start__state_weather));
        // The tile shows the stored temperature string followed by a superscript zero and "C".
        assertEquals(weather.getTemperature() + "\u2070C", tile(R.id.txv_partial_taskbar_start__temp_weather));
        assertNotNull(((ImageView) activity.findViewById(R.id.imv_partial_taskbar_start__state_weather)).getDrawable());
        return weather;
    }

    /**
     * Opening the start menu fetches and stores the weather at the device's location, which
     * the tile shows in °C; a fix lets go of the location updates that the earlier opens asked for.
     */
    @Test
    public void startMenuShowsTheWeatherAtTheDevicesLocation() throws Exception {
        start();
        WeatherCurrentRealm equator = weatherAt(-0.3, 36.1);
        double celsius = Double.parseDouble(equator.getTemperature());
        assertTrue(celsius > 20 && celsius < 35);
        // The store must be emptied before the second call, because weatherAt reads element 0 and
        // stops polling as soon as anything is stored.
        DatabaseManager.getInstance(app).clearAll();
        WeatherCurrentRealm north = weatherAt(69.6, 18.9);
        // The northern reading must be more than 10 degrees colder than the equatorial one: for
        // example, 27 at the equator requires a reading below 17.
        assertTrue(Double.parseDouble(north.getTemperature()) < celsius - 10);
        assertEquals(1, stored().size());
        // By this point two start-menu opens have asked for updates, so exactly one remaining
        // listener shows that an earlier request was removed.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
    }

    /** The weather tile opens the weather app. */
    @Test
    public void weatherTileOpensTheWeatherApp() throws Exception {
        DeviceApplication.install(app, "com.example.weather", "Weather");
        start();
        tap(activity.findViewById(R.id.imv_partial_taskbar__start));
        tap(activity.findViewById(R.id.lnl_partial_taskbar__start_weather));
        assertEquals("com.example.weather", started().getComponent().getPackageName());
    }

    /**
     * Without a location the tile keeps its stored weather, stale as it is: with location off a
     * toast asks for it, and a provider with no fix asks the service for nothing.
     */
    @Test
    public void withoutALocationTheTileKeepsItsStoredWeather() throws Exception {
        // Seeds one record whose latitude is 10, description "Foggy" and temperature "7", matching
        // the values asserted below.
        DatabaseManager.getInstance(app).insertWeather(new WeatherCurrentRealm(0, "fog", 0, 10, 20, "7", "Foggy"));
        // Location is off at start, which produces the toast. It is then turned on with GPS
        // enabled but no fix simulated, so opening the start menu must leave the stored record in
        // place.
        shadowOf(locations).setLocationEnabled(false);
        start();
        assertEquals("You can turn on network", ShadowToast.getTextOfLatestToast());
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(activity.findViewById(R.id.imv_partial_taskbar__start));
        assertEquals(1, stored().size());
        assertEquals(10, stored().get(0).getLat_weather(), 0);
        assertEquals("Foggy", tile(R.id.txv_partial_taskbar_start__state_weather));
        assertEquals("7\u2070C", tile(R.id.txv_partial_taskbar_start__temp_weather));
    }
}
