/*
 * Implemented by callers of GoogleWebService.request; Retrofit calls one of the two methods per
 * request, on the main thread.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.api;

import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.Responce;

import retrofit2.Response;

/**
 * Receives the answer of one suggestion request, or the message of its failure.
 */
public interface GoogleCallback {
    void onResponse(Response<Responce> response);

    void onFailure(String message);
}
