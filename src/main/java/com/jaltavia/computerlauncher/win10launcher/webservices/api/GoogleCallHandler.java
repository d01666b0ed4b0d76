/*
 * Adapts Retrofit's callback for a suggestion call to the app's GoogleCallback, so callers get
 * either the Response or a failure message and never see the Call itself.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.api;

import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.Responce;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a suggestion call's response, or its failure message, on to a GoogleCallback.
 */
class GoogleCallHandler implements Callback<Responce> {
    final GoogleCallback callback;

    GoogleCallHandler(GoogleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Responce> call, Response<Responce> response) {
        callback.onResponse(response);
    }

    @Override
    public void onFailure(Call<Responce> call, Throwable t) {
        // Throwable.getMessage() may be null, and then null is what the callback receives.
        callback.onFailure(t.getMessage());
    }
}
