// Stand-in for the public search-suggestion and forecast web services (see README): a small HTTP
// server on 127.0.0.1 that computes its answers from each request, in the services' formats.
package com.jaltavia.computerlauncher.win10launcher.webservices;

import com.jaltavia.computerlauncher.win10launcher.webservices.api.GoogleWebService;
import com.jaltavia.computerlauncher.win10launcher.webservices.api.WeatherWebService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class StandInWebServer {
    static final String[] WORDS = {"weather", "weather today", "weather tomorrow", "weather radar", "wikipedia",
            "what time is it", "world news", "news", "news today", "netflix", "maps", "maps near me", "music",
            "movies", "movie times", "mail", "translate", "train times", "traffic", "calculator", "calendar",
            "currency converter", "cinema", "recipes", "restaurants near me", "radio", "football scores",
            "flights", "photos", "pizza near me"};
    private static HttpServer server;

    /**
     * Starts the server once, points the web services' settings at it and returns its port.
     */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/complete/search", StandInWebServer::suggest);
            server.createContext("/forecast/", StandInWebServer::forecast);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(GoogleWebService.URL_PROPERTY, url);
        System.setProperty(WeatherWebService.URL_PROPERTY, url);
        System.setProperty(WeatherWebService.KEY_PROPERTY, "stand-in");
        return server.getAddress().getPort();
    }

    /** complete/search?output=toolbar&q=text: the words that start with the text, as toolbar XML. */
    static void suggest(HttpExchange exchange) throws IOException {
        String q = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("q="))
                q = URLDecoder.decode(pair.substring(2), "UTF-8").toLowerCase(Locale.ROOT);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        // Suggestions come only from the fixed WORDS list by prefix match, unlike the public
        // suggestion service, which draws them from its own search data.
        for (String word : WORDS) {
            if (word.startsWith(q))
                xml.append("<CompleteSuggestion><suggestion data=\"").append(word).append("\"/></CompleteSuggestion>");
        }
        send(exchange, "text/xml", xml.append("</toplevel>").toString());
    }

    /**
     * forecast/key/lat,lon: the weather now at that place, in JSON. The temperature falls with the
     * latitude, follows the season of the hemisphere and the local hour; the cloud cover moves with
     * the place and the time.
     */
    static void forecast(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] location = path.substring(path.lastIndexOf('/') + 1).split(",");
        // The key in the path is never checked, and only a currently block is returned, unlike the
        // public forecast service, which rejects unknown keys and also sends hourly and daily data
        // by default.
        double lat = Double.parseDouble(location[0]);
        double lon = Double.parseDouble(location[1]);
        long now = System.currentTimeMillis() / 1000;
        double hour = ((now / 3600.0 + lon / 15) % 24 + 24) % 24;
        double day = now / 86400.0 % 365.25;
        double celsius = 28 - 0.4 * Math.abs(lat) + 10 * Math.cos(2 * Math.PI * (day - 196) / 365.25) * lat / 90
                + 5 * Math.cos(2 * Math.PI * (hour - 15) / 24);
        double cover = (Math.sin(lat * 0.9 + now / 21600.0) + Math.cos(lon * 0.7 - now / 43200.0)) / 2;
        String part = hour >= 6 && hour < 18 ? "day" : "night";
        String icon = cover > 0.6 ? "rain" : cover > 0.3 ? "cloudy" : cover > 0 ? "partly-cloudy-" + part
                : cover < -0.8 ? "fog" : "clear-" + part;
        String summary = cover > 0.6 ? "Rain" : cover > 0.3 ? "Cloudy" : cover > 0 ? "Partly Cloudy"
                : cover < -0.8 ? "Foggy" : "Clear";
        send(exchange, "application/json", String.format(Locale.ROOT,
                "{\"latitude\":%s,\"longitude\":%s,\"currently\":{\"time\":%d,\"summary\":\"%s\",\"icon\":\"%s\",\"temperature\":%.2f}}",
                lat, lon, now, summary, icon, celsius * 9 / 5 + 32));
    }

    static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
