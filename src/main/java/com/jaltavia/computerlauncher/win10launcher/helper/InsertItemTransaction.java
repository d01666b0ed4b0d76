/*
 * Realm transaction that converts a BaseItem into a new ItemInfoRealm and copies it in through the
 * manager's realm field. This works because DatabaseManager runs it with executeTransaction on
 * that same instance.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.Realm;

class InsertItemTransaction implements Realm.Transaction {
    final DatabaseManager manager;
    final BaseItem item;

    InsertItemTransaction(DatabaseManager instance, BaseItem item) {
        this.manager = instance;
        this.item = item;
    }

    @Override
    public void execute(Realm realm) {
        ItemInfoRealm itemRealm = new ItemInfoRealm(item);
        this.manager.realm.copyToRealm(itemRealm);
    }
}
