package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import com.jaltavia.computerlauncher.win10launcher.webservices.api.WeatherCallback;
import com.jaltavia.computerlauncher.win10launcher.webservices.weather.pojos.WeatherResponse;

import e.av;

/**
 * Bridges the web service callback to a WeatherResultListener and caches the body on the owner.
 */
class WeatherResponseHandler implements WeatherCallback {
    final WeatherRequester owner;
    final WeatherResultListener callback;

    WeatherResponseHandler(WeatherRequester owner, WeatherResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(av<WeatherResponse> response) {
        owner.response = response.b();
        callback.onResult(owner.response);
    }

    @Override
    public void onFailure(String message) {
        // The failure message is dropped; the listener gets no detail.
        callback.onFailure();
    }
}
