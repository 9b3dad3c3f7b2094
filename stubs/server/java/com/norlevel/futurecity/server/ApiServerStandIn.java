// Stand-in for the app's backend server: answers every ApiService call from a data file
// (stubs/server/data.json), filtering for real, on okhttp's MockWebServer. Test side only.
package com.norlevel.futurecity.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Serves the app's API from a JSON data file on okhttp's MockWebServer bound to 127.0.0.1. start
 * reads the file into one JsonObject, installs a dispatcher that hands each request to answer, and
 * then starts the server. GET requests for categories, subcategories, place search, ads and a news
 * item are answered by filtering the named arrays of that object with the query's numbers and
 * text, and the result is wrapped under one key. A POST to the token path records the form's
 * token, and tokens() returns a copy of those tokens. Any other method or path, a missing token or
 * an unknown news id gets a JSON error with status false and code 404.
 */
public final class ApiServerStandIn {

    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final List<String> tokens = new CopyOnWriteArrayList<>();

    private ApiServerStandIn(JsonObject data) {
        this.data = data;
    }

    /** Serves stubs/server/data.json (relative to the working directory) on 127.0.0.1:port. */
    public static ApiServerStandIn start(int port) throws IOException {
        return start(port, new File("stubs/server/data.json"));
    }

    public static ApiServerStandIn start(int port, File data) throws IOException {
        JsonObject json;
        try (Reader in = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            json = new Gson().fromJson(in, JsonObject.class);
        }
        ApiServerStandIn stand = new ApiServerStandIn(json);
        stand.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return stand.answer(request);
            }
        });
        stand.server.start(InetAddress.getByName("127.0.0.1"), port);
        return stand;
    }

    /** The tokens uploaded to /api/fcm_token, in order. */
    public List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if ("POST".equals(request.getMethod())) {
            return path.equals("/api/fcm_token") ? saveToken(request.getBody().readUtf8())
                    : error(404, "Not found");
        }
        if (!"GET".equals(request.getMethod())) {
            return error(404, "Not found");
        }
        if (path.equals("/api/categories")) {
            Long city = number(url.queryParameter("city_id"));
            return list("category", rows("categories", c -> is(c, "city_id", city) && is(c, "parent_id", 0L)));
        }
        if (path.equals("/api/categories/sub")) {
            Long parent = number(url.queryParameter("parent_id"));
            return list("category", rows("categories", c -> is(c, "parent_id", parent)));
        }
        if (path.equals("/api/places/search")) {
            return search(url);
        }
        if (path.equals("/api/ads")) {
            Long city = number(url.queryParameter("city_id"));
            return list("places", rows("ads", a -> is(a, "city_id", city)));
        }
        if (path.startsWith("/api/news/")) {
            Long id = number(path.substring("/api/news/".length()));
            JsonObject news = first("news", n -> is(n, "id", id));
            if (news == null) {
                return error(404, "News not found");
            }
            JsonObject body = new JsonObject();
            body.add("place", news);
            return json(200, body);
        }
        return error(404, "Not found");
    }

    private MockResponse search(HttpUrl url) {
        Long city = number(url.queryParameter("cities_ids[0]"));
        Long parent = number(url.queryParameter("parent_id"));
        Long sub = number(url.queryParameter("id"));
        String text = url.queryParameter("text");
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
        return list("places", rows("places", p -> is(p, "city_id", city)
                && (parent == null || is(p, "category_id", parent) || is(categoryOf(p), "parent_id", parent))
                && (sub == null || is(p, "category_id", sub))
                && (needle.isEmpty() || contains(p, "name", needle) || contains(p, "description", needle))));
    }

    private MockResponse saveToken(String form) {
        // A form body reads like a query string, so HttpUrl decodes its fields.
        String token = HttpUrl.get("http://form/?" + form).queryParameter("token");
        if (token == null || token.isEmpty()) {
            return error(404, "Token missing");
        }
        tokens.add(token);
        JsonObject status = new JsonObject();
        status.addProperty("status", true);
        status.addProperty("message", "Token saved");
        JsonArray body = new JsonArray();
        body.add(status);
        return json(200, body);
    }

    private JsonArray rows(String key, Predicate<JsonObject> filter) {
        JsonArray result = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(key)) {
            if (filter.test(row.getAsJsonObject())) {
                result.add(row);
            }
        }
        return result;
    }

    private JsonObject first(String key, Predicate<JsonObject> filter) {
        JsonArray found = rows(key, filter);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private JsonObject categoryOf(JsonObject place) {
        Long id = longOf(place, "category_id");
        return first("categories", c -> is(c, "id", id));
    }

    private static Long longOf(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    private static boolean is(JsonObject row, String field, Long value) {
        return value != null && value.equals(longOf(row, field));
    }

    private static boolean contains(JsonObject row, String field, String lowerText) {
        JsonElement e = row.get(field);
        return e != null && !e.isJsonNull() && e.getAsString().toLowerCase(Locale.ROOT).contains(lowerText);
    }

    /** Null when absent; an unreadable number matches no row. */
    private static Long number(String value) {
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    private static MockResponse list(String key, JsonArray rows) {
        JsonObject body = new JsonObject();
        body.add(key, rows);
        return json(200, body);
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", false);
        body.addProperty("message", message);
        return json(code, body);
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }
}
