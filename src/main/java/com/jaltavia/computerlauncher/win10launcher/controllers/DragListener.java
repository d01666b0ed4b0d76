/*
 * Hears when a drag starts, with source, payload and flag, and when it ends.
 */
package com.jaltavia.computerlauncher.win10launcher.controllers;

import com.jaltavia.computerlauncher.win10launcher.dragsupport.DropResultListener;

public interface DragListener {
    void onDragStarted(DropResultListener dragSource, Object dragObject, int dragAction);

    void onDragCancelled();
}
