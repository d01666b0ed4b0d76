/*
 * Contract a drop target implements. DragController hit-tests it with the last four methods, which
 * match View's, in screen coordinates. It then calls enter, move, exit, acceptsDrop and drop with
 * the target-local point, the touch offset inside the dragged view, the shadow and the payload.
 */
package com.jaltavia.computerlauncher.win10launcher.dragsupport;

import android.graphics.Rect;

import com.jaltavia.computerlauncher.win10launcher.views.dragviews.DragShadowView;

public interface DragTarget {
    void onDrop(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo);

    void onDragEnter(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo);

    void onDragMove(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo);

    /**
     * Also called just before acceptsDrop when the finger lifts over this target.
     */
    void onDragExit(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo);

    boolean acceptsDrop(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo);

    void getHitRect(Rect hitRect);

    void getLocationOnScreen(int[] location);

    int getLeft();

    int getTop();
}
