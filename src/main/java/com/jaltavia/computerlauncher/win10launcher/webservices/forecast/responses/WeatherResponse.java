/*
 * Gson target for the forecast answer: Gson fills the fields by name through reflection, and a
 * field missing from the JSON keeps its default, 0.0 for the coordinates and null for currently.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses;

import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.current.WeatherDetail;

/**
 * The forecast service's JSON answer: the place asked for and the weather there now.
 */
public class WeatherResponse {
    private double latitude;
    private double longitude;
    private WeatherDetail currently;

    public WeatherDetail getCurrently() {
        return currently;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
