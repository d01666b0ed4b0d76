/*
 * Wraps one BaseItem in a new ItemInfoRealm and saves it, overwriting any row with the same
 * primary key.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.Realm;

class SaveItemInfoTransaction implements Realm.Transaction {
    final BaseItem itemInfo;
    final DatabaseManager realmManager;

    SaveItemInfoTransaction(DatabaseManager realmManager, BaseItem itemInfo) {
        this.realmManager = realmManager;
        this.itemInfo = itemInfo;
    }

    @Override
    public void execute(Realm realm) {
        // This uses the manager's realm field, which has to be the realm executing this
        // transaction.
        this.realmManager.realm.copyToRealmOrUpdate(new ItemInfoRealm(this.itemInfo));
    }
}
