/*
 * Pairs a fixed name with a selected flag; the flag starts false and is the only value that can
 * change after construction.
 */
package com.jaltavia.computerlauncher.win10launcher.models.selection;

public class SelectableItem {
    private String name;
    private boolean selected;

    public SelectableItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
