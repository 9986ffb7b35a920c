package com.peltebex.peltebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** The answer shapes that the app's callbacks read: success/error flags, messages and pages. */
final class Json {
    private Json() {}

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("error", 0);
        o.addProperty("success_msg", message);
        return o;
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 0);
        o.addProperty("error", 1);
        o.addProperty("error_msg", message);
        return o;
    }

    /** One page (1-based, size rows) of rows as a JSON array. */
    static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            a.add(rows.get(i).deepCopy());
        }
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
