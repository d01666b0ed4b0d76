/*
 * Keeps one Realm open for the launcher's desktop items, taskbar glance cells, recent entries and
 * weather rows. Reads query the realm field directly, several inside an empty begin/commit pair,
 * and return live RealmResults. Writes pass a small Realm.Transaction built with this manager to
 * executeTransaction. Some of those transactions write through manager.realm instead of the Realm
 * argument, which is the same instance. LauncherProviderHelper reaches the database only through
 * the manager cached by getInstance. The weather methods open Realm.getDefaultInstance() on each
 * call instead of using the field.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import android.content.Context;

import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherCurrentRealm;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    /**
     * Realm.init must come before getDefaultInstance. The Realm opened here is held in the realm
     * field and is confined to the thread that creates the manager.
     */
    public DatabaseManager(Context context) {
        Realm.init(context);
        this.realm = Realm.getDefaultInstance();
    }
    private static DatabaseManager instance = null;
    /**
     * Only the first call's context is used; later calls get the cached manager whatever context
     * they pass.
     */
    public static DatabaseManager getInstance(Context context) {
        if(instance==null)
        {
            instance = new DatabaseManager(context);
        }
        return instance;
    }
    /**
     * Package-private so transaction classes such as InsertItemTransaction and
     * SetGlancePackageTransaction can write through manager.realm inside the transaction already
     * running on it.
     */
    Realm realm;
    /**
     * Pinned desktop items are the rows with item_type 3, the type DefaultData.getDefaultApps
     * gives its four apps. The results stay live and tied to this realm.
     */
    public List<ItemInfoRealm> getPinnedItems() {
        realm.beginTransaction();
        RealmQuery realmQuery = realm.where(ItemInfoRealm.class).equalTo("item_type", 3);
        RealmResults<ItemInfoRealm> infoRealms = realmQuery.findAll();
        realm.commitTransaction();
        return infoRealms;
    }

    public void deleteAppItem(AppItem item)
    {
        realm.executeTransaction(new DeleteItemInfoTransaction(this, item));
    }
    public void insertItem(BaseItem item) {
        realm.executeTransaction(new InsertItemTransaction(this, item));
    }
    public void insertGlanceCell(GlanceCellRealm cellRealm) {
        realm.executeTransaction(new SaveGlanceCellTransaction(this, cellRealm));
    }

    public void updateGlancePackage(GlanceCellRealm cellRealm, String newPackage) {
        this.realm.executeTransaction(new SetGlancePackageTransaction(this, cellRealm, newPackage));
    }
    public void insertRecent(ItemRecentRealm itemRecentRealm) {
        realm.executeTransaction(new InsertRecentItemTransaction(this, itemRecentRealm));
    }
    /**
     * Runs on a Realm from getDefaultInstance rather than the realm field, as clearAll and
     * getWeatherData also do.
     */
    public void insertWeather(WeatherCurrentRealm itemRecentRealm) {
        Realm.getDefaultInstance().executeTransaction(new InsertWeatherTransaction(this, itemRecentRealm));
    }
    public void insertItems(ArrayList<BaseItem> items) {
        realm.executeTransaction(new SaveItemInfosTransaction(this, items));
    }
    public void replaceItems(List<BaseItem> items) {
        realm.executeTransaction(new SaveNonNullItemInfosTransaction(this, items));
    }

    /**
     * Returns recent entries of item_type 5, newest first by their date field.
     */
    public List<ItemRecentRealm> getRecentItems() {
        realm.beginTransaction();
        RealmQuery realmQuery = realm.where(ItemRecentRealm.class).equalTo("item_type", 5);
        RealmResults<ItemRecentRealm> infoRealms = realmQuery.findAllSorted("date", Sort.DESCENDING);
        realm.commitTransaction();
        return infoRealms;
    }
    public void saveItem(BaseItem item) {
        realm.executeTransaction(new SaveItemInfoTransaction(this, item));
    }
    public void deleteGlanceCell(GlanceCellRealm realm) {
        this.realm.executeTransaction(new DeleteGlanceCellByIdTransaction(this, realm));
    }
    public void deleteRecent(ItemRecentRealm realm) {
        this.realm.executeTransaction(new DeleteRecentItemByIdTransaction(this, realm));
    }
    void replaceGlanceCells(List<GlanceCellRealm> items) {
        this.realm.executeTransaction(new SaveGlanceCellsTransaction(this, items));
    }
    /**
     * Returns the bottom taskbar cells; DefaultData seeds three of them, for browser, phone and
     * SMS.
     */
    public List<GlanceCellRealm> getTaskbarBottomCells() {
        realm.beginTransaction();
        RealmQuery realmQuery = realm.where(GlanceCellRealm.class).equalTo("mItemType", GlanceCellRealm.TYPE_TASKBAR_BOTTOM);
        RealmResults<GlanceCellRealm> infoRealms = realmQuery.findAll();
        realm.commitTransaction();
        return infoRealms;
    }
    public void deleteItemById(BaseItem item) {
        realm.executeTransaction(new DeleteItemByIdTransaction(this, item));
    }

    public void deleteRecentByType(ItemRecentRealm recentRealm) {
        realm.executeTransaction(new DeleteRecentByTypeTransaction(this, recentRealm));
    }

    /**
     * Builds model objects from every stored row: a type-2 row becomes a FolderItem filled with
     * the rows whose container equals its id, and any other row becomes an AppItem. The outer loop
     * also visits rows that sit inside a folder, so each of them is added both to its folder and
     * as a top-level AppItem.
     */
    public ArrayList<BaseItem> getAllItems() {
        RealmResults<ItemInfoRealm> itemInfoRealms = realm.where(ItemInfoRealm.class).findAll();
        ArrayList<BaseItem> items = new ArrayList<>();
        for(final ItemInfoRealm info: itemInfoRealms)
        {
            if(info.getItem_type() == 2) // folder
            {
                FolderItem folderItem = new FolderItem(info);
                RealmResults<ItemInfoRealm> results = realm.where(ItemInfoRealm.class).equalTo("container", info.getId()).findAll();
                folderItem.addItems(results);
                items.add(folderItem);
            }else{
                items.add(new AppItem(info));
            }
        }
        return items;
    }

    public void deleteItemByContainer(BaseItem item) {
        realm.executeTransaction(new DeleteItemByContainerTransaction(this, item));
    }

    /**
     * Returns the taskbar pin cells; DefaultData seeds the five fixed apps plus a camera cell as
     * this type.
     */
    public List<GlanceCellRealm> getTaskbarPinCells() {
        realm.beginTransaction();
        RealmQuery realmQuery = realm.where(GlanceCellRealm.class).equalTo("mItemType", GlanceCellRealm.TYPE_TASKBAR_PIN);
        RealmResults<GlanceCellRealm> infoRealms = realmQuery.findAll();
        realm.commitTransaction();
        return infoRealms;
    }

    public void clearAll() {
        Realm.getDefaultInstance().executeTransaction(new DeleteAllWeatherTransaction(this));
    }

    /**
     * Copies the results into a plain ArrayList; the elements are still managed objects of that
     * default Realm.
     */
    public ArrayList<WeatherCurrentRealm> getWeatherData() {
        RealmResults<WeatherCurrentRealm> weatherCurrentRealms = Realm.getDefaultInstance().where(WeatherCurrentRealm.class).findAll();
        ArrayList<WeatherCurrentRealm> weathers = new ArrayList<>();
        weathers.addAll(weatherCurrentRealms);
        return weathers;
    }
}
