/*
 * Realm record for one cell of a grid two cells wide, storing id, package name, display name, icon
 * name, icon resource id and item type. Each public getter and setter goes through the matching
 * realmGet$ or realmSet$ method, so a RealmObjectProxy subclass that overrides those sees every
 * access. On a plain instance those methods read and write the fields directly. getPosition and
 * setPosition map the cell to one index, and Comparators supplies an ordering by id.
 */
package com.jaltavia.computerlauncher.win10launcher.models.realms;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.GlanceCellRealmRealmProxyInterface;

import java.util.Comparator;

public class GlanceCellRealm extends RealmObject implements GlanceCellRealmRealmProxyInterface {
    /**
     * Values 0, 1 and 2, the same three declared in ItemInfoRealm and ItemRecentRealm.
     */
    public static int TYPE_TASKBAR_DEFAULT = 0, TYPE_TASKBAR_PIN = 1, TYPE_TASKBAR_BOTTOM = 2;
    protected String id;
    private String mIconNameResouce;
    private String mPackageName;
    protected int mIconResource;
    private int mCellX, mCellY, mItemType;
    protected String mName;

    public GlanceCellRealm() {
        // When this object is a RealmObjectProxy, its object context is injected during
        // construction; a plain instance skips the step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getCellX() {
        return realmGet$mCellX();
    }

    public int getCellY() {
        return realmGet$mCellY();
    }

    public String getIconNameResouce() {
        return realmGet$mIconNameResouce();
    }

    public int getIconResource() {
        return realmGet$mIconResource();
    }

    public String getId() {
        return realmGet$id();
    }

    public int getItemType() {
        return realmGet$mItemType();
    }

    public String getName() {
        return realmGet$mName();
    }

    public String getPackageName() {
        return realmGet$mPackageName();
    }

    public int getPosition() {
        // Two cells per row: cellX 1 and cellY 2 give position 1 + 2 * 2 = 5.
        return realmGet$mCellX() + realmGet$mCellY() * 2;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public int realmGet$mCellX() {
        return this.mCellX;
    }

    @Override
    public int realmGet$mCellY() {
        return this.mCellY;
    }

    @Override
    public String realmGet$mIconNameResouce() {
        return this.mIconNameResouce;
    }

    @Override
    public int realmGet$mIconResource() {
        return this.mIconResource;
    }

    @Override
    public int realmGet$mItemType() {
        return this.mItemType;
    }

    @Override
    public String realmGet$mName() {
        return this.mName;
    }

    @Override
    public String realmGet$mPackageName() {
        return this.mPackageName;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$mCellX(int mCellYX) {
        this.mCellX = mCellYX;
    }

    @Override
    public void realmSet$mCellY(int mCellY) {
        this.mCellY = mCellY;
    }

    @Override
    public void realmSet$mIconNameResouce(String mIconNameResouce) {
        this.mIconNameResouce = mIconNameResouce;
    }

    @Override
    public void realmSet$mIconResource(int mIconResource) {
        this.mIconResource = mIconResource;
    }

    @Override
    public void realmSet$mItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    @Override
    public void realmSet$mName(String mName) {
        this.mName = mName;
    }

    @Override
    public void realmSet$mPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setCellX(int x) {
        realmSet$mCellX(x);
    }

    public void setCellY(int y) {
        realmSet$mCellY(y);
    }

    public void setIconNameResouce(String iconNameResouce) {
        realmSet$mIconNameResouce(iconNameResouce);
    }

    public void setIconResource(int iconResource) {
        realmSet$mIconResource(iconResource);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setItemType(int itemType) {
        realmSet$mItemType(itemType);
    }

    public void setName(String name) {
        realmSet$mName(name);
    }

    public void setPackageName(String packageName) {
        realmSet$mPackageName(packageName);
    }

    public void setPosition(int position) {
        // Inverse of getPosition: position 5 gives cellX 5 % 2 = 1 and cellY 5 / 2 = 2.
        realmSet$mCellX(position % 2);
        realmSet$mCellY(position / 2);
    }

    @Override
    public String toString() {
        return realmGet$id() + " - " + realmGet$mPackageName() + " - " + getIconNameResouce() + " - " + realmGet$mItemType();
    }

    public static class Comparators {
        /**
         * A single shared instance; it keeps no state, so reusing it across sorts gives the same
         * result each time.
         */
        public static Comparator<GlanceCellRealm> byIdDescending = new Comparator<GlanceCellRealm>() {
            @Override
            public int compare(GlanceCellRealm item1, GlanceCellRealm item2) {
                // Compares item2's id against item1's, which reverses the usual string order, so
                // ids "a" and "b" come out as "b" then "a". Prefixing "" turns a null id into the
                // text "null", so a null id is ordered among the others instead of causing a
                // NullPointerException.
                return ("" + item2.getId()).compareTo("" + item1.getId());
            }
        };
    }
}
