/*
 * Realm transaction that clears every recent entry sharing the given entry's item_type, not just
 * that entry. For example, an entry of type 5, the type getRecentItems lists, removes every row
 * getRecentItems would return.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

class DeleteRecentByTypeTransaction implements Realm.Transaction {
    final DatabaseManager manager;
    final ItemRecentRealm recent;

    DeleteRecentByTypeTransaction(DatabaseManager instance, ItemRecentRealm recentRealm) {
        this.manager = instance;
        this.recent = recentRealm;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery realmQuery = realm.where(ItemRecentRealm.class).equalTo("item_type", Integer.valueOf(recent.getItem_type()));
        RealmResults<ItemRecentRealm> glanceCellRealms = realmQuery.findAll();
        glanceCellRealms.deleteAllFromRealm();
    }
}
