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
        // The offset is the number of months between the shown month and calendar's, whichever
        // way the pages were turned to get there.
        dateView.monthOffset = (date.getYear() - dateView.calendar.get(Calendar.YEAR)) * 12
                + date.getMonth() - dateView.calendar.get(Calendar.MONTH);
    }
}
