/*
 * Inserts a list of BaseItems as new ItemInfoRealm rows in one transaction, skipping null entries.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.Realm;

import java.util.List;

class SaveNonNullItemInfosTransaction implements Realm.Transaction {
    final List itemInfos;
    final DatabaseManager realmManager;

    SaveNonNullItemInfosTransaction(DatabaseManager realmManager, List itemInfos) {
        this.realmManager = realmManager;
        this.itemInfos = itemInfos;
    }

    @Override
    public void execute(Realm realm) {
        for (BaseItem itemInfo : (List<BaseItem>) this.itemInfos) {
            if (itemInfo != null) {
                // copyToRealm adds rather than updates. If ItemInfoRealm has a primary key and a
                // row with that key already exists, Realm throws and the transaction ends.
                this.realmManager.realm.copyToRealm(new ItemInfoRealm(itemInfo));
            }
        }
    }
}
