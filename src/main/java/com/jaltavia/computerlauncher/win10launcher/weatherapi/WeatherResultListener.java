/*
 * Gets a weather request's outcome: the parsed forecast response, or a failure without details.
 */
package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.WeatherResponse;

public interface WeatherResultListener {
    public void onFailure();

    public void onSuccess(WeatherResponse response);

}
