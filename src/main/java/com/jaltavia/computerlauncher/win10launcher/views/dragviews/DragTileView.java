/*
 * Draws a desktop cell as an icon above a shadowed label and keeps three flags. empty blocks
 * dragging, while choose and editMode together drive the selected state. Every drag callback finds
 * the enclosing DragLayer, shifts the point by this tile's offset inside it and passes the call
 * on, so all drop logic lives in the layer. Heights come from the parent grid split into seven
 * rows.
 */
package com.jaltavia.computerlauncher.win10launcher.views.dragviews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DragTarget;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DropResultListener;

/**
 * One cell of the desktop grid: an icon over its name, or nothing. A long press chooses it and
 * drags it; as a drop target it answers as the DragLayer under it does.
 */
public class DragTileView extends LinearLayout implements DropResultListener, DragTarget {
    /**
     * True while the cell shows no item.
     */
    public boolean empty;
    private final ImageView icon;
    private final TextView label;
    private int cellNumber;
    private boolean editMode;
    private boolean choose;

    public DragTileView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_desktop_tile);
        // The icon is a fixed square sized from a dimension resource; the label wraps to at most
        // two centered lines.
        int size = getResources().getDimensionPixelSize(R.dimen.desktop_tile_icon);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(2, 1, 1, Color.BLACK);
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(2);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Seven rows share the grid's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View grid = (View) getParent();
        // Before the grid has a height the given spec is used; on a 700-pixel grid every tile is
        // exactly 100 tall.
        if (grid != null && grid.getHeight() > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(grid.getHeight() / 7, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clears tile's icon, name and item.
     */
    public void setEmpty(DragTileView tile) {
        // This acts on the tile passed in, which need not be this one.
        tile.icon.setImageDrawable(null);
        tile.label.setText(null);
        tile.setTag(null);
        tile.empty = true;
    }

    public void setImageUrl(String url) {
        // Glide loads the image asynchronously into the icon view.
        Glide.with(getContext()).load(url).into(icon);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setCellNumber(int cellNumber) {
        this.cellNumber = cellNumber;
    }

    /**
     * The chosen tile shows as selected while the desktop is in edit mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The tile is selected only while both flags are true, so leaving edit mode clears the
        // look but keeps the choice.
        setSelected(choose && editMode);
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * One tile of the grid is chosen at a time.
     */
    public void setChoose(boolean choose) {
        // Choosing clears every tile in the parent grid first, this one included; those calls pass
        // false, so they do not recurse further.
        if (choose && getParent() instanceof ViewGroup) {
            ViewGroup grid = (ViewGroup) getParent();
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i) instanceof DragTileView) {
                    ((DragTileView) grid.getChildAt(i)).setChoose(false);
                }
            }
        }
        this.choose = choose;
        setSelected(choose && editMode);
    }

    /**
     * Lights the tile up as the folder a dragged app would go into.
     */
    public void setShowBackground(boolean show) {
        // This uses the activated state, separate from the selected state that choosing drives.
        setActivated(show);
    }

    @Override
    public boolean isDragEnabled() {
        return !empty;
    }

    /**
     * The DragLayer has moved the item and the grid is redrawn from the store, so the tile itself
     * has nothing left to do.
     */
    @Override
    public void onItemDropped(View target, boolean succeed) {
    }

    private DragLayer layer() {
        ViewParent parent = getParent();
        // The tile must sit somewhere inside a DragLayer; the walk has no other stop.
        while (!(parent instanceof DragLayer)) {
            parent = parent.getParent();
        }
        return (DragLayer) parent;
    }

    /**
     * x (0) and y (1) of this tile within the DragLayer.
     */
    private int offset(int axis) {
        int[] tile = new int[2];
        int[] layer = new int[2];
        getLocationOnScreen(tile);
        layer().getLocationOnScreen(layer);
        // Screen positions are subtracted: a tile at (300, 500) in a layer at (0, 80) is at (300,
        // 420) within the layer.
        return tile[axis] - layer[axis];
    }

    @Override
    public void onDrop(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        // DragLayer maps points in its own coordinates, so the tile's offset is added before the
        // call goes on.
        layer().onDrop(source, x + offset(0), y + offset(1), xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    public void onDragEnter(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        layer().onDragEnter(source, x + offset(0), y + offset(1), xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    public void onDragMove(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        layer().onDragMove(source, x + offset(0), y + offset(1), xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    public void onDragExit(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        layer().onDragExit(source, x + offset(0), y + offset(1), xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    public boolean acceptsDrop(DropResultListener source, int x, int y, int xOffset, int yOffset, DragShadowView dragView, Object dragInfo) {
        // Acceptance follows the layer's rule for the shifted point, so a tile never refuses a
        // drop on its own.
        return layer().acceptsDrop(source, x + offset(0), y + offset(1), xOffset, yOffset, dragView, dragInfo);
    }
}
