// Stand-in for the Realm database library (see README): the accessor interface of ItemInfoRealm.
package io.realm;

/**
 * Getters and setters of one stored item; id alone has no setter.
 */
public interface ItemInfoRealmRealmProxyInterface {
    int realmGet$cellx();
    int realmGet$celly();
    String realmGet$container();
    long realmGet$date();
    String realmGet$icon_name_resource();
    String realmGet$id();
    boolean realmGet$isCheck();
    int realmGet$item_type();
    String realmGet$name();
    String realmGet$package_name();
    void realmSet$cellx(int cellx);
    void realmSet$celly(int celly);
    void realmSet$container(String container);
    void realmSet$date(long date);
    void realmSet$icon_name_resource(String icon_name_resource);
    void realmSet$isCheck(boolean isCheck);
    void realmSet$item_type(int item_type);
    void realmSet$name(String name);
    void realmSet$package_name(String package_name);
}
