/*
 * Hears of each drop a target accepted, with the source, the target and the dragged payload.
 */
package com.jaltavia.computerlauncher.win10launcher.controllers;

import com.jaltavia.computerlauncher.win10launcher.dragsupport.DragTarget;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DropResultListener;

public interface DropListener {
    void onDrop(DropResultListener dragSource, DragTarget dropTarget, Object dragInfo);
}
