/*
 * Calendar decorator that sets the app's my_selector drawable as the selection drawable on every
 * day, since shouldDecorate always returns true. The drawable is loaded once in the constructor,
 * and the same instance is given to all days.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.jaltavia.computerlauncher.win10launcher.R;

public class SelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public SelectorDecorator(Context context) {
        drawable = context.getResources().getDrawable(R.drawable.my_selector);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.setSelectionDrawable(drawable);
    }
}
