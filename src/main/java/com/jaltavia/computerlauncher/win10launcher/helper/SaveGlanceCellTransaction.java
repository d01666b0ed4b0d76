/*
 * A Realm.Transaction that holds one glance cell and the DatabaseManager it came from. When Realm
 * runs execute inside a write transaction, the cell is inserted, or updated if a row with its
 * primary key already exists.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;

import io.realm.Realm;

class SaveGlanceCellTransaction implements Realm.Transaction {
    final GlanceCellRealm glanceCell;
    final DatabaseManager realmManager;

    SaveGlanceCellTransaction(DatabaseManager realmManager, GlanceCellRealm glanceCell) {
        this.realmManager = realmManager;
        this.glanceCell = glanceCell;
    }

    @Override
    public void execute(Realm realm) {
        // Hands the held cell to realmManager.realm.copyToRealmOrUpdate, the same call SaveGlanceCellsTransaction
        // makes for each cell.
        this.realmManager.realm.copyToRealmOrUpdate(this.glanceCell);
    }
}
