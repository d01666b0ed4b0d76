package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.aw;
import io.realm.ay;

class DeleteItemInfoTransaction implements ay {
    final AppItem appItem;
    final DatabaseManager realmManager;

    DeleteItemInfoTransaction(DatabaseManager realmManager, AppItem appItem) {
        this.realmManager = realmManager;
        this.appItem = appItem;
    }

    @Override
    public void a(aw realm) {
        // Matches ItemInfoRealm rows whose "id" field equals appItem.getId(); a null appItem
        // throws here.
        realm.a(ItemInfoRealm.class).a("id", this.appItem.getId()).a().a();
    }
}
