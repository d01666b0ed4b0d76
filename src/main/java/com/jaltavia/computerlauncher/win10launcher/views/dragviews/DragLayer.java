package com.jaltavia.computerlauncher.win10launcher.views.dragviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
        return dragController.onKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
     * The grid position under x, y of this layer (row by row, 4 a row), or INVALID_POSITION.
     */
    private int cellAt(int x, int y) {
        return gridView.pointToPosition(x - gridView.getLeft(), y - gridView.getTop());
    }

    /**
     * A free cell, the item's own, or a folder when an app is dragged.
     */
    @Override
    public boolean acceptsDrop(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        int cell = cellAt(x, y);
        if (cell == AdapterView.INVALID_POSITION) {
            return false;
        }
        BaseItem there = (BaseItem) gridView.getItemAtPosition(cell);
        return there == null || there == dragInfo || (there.getItemType() == 2 && ((BaseItem) dragInfo).getItemType() == 1);
    }

    @Override
    public void onDrop(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        int cell = cellAt(x, y);
        BaseItem item = (BaseItem) dragInfo;
        BaseItem there = (BaseItem) gridView.getItemAtPosition(cell);
        if (there != null && there != item) {
            item.setContainer(there.getId());
        } else {
            // The desktop numbers its slots column by column, 7 a column.
            int pos = cell % AppConfig.maxColumns * 7 + cell / AppConfig.maxColumns;
            item.setCellX(pos / 7);
            item.setCellY(pos % 7);
        }
        DatabaseManager.getInstance(getContext()).saveItem(item);
        ((DesktopAdapter) gridView.getAdapter()).reloadItems();
    }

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
