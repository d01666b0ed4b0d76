/*
 * Removes every ItemInfoRealm row whose id matches the given app item's id, as a single Realm
 * transaction.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.Realm;

class DeleteItemInfoTransaction implements Realm.Transaction {
    final AppItem appItem;
    final DatabaseManager realmManager;

    DeleteItemInfoTransaction(DatabaseManager realmManager, AppItem appItem) {
        this.realmManager = realmManager;
        this.appItem = appItem;
    }

    @Override
    public void execute(Realm realm) {
        // The AppItem itself is never stored; its id alone picks the rows, and zero matches leaves
        // the store untouched.
        realm.where(ItemInfoRealm.class).equalTo("id", this.appItem.getId()).findAll().deleteAllFromRealm();
    }
}
