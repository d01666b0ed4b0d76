/*
 * Shared requester that sends a GoogleModel to GoogleWebService. Each call wraps the caller's
 * listener in a new GoogleResponseHandler, and the last response body is kept in the response
 * field.
 */
package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import android.content.Context;

import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;
import com.jaltavia.computerlauncher.win10launcher.webservices.api.GoogleWebService;
import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.Responce;

public class GoogleRequester {
    Responce response;
    private Context context;
    private static GoogleRequester instance;

    public GoogleRequester(Context context) {
        this.context = context;
    }

    public static GoogleRequester getInstance(Context context) {

        // Only the context from the first call is kept; contexts passed later are ignored.
        if (instance == null)
            instance = new GoogleRequester(context);
        return instance;
    }

    public void fetchGoogleModel(GoogleResultListener callback, GoogleModel model) {
        GoogleWebService.getInstance(context).request(new GoogleResponseHandler(this, callback), model);

    }
}
