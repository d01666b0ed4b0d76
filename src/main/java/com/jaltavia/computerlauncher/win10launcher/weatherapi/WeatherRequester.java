/*
 * Shared requester that sends a WeatherModel to WeatherWebService. Each call wraps the caller's
 * listener in a new WeatherResponseHandler, and the last forecast body is kept in the response
 * field.
 */
package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import android.content.Context;

import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherModel;
import com.jaltavia.computerlauncher.win10launcher.webservices.api.WeatherWebService;
import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.WeatherResponse;

public class WeatherRequester {

    public WeatherRequester(Context context) {
        this.context = context;
    }

    private Context context;

    WeatherResponse response;
    private static WeatherRequester instance;

    public static WeatherRequester getInstance(Context context) {

        // Only the context from the first call is kept; contexts passed later are ignored.
        if (instance == null)
            instance = new WeatherRequester(context);
        return instance;
    }
    public void fetchWeatherModel(WeatherResultListener callback, WeatherModel model) {
        WeatherWebService.getInstance(context).request(new WeatherResponseHandler(this, callback), model);

    }
}
