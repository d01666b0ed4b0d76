/*
 * Realm transaction that points a glance cell at a new package and stores it with
 * copyToRealmOrUpdate on the manager's realm, so a stored cell with the same primary key is
 * overwritten rather than duplicated. In the same step, the icon name becomes the fixed string
 * "package_name".
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;

import io.realm.Realm;

class SetGlancePackageTransaction implements Realm.Transaction {
        final DatabaseManager manager;
        final GlanceCellRealm glanceCell;
        final String packageName;

        SetGlancePackageTransaction(DatabaseManager instance, GlanceCellRealm glanceCell, String packageName) {
            this.manager = instance;
            this.glanceCell = glanceCell;
            this.packageName = packageName;
        }

        @Override
        public void execute(Realm realm) {
            this.glanceCell.setPackageName(packageName);
            this.glanceCell.setIconNameResouce("package_name");
            this.manager.realm.copyToRealmOrUpdate(this.glanceCell);
        }
    }
