/*
 * Sits above the desktop grid, sends all input to a DragController, and acts as the drop target. A
 * point is mapped to a column-major slot, and the slot to the grid's row-major adapter position. A
 * drop then either files the item into the item found there or gives it new cell coordinates, and
 * the item is saved before the adapter reloads. setDragController and setGridView must both be
 * called before events or drops arrive, since every method uses them unguarded.
 */
package com.jaltavia.computerlauncher.win10launcher.views.dragviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.jaltavia.computerlauncher.win10launcher.controllers.DragController;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DragTarget;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DropResultListener;
import com.jaltavia.computerlauncher.win10launcher.grid.AppConfig;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.notification.DesktopAdapter;

/**
 * The layer over the desktop grid. It hands every touch and key event to the DragController and,
 * as its drop target, moves the dragged item to the cell under the finger or into the folder
 * there, in the store too.
 */
public class DragLayer extends FrameLayout implements DragTarget {
    private DragController dragController;
    private GridView gridView;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The controller sees keys first; normal dispatch runs only when the controller leaves the
        // key unconsumed.
        return dragController.onKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Whether the drag takes the gesture from the children is the controller's decision alone.
        return dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController.dispatchUnhandledMove(focused, direction);
    }

    /**
     * The slot under x, y of this layer, counted column by column as the desktop numbers its
     * cells (7 a column), or -1 off the grid. The cells split the grid evenly, 4 across and 7 down.
     */
    private int slotAt(int x, int y) {
        x -= gridView.getLeft();
        y -= gridView.getTop();
        // Points are made relative to the grid first. A point exactly on the right or bottom edge
        // counts as off the grid, which keeps the column below maxColumns and the row below 7.
        if (x < 0 || y < 0 || x >= gridView.getWidth() || y >= gridView.getHeight()) {
            return -1;
        }
        // The integer math runs left to right: on a 400 by 700 grid with 4 columns, x 250 and y
        // 320 give 250*4/400 = 2, times 7 is 14, plus 320*7/700 = 3, so slot 17.
        return x * AppConfig.maxColumns / gridView.getWidth() * 7 + y * 7 / gridView.getHeight();
    }

    /**
     * The item shown in slot pos; the grid lays its cells out row by row.
     */
    private BaseItem itemAt(int pos) {
        // Slot 17 (column 2, row 3) becomes adapter position 3*4 + 2 = 14.
        return (BaseItem) gridView.getItemAtPosition(pos % 7 * AppConfig.maxColumns + pos / 7);
    }

    /**
     * A free cell, the item's own, or a folder when an app is dragged.
     */
    @Override
    public boolean acceptsDrop(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        int pos = slotAt(x, y);
        if (pos < 0) {
            return false;
        }
        BaseItem there = itemAt(pos);
        // Short-circuiting means dragInfo is cast only when a type 2 item sits there.
        return there == null || there == dragInfo || (there.getItemType() == 2 && ((BaseItem) dragInfo).getItemType() == 1);
    }

    /**
     * The item goes into the folder under the finger, or to that cell: column pos / 7, row pos % 7.
     */
    @Override
    public void onDrop(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        int pos = slotAt(x, y);
        BaseItem item = (BaseItem) dragInfo;
        BaseItem there = itemAt(pos);
        // Any other item under the finger takes this one in: that item's id becomes the dragged
        // item's container.
        if (there != null && there != item) {
            item.setContainer(there.getId());
        } else {
            // Slot 17 gives cellX 2 and cellY 3.
            item.setCellX(pos / 7);
            item.setCellY(pos % 7);
        }
        // The item is saved before the reload, so the redrawn grid reads the new placement.
        DatabaseManager.getInstance(getContext()).saveItem(item);
        ((DesktopAdapter) gridView.getAdapter()).reloadItems();
    }

    /**
     * Hover callbacks do nothing here; only acceptsDrop and onDrop act.
     */
    @Override
    public void onDragEnter(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
    }

    @Override
    public void onDragMove(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
    }

    @Override
    public void onDragExit(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
    }
}
