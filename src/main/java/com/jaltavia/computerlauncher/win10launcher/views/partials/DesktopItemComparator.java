/*
 * Orders items ascending by getSortOrder, so an order of 2 sorts before 7 and equal orders compare
 * as 0. It uses a three-way comparison, so no subtraction can overflow.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import java.util.Comparator;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;

class DesktopItemComparator implements Comparator<BaseItem> {
    final DesktopPartial partial;

    DesktopItemComparator(DesktopPartial partial) {
        this.partial = partial;
    }

    public int compareItems(BaseItem lhs, BaseItem rhs) {
        return lhs.getSortOrder() < rhs.getSortOrder() ? -1 : lhs.getSortOrder() == rhs.getSortOrder() ? 0 : 1;
    }

    @Override
    public int compare(BaseItem o1, BaseItem o2) {
        return this.compareItems(o1, o2);
    }
}
