/*
 * Holds the fields shared by launcher grid entries: id, name, icon name and resource id,
 * container, item type, checked and selected flags, and a grid cell. The cell is stored as cellX
 * and cellY. setIndex and getIndex convert the cell to and from a single row-major index using
 * AppConfig.maxColumns. getSortOrder gives a separate key that ItemPositionComparator uses when
 * sort runs.
 */
package com.jaltavia.computerlauncher.win10launcher.models;

import com.jaltavia.computerlauncher.win10launcher.grid.AppConfig;

import java.util.ArrayList;
import java.util.Collections;

public class BaseItem {

    protected String id;
    protected int iconResourceId;
    protected String iconName;
    protected String name;
    protected int cellX;
    protected int cellY;
    protected int itemType;
    private boolean selected;
    protected String container;
    protected boolean checked;
    protected long date;

    /**
     * Sorts the items by their sort order.
     */
    public static void sort(ArrayList<BaseItem> items) {
        // Sorts the list in place; Collections.sort is stable, so items with equal sort orders
        // keep their current relative order.
        Collections.sort(items, new ItemPositionComparator());
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getId() {
        return id;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    /**
     * Row-major split: with maxColumns 4, index 9 gives cellX 9 % 4 = 1 and cellY 9 / 4 = 2, and
     * getIndex turns that back into 2 * 4 + 1 = 9.
     */
    public void setIndex(int index) {
        this.cellX = index % AppConfig.maxColumns;
        this.cellY = index / AppConfig.maxColumns;
    }

    public String getIconName() {
        return iconName;
    }

    public String getName() {
        return name;
    }

    public int getCellX() {
        return cellX;
    }

    public int getCellY() {
        return cellY;
    }

    public int getItemType() {
        return itemType;
    }

    public String getContainer() {
        return container;
    }

    public int getIndex() {
        return cellY * AppConfig.maxColumns + cellX;
    }

    // Orders items column by column.
    public int getSortOrder() {
        // For example, cellX 1 and cellY 2 give 1 * 7 + 2 = 9, and cellX 0 and cellY 6 give 6,
        // which sorts ahead of it.
        return cellX * 7 + cellY;
    }

    public boolean isChecked() {
        return checked;
    }
}
