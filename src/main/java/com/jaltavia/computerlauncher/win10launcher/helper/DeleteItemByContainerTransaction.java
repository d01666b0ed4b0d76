/*
 * Realm transaction that deletes every ItemInfoRealm row whose container equals the given item's
 * container. Every row sharing that container is removed, not only the item itself. It queries the
 * Realm passed to execute; the stored manager is not read.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

class DeleteItemByContainerTransaction implements Realm.Transaction {
        final DatabaseManager manager;
        final BaseItem item;

        DeleteItemByContainerTransaction(DatabaseManager instance, BaseItem item) {
            this.manager = instance;
            this.item = item;
        }

        @Override
        public void execute(Realm realm) {
            RealmQuery realmQuery = realm.where(ItemInfoRealm.class).equalTo("container", item.getContainer());
            RealmResults<ItemInfoRealm> glanceCellRealms = realmQuery.findAll();
            glanceCellRealms.deleteAllFromRealm();
        }
    }
