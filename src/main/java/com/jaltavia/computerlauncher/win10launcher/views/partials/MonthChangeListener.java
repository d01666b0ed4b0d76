package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;

/**
 * Keeps TaskbarDateView.monthOffset up to date so resetToToday can undo the paging.
 */
class MonthChangeListener implements OnMonthChangedListener {
    final TaskbarDateView dateView;

    MonthChangeListener(TaskbarDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // The year is compared first, so a change across a year boundary still counts. Each event
        // moves the count by one, and a month equal to calendar's leaves it unchanged.
        if (date.getYear() == dateView.calendar.get(Calendar.YEAR)) {
            if (date.getMonth() < dateView.calendar.get(Calendar.MONTH)) {
                dateView.monthOffset--;
            } else if (date.getMonth() > dateView.calendar.get(Calendar.MONTH)) {
                dateView.monthOffset++;
            }
        } else if (date.getYear() < dateView.calendar.get(Calendar.YEAR)) {
            dateView.monthOffset--;
        } else if (date.getYear() > dateView.calendar.get(Calendar.YEAR)) {
            dateView.monthOffset++;
        }
    }
}
