/*
 * Stores one file entry whose name, size and paths are fixed at construction, with only the
 * selected flag changeable afterwards.
 */
package com.jaltavia.computerlauncher.win10launcher.models;

import java.io.File;

/**
 * Describes a file by name, size, path and parent path as given; selected starts false.
 */
public class FileItem {

    private String name;
    private String path;
    private String parentPath;
    private long size;
    private boolean selected;

    public FileItem(String name, long size, String path, String parentPath) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.parentPath = parentPath;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public File getFile() {
        // Builds a new File from the stored path on each call without checking that it exists; a
        // null path makes the File constructor throw NullPointerException.
        return new File(path);
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        // Returns only the name, so anything that renders the item through toString shows the bare
        // name.
        return name;
    }
}
