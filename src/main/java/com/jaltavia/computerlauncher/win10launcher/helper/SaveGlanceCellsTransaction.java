/*
 * Copies each glance cell in a list into Realm within one transaction, logging each cell's package
 * name as it goes.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import android.util.Log;

import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;

import io.realm.Realm;

import java.util.List;

class SaveGlanceCellsTransaction implements Realm.Transaction {
    final List glanceCells;
    final DatabaseManager realmManager;

    SaveGlanceCellsTransaction(DatabaseManager realmManager, List glanceCells) {
        this.realmManager = realmManager;
        this.glanceCells = glanceCells;
    }

    @Override
    public void execute(Realm realm) {
        // The raw list is cast element by element, so an element that isn't a GlanceCellRealm
        // throws ClassCastException, which ends the transaction.
        for (GlanceCellRealm glanceCellRealm : (List<GlanceCellRealm>) this.glanceCells) {
            Log.e("RealmManager", "execute: glanceCellRealm1 " + glanceCellRealm.getPackageName());
            // copyToRealmOrUpdate overwrites a row with the same primary key, so when the list
            // repeats an id, the later element's values are the ones kept.
            this.realmManager.realm.copyToRealmOrUpdate(glanceCellRealm);
        }
    }
}
