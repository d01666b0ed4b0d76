/*
 * A drag source: it decides whether a drag may start and learns each drop's outcome.
 */
package com.jaltavia.computerlauncher.win10launcher.dragsupport;

import android.view.View;

public interface DropResultListener {

    boolean isDragEnabled();

    void onItemDropped(View target, boolean succeed);
}
