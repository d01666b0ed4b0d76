/*
 * Gson target for the currently object; fields are matched by name, and any that are missing from
 * the JSON stay 0 or null.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.current;

/**
 * The current weather: time in Unix seconds, a summary, an icon name and the temperature in °F.
 */
public class WeatherDetail {
    private long time;
    private String summary;
    private String icon;
    private double temperature;

    public long getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public double getTemperature() {
        return temperature;
    }
}
