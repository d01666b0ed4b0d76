/*
 * Implemented by callers of WeatherWebService.request; one of the two methods runs per request, on
 * the main thread, and onResponse also covers non-2xx statuses.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.api;

import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.WeatherResponse;

import retrofit2.Response;

/**
 * Receives the answer of one weather request, or the message of its failure.
 */
public interface WeatherCallback {
    void onResponse(Response<WeatherResponse> response);

    void onFailure(String message);
}
