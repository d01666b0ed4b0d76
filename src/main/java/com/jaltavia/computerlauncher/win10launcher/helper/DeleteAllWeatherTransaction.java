package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherCurrentRealm;

import io.realm.aw;
import io.realm.ay;
import io.realm.bu;

class DeleteAllWeatherTransaction implements ay {
    final DatabaseManager realmManager;

    DeleteAllWeatherTransaction(DatabaseManager realmManager) {
        this.realmManager = realmManager;
    }

    @Override
    public void a(aw realm) {
        // No field filter is applied before the results are walked; each object found is removed
        // via deleteFromRealm, from the last, so results that shrink as they go skip none.
        bu weathers = realm.a(WeatherCurrentRealm.class).a();
        for (int i = weathers.size() - 1; i >= 0; i--) {
            ((WeatherCurrentRealm) weathers.a(i)).deleteFromRealm();
        }
    }
}
