/*
 * Builds a Retrofit client for the forecast service lazily and sends one asynchronous GET per
 * request call, handing the result through WeatherCallHandler to a WeatherCallback. The base URL
 * and the key are both read from system properties on every call. The client is cached with the
 * URL it was built for and is rebuilt only when the URL property changes. The key needs no
 * rebuild, because it goes into each call's path.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherModel;
import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.WeatherResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Asks the forecast service for the current weather at a "lat,lon" location, in JSON:
 * GET forecast/key/lat,lon. The base URL is the system property webservices.weather.url and the
 * key webservices.weather.key.
 */
public class WeatherWebService {
    public static final String URL_PROPERTY = "webservices.weather.url";
    public static final String KEY_PROPERTY = "webservices.weather.key";
    private static WeatherWebService instance;
    /**
     * Always replaced together with api, so api matches baseUrl.
     */
    private String baseUrl;
    private Api api;

    interface Api {
        @GET("forecast/{key}/{location}")
        Call<WeatherResponse> forecast(@Path("key") String key, @Path("location") String location);
    }

    public static WeatherWebService getInstance(Context context) {
        if (instance == null)
            instance = new WeatherWebService();
        return instance;
    }

    /**
     * Sends the request at once; the callback is answered on the main thread, where the panels
     * update their views.
     */
    public void request(WeatherCallback callback, WeatherModel model) {
        String url = System.getProperty(URL_PROPERTY, "https://api.darksky.net/");
        if (!url.equals(baseUrl)) {
            api = new Retrofit.Builder().baseUrl(url).callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(Api.class);
            baseUrl = url;
        }
        // The key fills the key path segment and model.getLocation() fills the location segment of
        // this one call.
        api.forecast(System.getProperty(KEY_PROPERTY, ""), model.getLocation()).enqueue(new WeatherCallHandler(callback));
    }
}
