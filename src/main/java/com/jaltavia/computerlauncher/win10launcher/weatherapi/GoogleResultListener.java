/*
 * Gets a Google request's outcome: the parsed response, or a failure without details.
 */
package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.Responce;

public interface GoogleResultListener {
    public void onFailure();

    public void onSuccess(Responce response);

}
