package com.prolificinteractive.materialcalendarview.a;

import java.util.Calendar;
import java.util.Locale;

/**
 * Returns the short day-of-week name for a day.
 */
public class b_2 implements h {

	private final Calendar calendar;

	public b_2() {
		this(com.prolificinteractive.materialcalendarview.h.a());
	}

	public b_2(Calendar calendar) {
		calendar.get(Calendar.DAY_OF_WEEK);
		this.calendar = calendar;
	}

	@Override
	public CharSequence a(int day) {
		// This moves the calendar shared since construction. Day uses the Calendar constants,
		// SUNDAY 1 through SATURDAY 7.
		calendar.set(Calendar.DAY_OF_WEEK, day);
		return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
	}
}
