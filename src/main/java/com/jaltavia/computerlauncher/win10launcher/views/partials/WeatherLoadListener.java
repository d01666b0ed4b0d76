/*
 * Receives the result of the request made in TaskbarStartPartial.loadWeather. On success it copies
 * the current conditions and position into a new WeatherCurrentRealm, keeps the temperature string
 * in owner.temperature, stores the row when the cache is empty, and redraws the tile. On failure
 * nothing changes.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherCurrentRealm;
import com.jaltavia.computerlauncher.win10launcher.app.LocationHelper;
import com.jaltavia.computerlauncher.win10launcher.weatherapi.WeatherResultListener;
import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.WeatherResponse;
import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.current.WeatherDetail;

class WeatherLoadListener implements WeatherResultListener {
    final TaskbarStartPartial owner;

    WeatherLoadListener(TaskbarStartPartial owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(WeatherResponse response) {
        WeatherDetail detail = response.getCurrently();
        WeatherCurrentRealm realm = new WeatherCurrentRealm();
        // The id doubles as the fetch time in ms; refreshWeather treats the row as stale 216000 ms
        // after this.
        realm.setId(System.currentTimeMillis());
        realm.setTime(detail.getTime());
        realm.setIcon(detail.getIcon());
        realm.setLat_weather(response.getLatitude());
        realm.setLong_weather(response.getLongitude());
        realm.setDescription(detail.getSummary());
        double celsius = LocationHelper.getInstance(this.owner.getContext()).fahrenheitToCelsius(detail.getTemperature());
        // Rounded to a whole degree before formatting; for example, 21.6 becomes 22 and 21.4
        // becomes 21.
        long rounded = Math.round(celsius);
        this.owner.temperature = LocationHelper.getInstance(this.owner.getContext()).formatDouble(rounded);
        realm.setTemperature(this.owner.temperature);
        // Inserts only into an empty cache, which refreshWeather arranges by clearing a stale row
        // before fetching. If a row already exists, the new reading is not stored and the redraw
        // shows the stored one.
        if(DatabaseManager.getInstance(this.owner.getContext()).getWeatherData().size() == 0 || DatabaseManager.getInstance(this.owner.getContext()).getWeatherData() == null){
            DatabaseManager.getInstance(this.owner.getContext()).insertWeather(realm);
        }
        this.owner.updateWeatherViews();

    }
}
