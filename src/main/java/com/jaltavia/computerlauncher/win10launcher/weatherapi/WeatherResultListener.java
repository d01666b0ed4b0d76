package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import com.jaltavia.computerlauncher.win10launcher.webservices.weather.pojos.WeatherResponse;

/**
 * onFailure carries no message, because the handler discards it.
 */
public interface WeatherResultListener {
    public void onFailure();

    public void onResult(WeatherResponse response);

}
