/*
 * Holds a Realm-persisted record of current weather: id, icon, time, latitude, longitude,
 * temperature text and description. The public getters and setters never touch the fields
 * directly. They call the realmGet$/realmSet$ accessors instead, which on this plain class read
 * and write the private fields. When Realm hands back a managed proxy subclass, it overrides those
 * accessors to work on stored data. Both constructors inject the Realm object context before any
 * value is set.
 */
package com.jaltavia.computerlauncher.win10launcher.models.weather;

import io.realm.RealmObject;
import io.realm.WeatherCurrentRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class WeatherCurrentRealm extends RealmObject implements WeatherCurrentRealmRealmProxyInterface {

    private long id;
    private String icon;
    private long time;
    private double lat_weather;
    private double long_weather;
    /**
     * Temperature is stored as text here, while WeatherModel and WeatherModelRealm keep it as a
     * double.
     */
    private String temperature;
    private String description;

    public WeatherCurrentRealm() {
        // The check is true only for Realm's generated proxy subclass. The context is injected
        // first so that the accessor calls that follow run against it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public WeatherCurrentRealm(long id, String icon, long time, double lat_weather, double long_weather, String temperature, String description) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values go through realmSet$ rather than plain field writes, so a proxy instance stores
        // them through its overridden setters.
        realmSet$id(id);
        realmSet$icon(icon);
        realmSet$time(time);
        realmSet$lat_weather(lat_weather);
        realmSet$long_weather(long_weather);
        realmSet$temperature(temperature);
        realmSet$description(description);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public long getId() {
        return realmGet$id();
    }

    public double getLat_weather() {
        return realmGet$lat_weather();
    }

    public double getLong_weather() {
        return realmGet$long_weather();
    }

    public String getTemperature() {
        return realmGet$temperature();
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setLat_weather(double lat_weather) {
        realmSet$lat_weather(lat_weather);
    }

    /**
     * The float is widened to double before it is stored. For example, 105.7f is stored as the
     * double equal to that float, not as exactly 105.7.
     */
    public void setLong_weather(float long_weather) {
        realmSet$long_weather(long_weather);
    }

    public void setLong_weather(double long_weather) {
        realmSet$long_weather(long_weather);
    }

    public void setTemperature(String temperature) {
        realmSet$temperature(temperature);
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    /**
     * The realmGet$ bodies below return the plain fields, so they only take effect for unmanaged
     * instances; a managed proxy replaces them.
     */
    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$icon() {
        return this.icon;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public double realmGet$lat_weather() {
        return this.lat_weather;
    }

    @Override
    public double realmGet$long_weather() {
        return this.long_weather;
    }

    @Override
    public String realmGet$temperature() {
        return this.temperature;
    }

    @Override
    public long realmGet$time() {
        return this.time;
    }

    /**
     * The realmSet$ bodies assign fields directly. As with the getters, this only holds for
     * objects not managed by Realm.
     */
    @Override
    public void realmSet$description(String str) {
        this.description = str;
    }

    @Override
    public void realmSet$icon(String str) {
        this.icon = str;
    }

    public void realmSet$id(long j) {
        this.id = j;
    }

    @Override
    public void realmSet$lat_weather(double d) {
        this.lat_weather = d;
    }

    @Override
    public void realmSet$long_weather(double d) {
        this.long_weather = d;
    }

    @Override
    public void realmSet$temperature(String str) {
        this.temperature = str;
    }

    @Override
    public void realmSet$time(long j) {
        this.time = j;
    }
}
