/*
 * Calendar decorator that matches one chosen day, today until setSelectedDate changes it, and
 * gives that day a size span.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.text.style.RelativeSizeSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class SelectedDayDecorator implements DayViewDecorator {

    private CalendarDay selectedDay = CalendarDay.today();

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // No day is decorated while selectedDay is null.
        return selectedDay != null && day.equals(selectedDay);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        // A relative size of 1f keeps the text at its normal size.
        facade.addSpan(new RelativeSizeSpan(1f));
    }

    public void setSelectedDate(Date date) {
        selectedDay = CalendarDay.from(date);
    }
}
