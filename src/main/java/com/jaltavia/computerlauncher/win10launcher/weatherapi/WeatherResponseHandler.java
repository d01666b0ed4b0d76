/*
 * Adapts WeatherCallback to WeatherResultListener. A response's body is saved on the owning
 * requester and then forwarded; a failure drops its message and calls onFailure.
 */
package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import com.jaltavia.computerlauncher.win10launcher.webservices.api.WeatherCallback;
import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.WeatherResponse;

import retrofit2.Response;

class WeatherResponseHandler implements WeatherCallback {
    final WeatherRequester owner;
    final WeatherResultListener callback;

    WeatherResponseHandler(WeatherRequester owner, WeatherResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response<WeatherResponse> response) {
        // Retrofit's body() is null for a non-success HTTP status, so onSuccess can then receive
        // null.
        owner.response = response.body();
        callback.onSuccess(owner.response);
    }

    @Override
    public void onFailure(String message) {
        callback.onFailure();
    }
}
