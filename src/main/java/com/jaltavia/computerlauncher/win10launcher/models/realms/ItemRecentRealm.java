/*
 * Realm record holding a snapshot of a launcher item, with the same fields as ItemInfoRealm: id,
 * cell, container, name, item type, package name, icon resource name, checked flag and date. The
 * BaseItem constructor copies an item into a record. Every public accessor routes through a
 * realmGet$ or realmSet$ method that a RealmObjectProxy subclass can override, while a plain
 * instance reads and writes its fields directly.
 */
package com.jaltavia.computerlauncher.win10launcher.models.realms;

import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;

import io.realm.ItemRecentRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class ItemRecentRealm extends RealmObject implements ItemRecentRealmRealmProxyInterface {
    /**
     * Codes 0, 1 and 2, matching those in ItemInfoRealm and GlanceCellRealm.
     */
    public static int TYPE_TASKBAR_DEFAULT = 0, TYPE_TASKBAR_PIN = 1, TYPE_TASKBAR_BOTTOM = 2;
    private String id;
    private int cellx;
    private String icon_name_resource;
    private String container;
    private int celly;
    private String name;
    private int item_type;
    private String package_name;
    private boolean isCheck;
    /**
     * The BaseItem constructor leaves this unset, so it stays 0 on a plain instance until setDate
     * is called.
     */
    private long date;

    public ItemRecentRealm() {
        // A RealmObjectProxy gets its object context injected at construction; a plain instance
        // skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies the item's values at this moment, so later changes to the item's fields do not reach
     * the record.
     */
    public ItemRecentRealm(BaseItem item) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A non-empty id is reused as given. Otherwise a new random UUID is stored in the record
        // only, and the item keeps its null or empty id. As a result, two records built from the
        // same id-less item get different ids, whereas ItemInfoRealm writes the generated id back
        // to the item.
        if (item.getId() != null && !item.getId().equals("")) {
            realmSet$id(item.getId());
        } else {
            realmSet$id(UUID.randomUUID().toString());
        }
        realmSet$name(item.getName());
        realmSet$cellx(item.getCellX());
        realmSet$celly(item.getCellY());
        realmSet$item_type(item.getItemType());
        realmSet$container(item.getContainer());
        // Only AppItem supplies a package name; for any other BaseItem, package_name stays unset,
        // which is null on a plain instance.
        if (item instanceof AppItem) {
            realmSet$package_name(((AppItem) item).getPackageName());
        }
        // The icon is stored by name; iconResourceId is not copied.
        realmSet$icon_name_resource(item.getIconName());
        // Stores the checked flag; the item's selected flag is not kept.
        realmSet$isCheck(item.isChecked());
    }

    public int getCellx() {
        return realmGet$cellx();
    }

    public int getCelly() {
        return realmGet$celly();
    }

    public String getContainer() {
        return realmGet$container();
    }

    public long getDate() {
        return realmGet$date();
    }

    public String getIcon_name_resource() {
        return realmGet$icon_name_resource();
    }

    public String getId() {
        return realmGet$id();
    }

    public int getItem_type() {
        return realmGet$item_type();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPackage_name() {
        return realmGet$package_name();
    }

    public boolean isCheck() {
        return realmGet$isCheck();
    }

    @Override
    public int realmGet$cellx() {
        return this.cellx;
    }

    @Override
    public int realmGet$celly() {
        return this.celly;
    }

    @Override
    public String realmGet$container() {
        return this.container;
    }

    @Override
    public long realmGet$date() {
        return this.date;
    }

    @Override
    public String realmGet$icon_name_resource() {
        return this.icon_name_resource;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public boolean realmGet$isCheck() {
        return this.isCheck;
    }

    @Override
    public int realmGet$item_type() {
        return this.item_type;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$package_name() {
        return this.package_name;
    }

    @Override
    public void realmSet$cellx(int cellx) {
        this.cellx = cellx;
    }

    @Override
    public void realmSet$celly(int celly) {
        this.celly = celly;
    }

    @Override
    public void realmSet$container(String container) {
        this.container = container;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$icon_name_resource(String icon_name_resource) {
        this.icon_name_resource = icon_name_resource;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public void realmSet$item_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$package_name(String package_name) {
        this.package_name = package_name;
    }

    public void setCellx(int cellx) {
        realmSet$cellx(cellx);
    }

    public void setCelly(int celly) {
        realmSet$celly(celly);
    }

    public void setCheck(boolean check) {
        realmSet$isCheck(check);
    }

    public void setContainer(String container) {
        realmSet$container(container);
    }

    public void setDate(long date) {
        realmSet$date(date);
    }

    public void setIcon_name_resource(String icon_name_resource) {
        realmSet$icon_name_resource(icon_name_resource);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setItem_type(int item_type) {
        realmSet$item_type(item_type);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPackage_name(String package_name) {
        realmSet$package_name(package_name);
    }
}
