// Stand-in state shared by the stand-in servers and the stand-in speaker (the vendor's cloud, the
// operations and stats servers, the audio-content servers and the speaker can't be had here):
// seeded from stubs/data/*.json, then kept in memory. Everything sent in is kept and served back.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class State {
    static final Gson G = new Gson();
    public final JsonObject cat, cloud;
    public final String accountId;
    /** Base URL of the HTTP stand-in; relative media paths in the data are served under it. */
    public volatile String base;
    final Map<String, String> tokens = new ConcurrentHashMap<>(), refresh = new ConcurrentHashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>(), corrections = new ArrayList<>(), nightLog = new ArrayList<>(),
            uploads = new ArrayList<>(), asrRules = new ArrayList<>(), cards = new ArrayList<>();
    public final Map<String, JsonObject> babies = new HashMap<>();
    public final Set<Long> subscribed = new LinkedHashSet<>();
    public final Set<String> online = ConcurrentHashMap.newKeySet();
    public JsonObject playing;
    public int childMode = 1;
    long nextId = 1000;

    public State() throws IOException {
        String dir = System.getProperty("standin.data", "stubs/data");
        cat = read(dir + "/catalogue.json");
        cloud = read(dir + "/cloud.json");
        accountId = cloud.getAsJsonObject("user").get("accountId").getAsString();
        for (JsonElement a : cat.getAsJsonArray("albums")) if (a.getAsJsonObject().get("subscribe_count").getAsInt() > 6000) subscribed.add(a.getAsJsonObject().get("id").getAsLong());
    }

    /** Sets the base URL once the server is up, and seeds the card history (its media URLs need it). */
    synchronized void setBase(String url) {
        base = url;
        if (!cards.isEmpty()) return;
        long t = System.currentTimeMillis() - cloud.getAsJsonArray("cards").size() * 180_000L;
        for (JsonElement c : cloud.getAsJsonArray("cards")) {
            JsonObject o = c.getAsJsonObject();
            addCard(o.get("appid").getAsString(), o.get("voice").getAsString(), o.get("template"), t += 180_000L);
        }
    }

    static JsonObject read(String f) throws IOException {
        return parse(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return j;
    }

    static JsonElement parse(String s) {
        try { return s == null || s.isEmpty() ? null : new JsonParser().parse(s); } catch (RuntimeException e) { return null; }
    }

    /** The first value under one of the keys, searched through nested objects, arrays and JSON held in strings. */
    static JsonElement find(JsonElement e, String key) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            return s.startsWith("{") || s.startsWith("[") ? find(parse(s), key) : null;
        }
        if (e.isJsonObject() && e.getAsJsonObject().has(key) && !e.getAsJsonObject().get(key).isJsonNull()) return e.getAsJsonObject().get(key);
        List<JsonElement> vs = new ArrayList<>();
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) vs.add(en.getValue());
        else e.getAsJsonArray().forEach(vs::add);
        for (JsonElement v : vs) {
            JsonElement r = find(v, key);
            if (r != null) return r;
        }
        return null;
    }

    static String str(JsonElement e, String... keys) {
        for (String k : keys) {
            JsonElement v = find(e, k);
            if (v != null) return v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        return null;
    }

    static int num(JsonElement e, String key, int def) {
        String s = str(e, key);
        try { return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s); } catch (NumberFormatException x) { return def; }
    }

    String abs(String path) { return path != null && path.startsWith("/") ? base + path : path; }

    // ---- accounts ----
    /** Hands out an access and refresh token of the one account; the stand-in keeps both. */
    synchronized JsonObject issueToken() {
        String at = UUID.randomUUID().toString().replace("-", ""), rt = UUID.randomUUID().toString().replace("-", "");
        tokens.put(at, accountId);
        refresh.put(rt, accountId);
        return o("user_id", accountId, "access_token", at, "refresh_token", rt, "expires_in", 7200, "token_type", "bearer");
    }

    // ---- devices ----
    JsonArray devices() { return cloud.getAsJsonArray("devices"); }

    synchronized JsonObject device(String id) {
        for (JsonElement d : devices()) if (d.getAsJsonObject().get("id").getAsString().equals(id)) return d.getAsJsonObject();
        return null;
    }

    public JsonObject speaker(String id) { JsonObject d = device(id); return d == null ? null : d.getAsJsonObject("speaker"); }

    /** A device as the device list serves it: custom_config as a JSON string, online state from the channel. */
    synchronized JsonObject deviceView(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.remove("speaker");
        v.addProperty("custom_config", d.get("custom_config").toString());
        v.addProperty("state", online.contains(d.get("id").getAsString()) ? "online" : "offline");
        v.addProperty("ota", d.getAsJsonObject("speaker").get("version").getAsString());
        v.addProperty("master", accountId);
        return v;
    }

    /** Binds a speaker to the account (pairing); it then shows in the device list. */
    public synchronized void bind(JsonObject device) { if (device(device.get("id").getAsString()) == null) devices().add(device); }

    public synchronized boolean unbind(String id) { JsonObject d = device(id); return d != null && devices().remove(d); }

    // ---- cards ----
    public synchronized JsonObject addCard(String appid, String voice, JsonElement template, long stamp) {
        JsonElement t = template.deepCopy();
        if (t.isJsonObject() && t.getAsJsonObject().has("extend")) t.getAsJsonObject().addProperty("extend", t.getAsJsonObject().get("extend").toString());
        String tpl = t.toString().replace("\"/media/", "\"" + base + "/media/");
        JsonObject chat = o("type", "card", "appid", appid, "template", tpl, "feedback", o("voice", voice));
        JsonObject c = o("dbId", cards.size() + 1, "msgTopic", "card", "msgTxt", chat.toString(), "msgStamp", stamp,
                "from", devices().size() > 0 ? devices().get(0).getAsJsonObject().get("id").getAsString() : "", "to", accountId);
        cards.add(c);
        return c;
    }

    // ---- catalogue ----
    List<JsonObject> albums(Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement a : cat.getAsJsonArray("albums")) if (p.test(a.getAsJsonObject())) r.add(a.getAsJsonObject());
        return r;
    }

    JsonObject album(long id) { List<JsonObject> l = albums(a -> a.get("id").getAsLong() == id); return l.isEmpty() ? null : l.get(0); }

    static boolean paid(JsonObject a) { return a.has("is_paid") && a.get("is_paid").getAsBoolean(); }

    /** True when the query matches the album's title, tags, announcer, intro or a track title. */
    static boolean matches(JsonObject a, String q) {
        if (q == null || q.isEmpty()) return true;
        String s = (a.get("album_title") + " " + a.get("tags") + " " + a.get("announcer") + " " + a.get("intro") + " " + a.get("tracks")).toLowerCase(Locale.ROOT);
        return s.contains(q.toLowerCase(Locale.ROOT));
    }

    JsonObject albumJson(JsonObject a) {
        long id = a.get("id").getAsLong();
        String cover = base + "/media/cover/" + id + ".png";
        JsonObject j = o("id", id, "kind", "album", "album_title", a.get("album_title"), "album_intro", a.get("intro"), "album_short_intro", a.get("intro"),
                "album_tags", String.join(",", G.fromJson(a.get("tags"), String[].class)), "category_id", a.get("category_id"),
                "cover_url", cover, "cover_url_small", cover, "cover_url_middle", cover, "cover_url_large", cover,
                "announcer", o("id", Math.abs(a.get("announcer").getAsString().hashCode() % 100000), "nickname", a.get("announcer"), "avatar_url", base + "/media/avatar.png"),
                "play_count", a.get("play_count"), "favorite_count", a.get("subscribe_count"), "subscribe_count", a.get("subscribe_count"),
                "include_track_count", a.getAsJsonArray("tracks").size(), "is_finished", 2, "is_paid", paid(a), "is_authorized", !paid(a),
                "is_subscribe", subscribed.contains(id), "updated_at", a.get("updated_at"), "created_at", a.get("updated_at").getAsLong() - 86_400_000L * 90,
                "can_download", !paid(a));
        if (paid(a)) j.add("price_type_detail", o("price", a.get("price"), "discounted_price", a.get("price"), "price_unit", "元"));
        return j;
    }

    List<JsonObject> tracks(JsonObject a) {
        List<JsonObject> r = new ArrayList<>();
        JsonArray ts = a.getAsJsonArray("tracks");
        long aid = a.get("id").getAsLong();
        int free = a.has("free") ? a.get("free").getAsInt() : ts.size();
        String cover = base + "/media/cover/" + aid + ".png";
        for (int i = 0; i < ts.size(); i++) {
            long id = aid * 100 + i + 1;
            String url = base + "/media/track/" + id + ".m4a";
            boolean isFree = !paid(a) || i < free;
            JsonObject play = o("size", 1024, "url", url);
            r.add(o("id", id, "kind", "track", "track_title", ts.get(i).getAsJsonArray().get(0), "track_tags", a.get("album_title"),
                    "duration", ts.get(i).getAsJsonArray().get(1), "order_num", i, "track_index", i + 1, "play_count", a.get("play_count").getAsLong() / (i + 2),
                    "cover_url_small", cover, "cover_url_middle", cover, "cover_url_large", cover,
                    "play_url_32", url, "play_url_64", url, "play_url_24_m4a", url, "play_url_64_m4a", url,
                    "play_info", o("play_64_m4a", play, "play_24_m4a", play, "download_url", play),
                    "is_free", isFree, "is_paid", paid(a), "is_authorized", isFree, "can_download", isFree,
                    "album", o("album_id", aid, "album_title", a.get("album_title"), "cover_url_large", cover),
                    "subordinated_album", o("id", aid, "album_title", a.get("album_title"), "cover_url_large", cover),
                    "announcer", o("nickname", a.get("announcer")), "created_at", a.get("updated_at"), "updated_at", a.get("updated_at")));
        }
        return r;
    }

    JsonObject track(long id) {
        JsonObject a = album(id / 100);
        if (a == null) return null;
        List<JsonObject> t = tracks(a);
        int i = (int) (id % 100) - 1;
        return i >= 0 && i < t.size() ? t.get(i) : null;
    }

    static JsonArray arr(List<? extends JsonElement> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static JsonPrimitive p(Object v) { return new JsonPrimitive(String.valueOf(v)); }

    synchronized long id() { return ++nextId; }
}
