/*
 * Represents a launcher folder holding AppItems, shown with the ic_folder icon whichever
 * constructor built it. The ItemInfoRealm constructor copies the record's id, type, cell, name and
 * container, but not its stored icon name. addItems turns child records into AppItems one at a
 * time.
 */
package com.jaltavia.computerlauncher.win10launcher.models;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import java.util.ArrayList;
import java.util.List;

public class FolderItem extends BaseItem {

    private List<AppItem> items;

    public FolderItem() {
        items = new ArrayList<>();
        setIconName("ic_folder");
        setIconResourceId(R.drawable.ic_folder);
    }

    public FolderItem(ItemInfoRealm itemInfoRealm) {
        items = new ArrayList<>();
        this.id = itemInfoRealm.getId();
        this.itemType = itemInfoRealm.getItem_type();
        setIconName("ic_folder");
        setIconResourceId(R.drawable.ic_folder);
        this.cellX = itemInfoRealm.getCellx();
        this.cellY = itemInfoRealm.getCelly();
        this.name = itemInfoRealm.getName();
        this.container = itemInfoRealm.getContainer();
    }

    /**
     * Returns the backing list itself, so changes made through it change the folder's contents.
     */
    public List<AppItem> getItems() {
        return items;
    }

    public void addItem(AppItem item) {
        this.items.add(item);
    }

    public void addItems(List<ItemInfoRealm> items) {
        for (ItemInfoRealm item : items) {
            // Each child resolves its own drawable resource id through AppItem(ItemInfoRealm);
            // repeated records are added again, not merged.
            AppItem appItem = new AppItem(item);
            this.items.add(appItem);
        }
    }


}
