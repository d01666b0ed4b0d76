package com.prolificinteractive.materialcalendarview.a;

import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Returns the short day-of-week name for a day.
 */
public class b_2 implements WeekDayFormatter {

	private final Calendar calendar;

	public b_2() {
		this(CalendarUtils.getInstance());
	}

	public b_2(Calendar calendar) {
		calendar.get(Calendar.DAY_OF_WEEK);
		this.calendar = calendar;
	}

	@Override
	public CharSequence format(int day) {
		// This moves the calendar shared since construction. Day uses the Calendar constants,
		// SUNDAY 1 through SATURDAY 7.
		calendar.set(Calendar.DAY_OF_WEEK, day);
		return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
	}
}
