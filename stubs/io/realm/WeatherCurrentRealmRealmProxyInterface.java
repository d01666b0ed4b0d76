// Stand-in for the Realm database library (see README): the accessor interface of WeatherCurrentRealm.
package io.realm;

public interface WeatherCurrentRealmRealmProxyInterface {
    String realmGet$description();
    String realmGet$icon();
    long realmGet$id();
    double realmGet$lat_weather();
    double realmGet$long_weather();
    String realmGet$temperature();
    long realmGet$time();
    void realmSet$description(String str);
    void realmSet$icon(String str);
    void realmSet$lat_weather(double d);
    void realmSet$long_weather(double d);
    void realmSet$temperature(String str);
    void realmSet$time(long j);
}
