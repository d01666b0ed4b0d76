/*
 * Realm record marking an app as hidden, by package name and a type code. getType and setType map
 * onto the mItemType field. Like the other records here, each accessor goes through a realmGet$ or
 * realmSet$ method, so a proxy subclass can intercept it.
 */
package com.jaltavia.computerlauncher.win10launcher.models.realms;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.HiddenAppRealmRealmProxyInterface;

public class HiddenAppRealm extends RealmObject implements HiddenAppRealmRealmProxyInterface {
    /**
     * Codes 0, 1 and 2 that setType can store.
     */
    public static int TYPE_DESKTOP = 0, TYPE_TASKBAR_PIN = 1, TYPE_TASKBAR = 2;
    protected int mItemType;
    protected String packageName;

    public HiddenAppRealm() {
        // A RealmObjectProxy gets its object context injected at construction; a plain instance
        // skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getPackageName() {
        return realmGet$packageName();
    }

    public int getType() {
        return realmGet$mItemType();
    }

    @Override
    public int realmGet$mItemType() {
        return this.mItemType;
    }

    @Override
    public String realmGet$packageName() {
        return this.packageName;
    }

    @Override
    public void realmSet$mItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public void realmSet$packageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageName(String packageName) {
        realmSet$packageName(packageName);
    }

    public void setType(int type) {
        realmSet$mItemType(type);
    }
}
