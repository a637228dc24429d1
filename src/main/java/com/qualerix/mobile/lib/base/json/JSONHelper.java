/*
 * Wraps Gson to convert objects to JSON text and back, and org.json to look up single keys and
 * build small objects. Every Gson parse goes through one private fromJson that catches exceptions,
 * logs the input and returns null, so callers must check results for null rather than catch. The
 * versioned variants build a new Gson on every call with setVersion, while gson and dateGson are
 * static and shared. The key lookups parse the whole string again on each call through
 * getJSONObject, so malformed input gives null or false, never an exception.
 */
package com.qualerix.mobile.lib.base.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.qualerix.mobile.lib.base.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * Gson and org.json helpers. Parsing failures are logged and give null.
 */
public class JSONHelper {

    /**
     * Used by every unversioned call, and by dateGson for dates that are not numbers; Gson
     * instances are thread-safe, so one static copy serves every caller.
     */
    private static final Gson gson = new Gson();
    /** Reads dates sent as epoch milliseconds as well as Gson's own date strings. */
    private static final Gson dateGson = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) ->
                    json.getAsJsonPrimitive().isNumber() ? new Date(json.getAsLong()) : gson.fromJson(json, Date.class))
            .create();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /** Writes with Gson's @Since/@Until version. */
    public static String toJson(double version, Object src) {
        // A new Gson per call because the version is fixed when Gson is built; fields whose @Since
        // is above version, or whose @Until is at or below it, are left out.
        return new GsonBuilder().setVersion(version).create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    public static String toJsonList(List<?> list, Class<?> clazz) {
        // TypeToken.getParameterized builds List<clazz> at runtime, since List<T>.class cannot be
        // written; e.g. clazz User gives the type List<User>.
        return gson.toJson(list, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static JSONObject toJsonObject(Object src) {
        // Serializes and then parses again into org.json; e.g. src null gives the text "null",
        // which is not an object, so the result is null.
        return getJSONObject(toJson(src));
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(gson, json, clazz);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return fromJson(gson, json, typeOfT);
    }

    /** Parses a generic envelope, e.g. raw ForwardMessage with param String gives ForwardMessage&lt;String&gt;. */
    public static <T> T fromJson(String json, Class<?> raw, Type param) {
        return fromJson(gson, json, TypeToken.getParameterized(raw, param).getType());
    }

    /** Parses with Gson's @Since/@Until version. */
    public static <T> T fromJson(double version, String json, Class<T> clazz) {
        // Applies the same version rule as toJson(double, Object), here when reading.
        return fromJson(new GsonBuilder().setVersion(version).create(), json, clazz);
    }

    public static <T> T fromJson(double version, String json, Class<?> raw, Type param) {
        return fromJson(new GsonBuilder().setVersion(version).create(), json,
                TypeToken.getParameterized(raw, param).getType());
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // Gives null, not an empty list, when json is malformed; the text "null" also gives null.
        return fromJson(gson, json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> List<T> fromJsonListWithDate(String json, Class<T> clazz) {
        // Uses dateGson, so a Date field sent as a number such as 1500 becomes 1.5 seconds after
        // the epoch, while Gson's date text still parses.
        return fromJson(dateGson, json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    private static <T> T fromJson(Gson parser, String json, Type typeOfT) {
        try {
            // Catching Exception turns both syntax errors and adapter errors into null, e.g. a
            // dateGson value that is an object and not a primitive.
            return parser.fromJson(json, typeOfT);
        } catch (Exception e) {
            Logger.e("Parse json failed: ", json, " ; ", e.getMessage());
            return null;
        }
    }

    public static JSONObject getJSONObject(String json) {
        try {
            // NullPointerException is caught as well, so a null json gives null just as malformed
            // text does.
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            Logger.e("Not a json object: ", json);
            return null;
        }
    }

    /** The value of key as a string (objects and arrays as their JSON text); null if absent. */
    public static String getString(String json, String key) {
        JSONObject object = getJSONObject(json);
        // isNull is true both for a missing key and for a JSON null, so both give null instead of
        // optString's text.
        return object == null || object.isNull(key) ? null : object.optString(key);
    }

    public static boolean getBoolean(String json, String key) {
        JSONObject object = getJSONObject(json);
        // optBoolean gives false for a missing key, and for a value that is neither a boolean nor
        // the text true or false.
        return object != null && object.optBoolean(key);
    }

    /** Whether json is an object whose value at key is itself an object. */
    public static boolean isJsonObject(String json, String key) {
        JSONObject object = getJSONObject(json);
        // optJSONObject is null when the value is an array, a string or missing, so only a nested
        // object counts.
        return object != null && object.optJSONObject(key) != null;
    }

    public static JSONBuilder buildJSON() {
        return new JSONBuilder();
    }

    public static class JSONBuilder {
        /**
         * Collects every put; build can be called more than once and reflects all puts made so
         * far.
         */
        private final JSONObject object = new JSONObject();

        public JSONBuilder put(String key, Object value) {
            try {
                // A null key or a non-finite double such as NaN throws JSONException; that pair is
                // skipped and chaining goes on. A null value removes the key instead of storing
                // null.
                object.put(key, value);
            } catch (JSONException e) {
                Logger.e("Put json failed: ", key);
            }
            return this;
        }

        public String build() {
            return object.toString();
        }
    }
}
