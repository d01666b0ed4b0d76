/*
 * Adapts Retrofit's callback for a forecast call to the app's WeatherCallback, passing on the
 * Response whatever its HTTP status, or else the failure's message.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.api;

import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.WeatherResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a weather call's response, or its failure message, on to a WeatherCallback.
 */
class WeatherCallHandler implements Callback<WeatherResponse> {
    final WeatherCallback callback;

    WeatherCallHandler(WeatherCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
        callback.onResponse(response);
    }

    @Override
    public void onFailure(Call<WeatherResponse> call, Throwable t) {
        // getMessage() may be null for some throwables, and then the callback gets null.
        callback.onFailure(t.getMessage());
    }
}
