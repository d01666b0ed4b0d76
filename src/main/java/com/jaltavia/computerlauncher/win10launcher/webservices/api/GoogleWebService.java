/*
 * Builds a Retrofit client for the suggestion service lazily and sends one asynchronous GET per
 * request call, handing the result through GoogleCallHandler to a GoogleCallback. The base URL is
 * read from a system property on every call. The client is cached together with the URL it was
 * built for and is rebuilt only when that property changes, so a new value takes effect on the
 * next request.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;
import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.Responce;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the suggestion service for completions of the typed text, in its XML "toolbar" format:
 * GET complete/search?output=toolbar&q=text. The base URL is the system property
 * webservices.google.url.
 */
public class GoogleWebService {
    public static final String URL_PROPERTY = "webservices.google.url";
    private static GoogleWebService instance;
    /**
     * baseUrl and api are always replaced together, so api is always built for baseUrl.
     */
    private String baseUrl;
    private Api api;

    interface Api {
        @GET("complete/search")
        Call<Responce> search(@Query("output") String output, @Query("q") String query);
    }

    public static GoogleWebService getInstance(Context context) {
        if (instance == null)
            instance = new GoogleWebService();
        return instance;
    }

    /**
     * Sends the request at once; the callback is answered on the main thread, where the panels
     * update their views.
     */
    public void request(GoogleCallback callback, GoogleModel model) {
        String url = System.getProperty(URL_PROPERTY, "https://suggestqueries.google.com/");
        if (!url.equals(baseUrl)) {
            api = new Retrofit.Builder().baseUrl(url).callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build().create(Api.class);
            baseUrl = url;
        }
        // enqueue returns at once; output gets model.getToolbar() and q gets model.getData(), both
        // query-encoded by Retrofit.
        api.search(model.getToolbar(), model.getData()).enqueue(new GoogleCallHandler(callback));
    }
}
