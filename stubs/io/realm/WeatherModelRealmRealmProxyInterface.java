// Stand-in for the Realm database library (see README): the accessor interface of WeatherModelRealm.
package io.realm;

public interface WeatherModelRealmRealmProxyInterface {
    long realmGet$id();
    String realmGet$mIcon();
    double realmGet$mLat();
    double realmGet$mLong();
    String realmGet$mSummary();
    double realmGet$mTemperature();
    long realmGet$mTimer();
    void realmSet$mIcon(String str);
    void realmSet$mLat(double d);
    void realmSet$mLong(double d);
    void realmSet$mSummary(String str);
    void realmSet$mTemperature(double d);
    void realmSet$mTimer(long j);
}
