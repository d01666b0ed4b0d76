// Stand-in for the relative popup window library under the name the pin popups use (see README):
// the same PopupWindow shown beside an anchor as com.c.a.a.a.
package com.anchored.popup.window;

import android.content.Context;
import android.view.View;

public class AnchoredPopupWindow extends com.c.a.a.a {

    public AnchoredPopupWindow() {
    }

    public AnchoredPopupWindow(Context context) {
    }

    /** showOnAnchor: the positions of com.c.a.a.a.a. */
    public void showAtAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        a(anchor, vertPos, horizPos, x, y, fitInScreen);
    }

    @Override
    public void show(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        showAtAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
    }
}
