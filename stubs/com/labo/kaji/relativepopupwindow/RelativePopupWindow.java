// Stand-in for the relative popup window library (see README): a PopupWindow shown beside an
// anchor view.
package com.labo.kaji.relativepopupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow() {
    }

    /**
     * The context is ignored and the plain PopupWindow constructor runs here, unlike the library,
     * which hands the context on to PopupWindow.
     */
    public RelativePopupWindow(Context context) {
    }

    /**
     * vertPos: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom; horizPos: 0 centre, 1 left
     * of, 2 right of, 3 align left, 4 align right; x and y shift it further. fitInScreen keeps it
     * inside the anchor's window.
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int[] lefts = {at[0] + (anchor.getWidth() - width) / 2, at[0] - width, at[0] + anchor.getWidth(), at[0], at[0] + anchor.getWidth() - width};
        int[] tops = {at[1] + (anchor.getHeight() - height) / 2, at[1] - height, at[1] + anchor.getHeight(), at[1], at[1] + anchor.getHeight() - height};
        int left = lefts[horizPos] + x;
        int top = tops[vertPos] + y;
        if (fitInScreen) {
            View window = anchor.getRootView();
            left = Math.max(0, Math.min(left, window.getWidth() - width));
            top = Math.max(0, Math.min(top, window.getHeight() - height));
        }
        showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, left, top);
    }
}
