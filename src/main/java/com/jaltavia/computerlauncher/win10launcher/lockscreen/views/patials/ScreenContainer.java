/*
 * Empty RelativeLayout used as the first pager page when the lock is on and no password is set.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import android.content.Context;
import android.widget.RelativeLayout;

public class ScreenContainer extends RelativeLayout {
    public ScreenContainer(Context context) {
        super(context);
    }
}
