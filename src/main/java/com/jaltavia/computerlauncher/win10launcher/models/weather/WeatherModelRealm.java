/*
 * Holds a Realm-persisted weather entry with a numeric id and timer, icon, temperature, summary,
 * and latitude/longitude. As in WeatherCurrentRealm, every public getter and setter routes through
 * the realmGet$/realmSet$ accessors. These read and write the private fields on an unmanaged
 * object, and Realm's proxy subclass overrides them for managed ones. Both constructors inject the
 * Realm object context when the instance is a proxy. Only after that does the full constructor
 * assign its seven values.
 */
package com.jaltavia.computerlauncher.win10launcher.models.weather;

import io.realm.RealmObject;
import io.realm.WeatherModelRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class WeatherModelRealm extends RealmObject implements WeatherModelRealmRealmProxyInterface {

    private long id;
    /**
     * The timer is a long here, unlike the String timer in WeatherModel.
     */
    private long mTimer;
    private String mIcon;
    private double mTemperature;
    private String mSummary;
    private double mLat;
    private double mLong;

    public WeatherModelRealm() {
        // The condition holds only for Realm's proxy subclass; a plain new instance skips the
        // injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public WeatherModelRealm(long id, long timer, String icon, double temperature, String summary, double mLat, double mLong) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every argument is routed through realmSet$ so that a proxy stores it instead of the
        // shadowed field.
        realmSet$id(id);
        realmSet$mTimer(timer);
        realmSet$mIcon(icon);
        realmSet$mTemperature(temperature);
        realmSet$mSummary(summary);
        // The constructor parameters mLat and mLong shadow the fields, but the values still reach
        // them through the setters.
        realmSet$mLat(mLat);
        realmSet$mLong(mLong);
    }

    public String getIcon() {
        return realmGet$mIcon();
    }

    public long getId() {
        return realmGet$id();
    }

    public String getSummary() {
        return realmGet$mSummary();
    }

    public double getTemperature() {
        return realmGet$mTemperature();
    }

    public long getTimer() {
        return realmGet$mTimer();
    }

    public double getmLat() {
        return realmGet$mLat();
    }

    public double getmLong() {
        return realmGet$mLong();
    }

    public void setIcon(String icon) {
        realmSet$mIcon(icon);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setSummary(String summary) {
        realmSet$mSummary(summary);
    }

    public void setTemperature(double temperature) {
        realmSet$mTemperature(temperature);
    }

    public void setTimer(long timer) {
        realmSet$mTimer(timer);
    }

    public void setmLat(double mLat) {
        realmSet$mLat(mLat);
    }

    public void setmLong(double mLong) {
        realmSet$mLong(mLong);
    }

    /**
     * The realmGet$ methods return the plain fields and only apply while the object is unmanaged.
     */
    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$mIcon() {
        return this.mIcon;
    }

    @Override
    public double realmGet$mLat() {
        return this.mLat;
    }

    @Override
    public double realmGet$mLong() {
        return this.mLong;
    }

    @Override
    public String realmGet$mSummary() {
        return this.mSummary;
    }

    @Override
    public double realmGet$mTemperature() {
        return this.mTemperature;
    }

    @Override
    public long realmGet$mTimer() {
        return this.mTimer;
    }

    /**
     * The realmSet$ methods write the fields directly. A managed proxy overrides them to write
     * into Realm.
     */
    public void realmSet$id(long j) {
        this.id = j;
    }

    @Override
    public void realmSet$mIcon(String str) {
        this.mIcon = str;
    }

    @Override
    public void realmSet$mLat(double d) {
        this.mLat = d;
    }

    @Override
    public void realmSet$mLong(double d) {
        this.mLong = d;
    }

    @Override
    public void realmSet$mSummary(String str) {
        this.mSummary = str;
    }

    @Override
    public void realmSet$mTemperature(double d) {
        this.mTemperature = d;
    }

    @Override
    public void realmSet$mTimer(long j) {
        this.mTimer = j;
    }
}
