/*
 * Adapts GoogleCallback to GoogleResultListener. A response's body is saved on the owning
 * requester and then passed on; a failure drops its message and calls onFailure.
 */
package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import com.jaltavia.computerlauncher.win10launcher.webservices.api.GoogleCallback;
import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.Responce;

import retrofit2.Response;

class GoogleResponseHandler implements GoogleCallback {
    final GoogleRequester owner;
    final GoogleResultListener callback;

    GoogleResponseHandler(GoogleRequester owner, GoogleResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response<Responce> response) {
        // Retrofit's body() is null for a non-success HTTP status, so onSuccess can receive null.
        owner.response = response.body();
        callback.onSuccess(owner.response);
    }

    @Override
    public void onFailure(String message) {
        callback.onFailure();
    }
}
