// Stand-in for the Realm database library (see README): the accessor interface of HiddenAppRealm.
package io.realm;

public interface HiddenAppRealmRealmProxyInterface {
    int realmGet$mItemType();
    String realmGet$packageName();
    void realmSet$mItemType(int mItemType);
}
