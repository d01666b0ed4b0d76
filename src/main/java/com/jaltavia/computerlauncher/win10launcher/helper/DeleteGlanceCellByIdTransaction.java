/*
 * Deletes, inside one Realm write transaction, every stored glance cell whose id equals the id of
 * the cell passed in.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;

import io.realm.Realm;

class DeleteGlanceCellByIdTransaction implements Realm.Transaction {
    final GlanceCellRealm glanceCell;
    final DatabaseManager realmManager;

    DeleteGlanceCellByIdTransaction(DatabaseManager realmManager, GlanceCellRealm glanceCell) {
        this.realmManager = realmManager;
        this.glanceCell = glanceCell;
    }

    @Override
    public void execute(Realm realm) {
        // Only the passed cell's id is read. If no row matches, deleteAllFromRealm removes
        // nothing, and if several rows share that id they are all removed.
        realm.where(GlanceCellRealm.class).equalTo("id", this.glanceCell.getId()).findAll().deleteAllFromRealm();
    }
}
