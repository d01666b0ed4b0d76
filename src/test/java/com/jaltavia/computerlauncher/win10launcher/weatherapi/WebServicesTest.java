package com.jaltavia.computerlauncher.win10launcher.weatherapi;

import android.content.Context;
import android.os.Looper;

import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;
import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherModel;
import com.jaltavia.computerlauncher.win10launcher.webservices.StandInWebServer;
import com.jaltavia.computerlauncher.win10launcher.webservices.api.WeatherWebService;
import com.jaltavia.computerlauncher.win10launcher.webservices.forecast.responses.WeatherResponse;
import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.CompleteSuggestionDetail;
import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.Responce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49, J60 (service side): the requesters, as the panels call them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();

    /** Records what the panels' listeners would get: a body, or "failure". */
    private class Listener implements GoogleResultListener, WeatherResultListener {
        public void onFailure() { results.add("failure"); }
        public void onSuccess(Responce response) { results.add(response); }
        public void onSuccess(WeatherResponse response) { results.add(response); }
    }

    @Before
    public void startServer() {
        StandInWebServer.start();
    }

    /** Idles the main looper, where Retrofit answers, until the request has its answer. */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.remove(0);
    }

    private List<String> suggest(String text) throws InterruptedException {
        GoogleRequester.getInstance(context).fetchGoogleModel(new Listener(), new GoogleModel(text, "toolbar"));
        List<String> words = new ArrayList<>();
        for (CompleteSuggestionDetail detail : ((Responce) await()).getCompleteSuggestionDetailList())
            words.add(detail.getData());
        return words;
    }

    private WeatherResponse weather(String location) throws InterruptedException {
        WeatherRequester.getInstance(context).fetchWeatherModel(new Listener(), new WeatherModel(location));
        return (WeatherResponse) await();
    }

    @Test
    public void suggestionsFollowTheTypedText() throws Exception {
        assertEquals(Arrays.asList("weather", "weather today", "weather tomorrow", "weather radar"), suggest("wea"));
        assertEquals(Arrays.asList("movies", "movie times"), suggest("mov"));
        assertTrue(suggest("zzz").isEmpty());
    }

    @Test
    public void weatherFollowsThePlace() throws Exception {
        WeatherResponse equator = weather("0.5,30.0");
        WeatherResponse north = weather("69.6,18.9");
        assertEquals(69.6, north.getLatitude(), 1e-9);
        assertEquals(18.9, north.getLongitude(), 1e-9);
        assertNotEquals(equator.getCurrently().getTemperature(), north.getCurrently().getTemperature(), 5);
        assertTrue(Math.abs(north.getCurrently().getTime() - System.currentTimeMillis() / 1000) < 60);
        List<String> icons = Arrays.asList("rain", "cloudy", "partly-cloudy-day", "partly-cloudy-night", "fog",
                "clear-day", "clear-night");
        assertTrue(icons.contains(north.getCurrently().getIcon()));
        assertTrue(!north.getCurrently().getSummary().isEmpty());
    }

    @Test
    public void refusedConnectionReachesOnFailure() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(WeatherWebService.URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        WeatherRequester.getInstance(context).fetchWeatherModel(new Listener(), new WeatherModel("1.0,2.0"));
        assertEquals("failure", await());
    }
}
