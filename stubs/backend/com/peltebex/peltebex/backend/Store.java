package com.peltebex.peltebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The replacement server's state: named tables of JSON rows (users, posts, favourites, messages,
 * credit transactions, ...). The content that the app only reads (news and the other content kinds,
 * companies' profiles, rates, price index, township coordinates, app version, ...) comes from
 * stubs/backend/data.json ("content"), and the regions, townships, categories and floors from the
 * same lists that the app ships in its assets; the "seed" part of data.json is a small set of
 * accounts and posts that a test or the start may begin from.
 */
public final class Store {
    private static final String ASSETS = System.getProperty("backend.assets", "src/main/assets");
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Uploaded files (photos, videos) by the path they are served under, e.g. "/uploads/12/1005.jpg". */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextId = 1000;

    private Store(boolean seeded) {
        reset(seeded);
    }

    /** Back to the content alone, or with the seed too: a test's starting state. */
    public synchronized void reset(boolean seeded) {
        tables.clear();
        files.clear();
        nextId = 1000;
        JsonObject data = load(System.getProperty("backend.data", "stubs/backend/data.json"));
        put(data.getAsJsonObject("content"));
        for (JsonElement region : load(ASSETS + "/region_tsp.json").getAsJsonArray("regions")) {
            JsonObject r = region.getAsJsonObject();
            for (JsonElement township : r.getAsJsonArray("townships")) {
                JsonObject t = township.getAsJsonObject().deepCopy();
                t.add("region_id", r.get("id"));
                if (t.get("id").getAsInt() > 0) insert("townships", t);
            }
            r = r.deepCopy();
            r.remove("townships");
            if (r.get("id").getAsInt() > 0) insert("regions", r);
        }
        putList("categories", load(ASSETS + "/category_type.json").getAsJsonArray("category_array"));
        putList("floors", load(ASSETS + "/floor.json").getAsJsonArray("floor_array"));
        if (seeded) put(data.getAsJsonObject("seed"));
        PostApi.dates(this);
    }

    /** Only the read-only content: no accounts, no posts. */
    public static Store empty() {
        return new Store(false);
    }

    /** The content plus the seed accounts and posts. */
    public static Store seeded() {
        return new Store(true);
    }

    private void putList(String table, JsonArray rows) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("id").getAsInt() > 0) insert(table, row.getAsJsonObject().deepCopy());
        }
    }

    private static JsonObject load(String path) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void put(JsonObject tables) {
        if (tables == null) return;
        for (Map.Entry<String, JsonElement> t : tables.entrySet()) {
            for (JsonElement row : t.getValue().getAsJsonArray()) {
                insert(t.getKey(), row.getAsJsonObject().deepCopy());
            }
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row, giving it the next "id" when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId++);
        else nextId = Math.max(nextId, row.get("id").getAsInt() + 1);
        table(table).add(row);
        return row;
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return table(table).stream().filter(p).collect(Collectors.toList());
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (Json.str(row, field).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    public synchronized boolean delete(String table, String field, Object value) {
        return table(table).removeIf(row -> Json.str(row, field).equals(String.valueOf(value)));
    }

    public synchronized JsonArray all(String table) {
        JsonArray a = new JsonArray();
        table(table).forEach(r -> a.add(r.deepCopy()));
        return a;
    }

    /** The account that the request's user_id and user_api_key headers name, else "error": 401 (session expired). */
    public JsonObject user(Backend.Request r) {
        JsonObject u = find("users", "user_id", r.header("user_id"));
        if (u == null || !Json.str(u, "user_api_key").equals(r.header("user_api_key"))) {
            throw new Backend.Failure(200, 401, "Your session has expired. Please log in again.");
        }
        return u;
    }
}
