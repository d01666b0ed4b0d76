/*
 * Stores one current-weather object, updating the row with a matching primary key if the class has
 * one, and inserting otherwise.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherCurrentRealm;

import io.realm.Realm;

class InsertWeatherTransaction implements Realm.Transaction {
    final WeatherCurrentRealm weatherCurrent;
    final DatabaseManager realmManager;

    InsertWeatherTransaction(DatabaseManager realmManager, WeatherCurrentRealm weatherCurrent) {
        this.realmManager = realmManager;
        this.weatherCurrent = weatherCurrent;
    }

    @Override
    public void execute(Realm realm) {
        // This writes through the execute argument, so it works with whichever realm is running
        // the transaction.
        realm.insertOrUpdate(this.weatherCurrent);
    }
}
