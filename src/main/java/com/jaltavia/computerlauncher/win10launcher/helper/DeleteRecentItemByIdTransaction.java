package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;

import io.realm.aw;
import io.realm.ay;

class DeleteRecentItemByIdTransaction implements ay {
    final ItemRecentRealm recentItem;
    final DatabaseManager realmManager;

    DeleteRecentItemByIdTransaction(DatabaseManager realmManager, ItemRecentRealm recentItem) {
        this.realmManager = realmManager;
        this.recentItem = recentItem;
    }

    @Override
    public void a(aw realm) {
        // Selects ItemRecentRealm rows whose "id" equals recentItem.getId(); recentItem must be
        // non-null.
        realm.a(ItemRecentRealm.class).a("id", this.recentItem.getId()).a().a();
    }
}
