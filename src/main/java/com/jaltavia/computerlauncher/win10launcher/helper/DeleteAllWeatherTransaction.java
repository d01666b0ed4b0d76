package com.jaltavia.computerlauncher.win10launcher.helper;

import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherCurrentRealm;

import io.realm.Realm;
import io.realm.RealmResults;

class DeleteAllWeatherTransaction implements Realm.Transaction {
    final DatabaseManager realmManager;

    DeleteAllWeatherTransaction(DatabaseManager realmManager) {
        this.realmManager = realmManager;
    }

    @Override
    public void execute(Realm realm) {
        // No field filter is applied before the results are walked; each object found is removed
        // via deleteFromRealm, from the last, so results that shrink as they go skip none.
        RealmResults weathers = realm.where(WeatherCurrentRealm.class).findAll();
        for (int i = weathers.size() - 1; i >= 0; i--) {
            ((WeatherCurrentRealm) weathers.get(i)).deleteFromRealm();
        }
    }
}
