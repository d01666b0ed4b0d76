/*
 * Plain in-memory weather holder with no Realm backing. Id and timer are kept as strings,
 * temperature as a double, plus icon, summary and location text. It is built empty, with only a
 * location, or with every field at once, and then changed through simple setters.
 */
package com.jaltavia.computerlauncher.win10launcher.models.weather;

public class WeatherModel {

    private String mId;
    private String mTimer;
    private String mIcon;
    /**
     * Temperature is a double here, whereas WeatherCurrentRealm keeps it as a String.
     */
    private double mTemperature;
    private String mSummary;
    private String mLocation;

    public WeatherModel() {
    }

    /**
     * Only the location is set. The other reference fields stay null and temperature stays 0.0
     * until a setter fills them.
     */
    public WeatherModel(String pLocation) {
        this.mLocation = pLocation;
    }

    public WeatherModel(String id, String timer, String icon, double temperature, String summary, String location) {
        this.mId = id;
        this.mTimer = timer;
        this.mIcon = icon;
        this.mTemperature = temperature;
        this.mSummary = summary;
        this.mLocation = location;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getSummary() {
        return mSummary;
    }

    public double getTemperature() {
        return mTemperature;
    }

    public String getTimer() {
        return mTimer;
    }

    public String getmId() {
        return mId;
    }

    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public void setSummary(String mSummary) {
        this.mSummary = mSummary;
    }

    public void setTemperature(double mTemperature) {
        this.mTemperature = mTemperature;
    }

    public void setTimer(String mTimer) {
        this.mTimer = mTimer;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }


}
