// Stand-in for the Realm database library (see README): the accessor interface of GlanceCellRealm.
package io.realm;

/**
 * Getters and setters of one stored record; id alone has no setter.
 */
public interface GlanceCellRealmRealmProxyInterface {
    String realmGet$id();
    int realmGet$mCellX();
    int realmGet$mCellY();
    String realmGet$mIconNameResouce();
    int realmGet$mIconResource();
    int realmGet$mItemType();
    String realmGet$mName();
    String realmGet$mPackageName();
    void realmSet$mCellX(int mCellX);
    void realmSet$mCellY(int mCellY);
    void realmSet$mIconNameResouce(String mIconNameResouce);
    void realmSet$mIconResource(int mIconResource);
    void realmSet$mItemType(int mItemType);
    void realmSet$mName(String mName);
    void realmSet$mPackageName(String mPackageName);
}
