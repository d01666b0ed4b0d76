/*
 * Orders BaseItem objects by ascending getSortOrder, and BaseItem.sort uses it for that ordering.
 */
package com.jaltavia.computerlauncher.win10launcher.models;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
    public int compareBySortOrder(BaseItem a, BaseItem b) {
        return a.getSortOrder() < b.getSortOrder() ? -1 : (a.getSortOrder() == b.getSortOrder() ? 0 : 1);
    }

    @Override
    public int compare(Object first, Object second) {
        // The raw Comparator takes Objects, so anything that isn't a BaseItem throws
        // ClassCastException here.
        return this.compareBySortOrder((BaseItem) first, (BaseItem) second);
    }
}
