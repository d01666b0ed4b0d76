package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;

import io.realm.aw;
import io.realm.ay;

import java.util.List;

class SaveNonNullItemInfosTransaction implements ay {
    final List itemInfos;
    final DatabaseManager realmManager;

    SaveNonNullItemInfosTransaction(DatabaseManager realmManager, List itemInfos) {
        this.realmManager = realmManager;
        this.itemInfos = itemInfos;
    }

    @Override
    public void a(aw realm) {
        for (BaseItem itemInfo : (List<BaseItem>) this.itemInfos) {
            // Null entries are skipped; every other element must be a BaseItem and is wrapped in a
            // new ItemInfoRealm.
            if (itemInfo != null) {
                this.realmManager.realm.c(new ItemInfoRealm(itemInfo));
            }
        }
    }
}
