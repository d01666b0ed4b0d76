/*
 * Writes one recent item into Realm, replacing the row with the same primary key if one exists.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;

import io.realm.Realm;

class InsertRecentItemTransaction implements Realm.Transaction {
    final ItemRecentRealm recentItem;
    final DatabaseManager realmManager;

    InsertRecentItemTransaction(DatabaseManager realmManager, ItemRecentRealm recentItem) {
        this.realmManager = realmManager;
        this.recentItem = recentItem;
    }

    @Override
    public void execute(Realm realm) {
        // This goes through the manager's realm field, so that instance must be the one inside a
        // write transaction when this runs.
        this.realmManager.realm.insertOrUpdate(this.recentItem);
    }
}
