/*
 * Holds two strings, data and toolbar, filled either through the two-argument constructor or the
 * setters; the no-argument constructor leaves both null.
 */
package com.jaltavia.computerlauncher.win10launcher.models.google;

public class GoogleModel {

    private String mData;
    private String mToolbar;

    public GoogleModel() {
    }

    public GoogleModel(String mData, String mToolbar) {
        this.mData = mData;
        this.mToolbar = mToolbar;
    }

    public String getData() {
        return mData;
    }

    public String getToolbar() {
        return mToolbar;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public void setToolbar(String mToolbar) {
        this.mToolbar = mToolbar;
    }
}
