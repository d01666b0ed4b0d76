/*
 * A slide-up panel holds a clock, today's date line and a month calendar, and show(), hide() and
 * close() move it over parentView. The constructor inflates the layout, and initViews() wires up
 * the listeners and decorators. After that, calendar stays on the first of the month the view was
 * built in, and MonthChangeListener measures monthOffset against it so that resetToToday() can
 * page back. Tapping a day stores it in selectionStore, which setAccentColor() re-adds after
 * rebuilding the decorators. Opening and closing also report the panel state to MainActivity.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.animations.SimpleAnimations;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.ads.AdEventLogger;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.components.SelectedDayDecorator;
import com.jaltavia.computerlauncher.win10launcher.views.components.SelectorDecorator;
import com.jaltavia.computerlauncher.win10launcher.views.components.TodayDecorator;

import java.util.Calendar;

/**
 * The view is its own click, touch and date-selected listener, so onClick, onTouch and
 * onDateSelected are the entry points for user input.
 */
public class TaskbarDateView extends LinearLayout implements View.OnClickListener, View.OnTouchListener, OnDateSelectedListener {

    /**
     * initViews() moves this to the first of the month and nothing moves it after that, so it is
     * the reference month for monthOffset; it is package-private so MonthChangeListener can read
     * it.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Keeps the tapped day, and setAccentColor() re-adds this same instance after clearing the
     * decorators, so the selection survives a colour change.
     */
    private final SelectedDayDecorator selectionStore = new SelectedDayDecorator();
    private TextClock clock;
    private TextView dateText;
    private LinearLayout rootLayout;
    /**
     * Package-private so the animator listeners can add this view to its container and remove it
     * again.
     */
    ViewGroup parentView;
    /**
     * Time of the last show() call in milliseconds, kept as a double; it starts at 0, so the first
     * call always passes the 200 ms check.
     */
    private double lastToggleTime;
    private Context context;
    private LinearLayout dateLayout;
    private String weekdayName;
    private String monthName;
    private GradientDrawable circleBackground;
    private GradientDrawable selectedBackground;
    private TodayDecorator circleDecorator;
    private SelectorDecorator selectorDecorator;
    private StateListDrawable selectorDrawable;
    private DrawableContainer.DrawableContainerState containerState;
    private Drawable[] childDrawables;
    private GradientDrawable dayBorderFirst;
    private GradientDrawable dayBorderSecond;


    /**
     * Set true by an opening show() and false by hide() or close().
     */
    public boolean expanded;
    // Number of months the calendar has been moved away from the current month
    int monthOffset;
    private MaterialCalendarView calendarView;

    public TaskbarDateView(Context context, ViewGroup parentView) {
        super(context);
        this.context = context;

        this.parentView = parentView;
        LayoutInflater li = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            // The layout is inflated straight into this view, so the findViewById calls in
            // initViews() search the panel's own children.
            li.inflate(R.layout.partial_taskbar_date, this);
        }
        initViews();

    }


    private void initViews() {
        calendarView = this.findViewById(R.id.cdv_task_bar_date);

        clock = this.findViewById(R.id.tc_partial_taskbar__date_time);
        dateLayout = this.findViewById(R.id.lnl_partial_taskbar_date__date);
        dateText = this.findViewById(R.id.tc_partial_taskbar__date);

        rootLayout = this.findViewById(R.id.lnl_patial_taskbar_date__root);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        this.setLayoutParams(params);
        rootLayout.setOnTouchListener(this);
        dateLayout.setOnClickListener(this);
        calendarView.setArrowColor(getResources().getColor(R.color.colorWhite));
        updateDayAndMonthNames();
        // This runs before the next line moves calendar to the first, so the text shows today's
        // day of the month, for example the 17th rather than the 1st.
        dateText.setText(weekdayName + ", " + monthName + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR));

        // From here on calendar is the first of the current month; the selection below and every
        // monthOffset are based on it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendarView.setOnMonthChangedListener(new MonthChangeListener(this));
        calendarView.setSelectedDate(calendar.getTime());
        calendarView.setOnDateChangedListener(this);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);

        circleDecorator = new TodayDecorator(getContext().getResources().getDrawable(R.drawable.circlebackground), getContext());
        selectorDecorator = new SelectorDecorator(getContext());
        calendarView.addDecorator(circleDecorator);
        circleBackground = (GradientDrawable) circleDecorator.getDrawable();
        // The decorator's drawable is cast to GradientDrawable so its fill can take the accent
        // colour; Color.parseColor throws IllegalArgumentException on a string it can't parse.
        circleBackground.setColor(Color.parseColor(ThemeColors.getAccentColor(getContext())));

        selectorDrawable = (StateListDrawable) selectorDecorator.getDrawable();
        containerState = (DrawableContainer.DrawableContainerState) selectorDrawable.getConstantState();
        childDrawables = new Drawable[0];
        if (containerState != null)
            childDrawables = containerState.getChildren();
        // The selector's states are read from its constant state; the casts and indexes expect at
        // least two GradientDrawable children, and each gets a one-pixel accent border.
        dayBorderFirst = (GradientDrawable) childDrawables[0];
        dayBorderSecond = (GradientDrawable) childDrawables[1];
        dayBorderFirst.setStroke(1, Color.parseColor(ThemeColors.getAccentColor(this.getContext())));
        dayBorderSecond.setStroke(1, Color.parseColor(ThemeColors.getAccentColor(this.getContext())));
        selectedBackground = dayBorderFirst;
        calendarView.addDecorators(selectorDecorator, selectionStore);

    }

    /**
     * Calls goToNext() or goToPrevious() once per month of offset, depending on its sign, then clears the count. For
     * example, an offset of -3 means three calls to goToNext().
     */
    private void resetToToday() {
        // Today is selected from a fresh Calendar, because calendar is pinned to the first of its
        // month.
        Calendar month1 = Calendar.getInstance();
        calendarView.setDateSelected(month1.getTime(), true);
        // The count is taken once, before any paging, so the loop runs that many times; for
        // example, an offset of 2 gives two goToPrevious() calls.
        int timesToCall = Math.abs(monthOffset);
        for (int x = 0; x < timesToCall; x++) {
            if (monthOffset < 0)
                calendarView.goToNext();
            else if (monthOffset > 0)
                calendarView.goToPrevious();
        }
        // Zeroed so that the next reset counts from the reference month again.
        monthOffset = 0;
    }

    public void close() {
        // The DismissAnimatorListener removes the panel from parentView when the slide ends, while
        // expanded and MainActivity's flag change at once rather than when the animation finishes.
        SimpleAnimations.slideVertically(this, 100, new DismissAnimatorListener(this), 0, parentView.getHeight());
        expanded = false;
        MainActivity.getInstance().setDatePanelOpen(false);
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

        // The tapped day is stored whether selected is true or false, and invalidateDecorators()
        // makes the calendar redraw its days with the new selection.
        selectionStore.setSelectedDate(date.getDate());
        widget.invalidateDecorators();
    }

    public void setAccentColor(String colorString) {

        // Fresh decorators are built rather than the old ones recoloured, then all of the
        // calendar's decorators are cleared and added back in the same order as in initViews().
        circleDecorator = new TodayDecorator(getContext().getResources().getDrawable(R.drawable.circlebackground), getContext());
        selectorDecorator = new SelectorDecorator(getContext());
        calendarView.removeDecorators();
        calendarView.addDecorator(circleDecorator);
        circleBackground = (GradientDrawable) circleDecorator.getDrawable();
        // Only the today circle uses colorString; the two day borders below take their colour from
        // ThemeColors, as in initViews().
        circleBackground.setColor(Color.parseColor(colorString));

        selectorDrawable = (StateListDrawable) selectorDecorator.getDrawable();
        containerState = (DrawableContainer.DrawableContainerState) selectorDrawable.getConstantState();
        childDrawables = new Drawable[0];
        if (containerState != null)
            childDrawables = containerState.getChildren();
        dayBorderFirst = (GradientDrawable) childDrawables[0];
        dayBorderSecond = (GradientDrawable) childDrawables[1];
        dayBorderFirst.setStroke(1, Color.parseColor(ThemeColors.getAccentColor(this.getContext())));
        dayBorderSecond.setStroke(1, Color.parseColor(ThemeColors.getAccentColor(this.getContext())));
        selectedBackground = dayBorderFirst;
        // selectionStore is the same instance as before, so the tapped day stays marked.
        calendarView.addDecorators(selectorDecorator, selectionStore);

    }

    public void show() {
        // A call within 200 ms of the previous one is ignored, and lastToggleTime is updated on
        // every call, ignored or not, so calls 150 ms apart keep each other ignored.
        double time = System.currentTimeMillis();
        double timeDiff = time - lastToggleTime;
        if (timeDiff > 200) {
            if (!expanded) {
                // The date line is written afresh, so it shows today's date at each opening.
                updateDayAndMonthNames();
                // Today is read from new Calendar instances, because calendar itself now points at
                // the first of a month.
                dateText.setText(weekdayName + ", " + monthName + " " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + ", " + Calendar.getInstance().get(Calendar.YEAR));
                // The two end values are the reverse of close()'s, and ReattachAnimatorListener
                // puts the panel back into parentView when the slide ends.
                SimpleAnimations.slideVertically(this, 100, new ReattachAnimatorListener(this), parentView.getHeight(), 0);
                expanded = true;
                MainActivity.getInstance().setDatePanelOpen(true);
            } else {
                // When the panel is already open, show() doesn't close it; it only logs the event,
                // and the cast needs the constructor's context to be an Activity.
                AdEventLogger.logEvent("ad_close_date", (Activity) context);
            }
        }
        lastToggleTime = System.currentTimeMillis();
    }

    public void hide() {
        // Same slide and state changes as close(), but with a HideAnimatorListener in place of the
        // DismissAnimatorListener.
        SimpleAnimations.slideVertically(this, 100, new HideAnimatorListener(this), 0, parentView.getHeight());
        expanded = false;
        MainActivity.getInstance().setDatePanelOpen(false);
    }

    /**
     * Names today's date. The names are fixed English whatever the locale, and an out-of-range
     * value leaves an empty string.
     */
    public void updateDayAndMonthNames() {
        // Each switch starts from an empty string and reads its own Calendar.getInstance(), and
        // callers then build the date line from the two fields.
        int dayofWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        weekdayName = "";
        switch (dayofWeek) {
            case Calendar.SUNDAY:
                weekdayName += "Sunday";
                break;
            case Calendar.MONDAY:
                weekdayName += "Monday";
                break;
            case Calendar.TUESDAY:
                weekdayName += "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                weekdayName += "Wednesday";
                break;
            case Calendar.THURSDAY:
                weekdayName += "Thursday";
                break;
            case Calendar.FRIDAY:
                weekdayName += "Friday";
                break;
            case Calendar.SATURDAY:
                weekdayName += "Saturday";
                break;
            default:
                break;

        }
        int month = Calendar.getInstance().get(Calendar.MONTH);
        monthName = "";
        switch (month) {
            case Calendar.JANUARY:
                monthName += "January";
                break;
            case Calendar.FEBRUARY:
                monthName += "February";
                break;
            case Calendar.MARCH:
                monthName += "March";
                break;
            case Calendar.APRIL:
                monthName += "April";
                break;
            case Calendar.MAY:
                monthName += "May";
                break;
            case Calendar.JUNE:
                monthName += "June";
                break;
            case Calendar.JULY:
                monthName += "July";
                break;
            case Calendar.AUGUST:
                monthName += "August";
                break;
            case Calendar.SEPTEMBER:
                monthName += "September";
                break;
            case Calendar.OCTOBER:
                monthName += "October";
                break;
            case Calendar.NOVEMBER:
                monthName += "November";
                break;
            case Calendar.DECEMBER:
                monthName += "December";
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Only the date line resets the calendar, and any other view given this listener does
        // nothing.
        if (v == dateLayout) resetToToday();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any finger-down that reaches the root layout hides the panel, and other actions fall
        // through.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hide();
                break;
        }
        // Returning true consumes each event that reaches the root layout itself, so the root's
        // own onTouchEvent never runs for it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches on the panel itself are left to LinearLayout, and the hide-on-touch logic sits
        // on rootLayout instead.
        return super.onTouchEvent(ev);
    }
}
