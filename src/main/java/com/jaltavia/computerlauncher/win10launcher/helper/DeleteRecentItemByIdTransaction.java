/*
 * Removes every stored recent-item row that shares the id of the given recent item, inside one
 * Realm transaction.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;

import io.realm.Realm;

class DeleteRecentItemByIdTransaction implements Realm.Transaction {
    final ItemRecentRealm recentItem;
    final DatabaseManager realmManager;

    DeleteRecentItemByIdTransaction(DatabaseManager realmManager, ItemRecentRealm recentItem) {
        this.realmManager = realmManager;
        this.recentItem = recentItem;
    }

    @Override
    public void execute(Realm realm) {
        // Matching is on id alone, so the passed object's other fields play no part; no match
        // deletes nothing.
        realm.where(ItemRecentRealm.class).equalTo("id", this.recentItem.getId()).findAll().deleteAllFromRealm();
    }
}
