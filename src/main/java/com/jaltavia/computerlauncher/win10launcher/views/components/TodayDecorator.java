/*
 * Calendar decorator that marks the current day with the supplied background drawable and white
 * text. shouldDecorate compares against CalendarDay.today() on every call, so the marked day
 * follows the date whenever the calendar re-runs its decorators.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class TodayDecorator implements DayViewDecorator {

    private Drawable drawable;
    private Context context;

    public TodayDecorator(Drawable drawable, Context context) {
        this.drawable = drawable;
        this.context = context;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.setBackgroundDrawable(drawable);
        facade.addSpan(new ForegroundColorSpan(Color.WHITE));
        // A relative size of 1f leaves the day's text size unchanged.
        facade.addSpan(new RelativeSizeSpan(1f));
    }
}
