package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherCurrentRealm;

import io.realm.aw;
import io.realm.ay;

class InsertWeatherTransaction implements ay {
    final WeatherCurrentRealm weatherCurrent;
    final DatabaseManager realmManager;

    InsertWeatherTransaction(DatabaseManager realmManager, WeatherCurrentRealm weatherCurrent) {
        this.realmManager = realmManager;
        this.weatherCurrent = weatherCurrent;
    }

    @Override
    public void a(aw realm) {
        // The held weather object is handed to the realm passed into this callback.
        realm.d(this.weatherCurrent);
    }
}
