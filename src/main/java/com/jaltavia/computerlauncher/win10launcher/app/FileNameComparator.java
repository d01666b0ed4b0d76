/*
 * Orders file items by name, ignoring case, by lowercasing both names in the default locale before
 * comparing them.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import com.jaltavia.computerlauncher.win10launcher.models.FileItem;

import java.util.Comparator;

final class FileNameComparator implements Comparator<FileItem> {

    @Override
    public int compare(FileItem lhs, FileItem rhs) {
        return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
    }
}
