// Stand-in for the over-scroll decor library (see README): dragging a ViewPager past its first or
// last page pulls it along at half the finger's distance, and it springs back on release.
package me.everything.android.ui.overscroll;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

public class OverScrollDecoratorHelper {

    /**
     * Returns nothing here, unlike the library, whose method returns the over-scroll decor it
     * installs.
     */
    public static void setUpOverScroll(final ViewPager pager) {
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.setOnTouchListener(new View.OnTouchListener() {
            private float startX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - startX;
                        boolean past = dx > 0 ? !pager.canScrollHorizontally(-1) : !pager.canScrollHorizontally(1);
                        // Follows the finger at half its distance, unlike the library's default
                        // drag ratio of three.
                        pager.setTranslationX(past ? dx / 2 : 0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        pager.animate().translationX(0).setDuration(200);
                        break;
                }
                return false;
            }
        });
    }
}
