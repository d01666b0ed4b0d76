/*
 * Realm transaction that removes the ItemInfoRealm rows whose id equals the item's id, using the
 * Realm handed to execute. When no row has that id the results are empty and nothing changes.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

class DeleteItemByIdTransaction implements Realm.Transaction {
    final DatabaseManager manager;
        final BaseItem item;

        DeleteItemByIdTransaction(DatabaseManager instance, BaseItem item) {
            this.manager = instance;
            this.item = item;
        }

        @Override
        public void execute(Realm realm) {
            RealmQuery realmQuery = realm.where(ItemInfoRealm.class).equalTo("id", item.getId());
            RealmResults<ItemInfoRealm> glanceCellRealms = realmQuery.findAll();
            glanceCellRealms.deleteAllFromRealm();
        }
    }
