/*
 * Saves a list of BaseItems as ItemInfoRealm rows in one transaction, wrapping each item in a new
 * ItemInfoRealm and upserting it by primary key.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;

class SaveItemInfosTransaction implements Realm.Transaction {
    final ArrayList itemInfos;
    final DatabaseManager realmManager;

    SaveItemInfosTransaction(DatabaseManager realmManager, ArrayList itemInfos) {
        this.realmManager = realmManager;
        this.itemInfos = itemInfos;
    }

    @Override
    public void execute(Realm realm) {
        Iterator it = this.itemInfos.iterator();
        while (it.hasNext()) {
            // Items are written in list order, so when two share a key the later one is what stays
            // stored; null elements are not filtered out before the constructor.
            this.realmManager.realm.copyToRealmOrUpdate(new ItemInfoRealm((BaseItem) it.next()));
        }
    }
}
