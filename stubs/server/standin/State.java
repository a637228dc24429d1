// Stand-in state shared by the stand-in servers and the stand-in speaker (the vendor's cloud, the
// operations, stats and audio-content servers and the speaker can't be had here): seeded from
// stubs/data/*.json, then kept in memory. What is sent in is kept and served back.
package standin;

import com.google.gson.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Loads the catalogue and cloud JSON from the folder named by the standin.data system property
 * (stubs/data by default), then takes the account id and subscribed album ids from the cloud's
 * user object. Call setBase before building any card, album or track view, because their media
 * URLs are built from base; on its first call it seeds the card history, spaced 180 seconds apart
 * and ending at the current time. The static helpers build JSON and search it, and find also looks
 * inside JSON held in strings. A track id is its album id times 100 plus its 1-based position,
 * which is how track() finds its album again. bind, unbind and childMode change the cloud's
 * devices array in place, under the instance lock.
 */
public class State {
    static final Gson G = new Gson();
    public final JsonObject cat, cloud;
    public final String accountId;
    /** Base URL of the HTTP stand-in; relative media paths ("/media/...") of the data are served under it. */
    public volatile String base;
    final Map<String, String> tokens = new ConcurrentHashMap<>(), refresh = new ConcurrentHashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>(), corrections = new ArrayList<>(), nightLog = new ArrayList<>(),
            uploads = new ArrayList<>(), asrRules = new ArrayList<>(), cards = new ArrayList<>();
    public final Map<String, JsonObject> babies = new HashMap<>();
    public final Set<Long> subscribed = new LinkedHashSet<>();
    public final Set<String> online = ConcurrentHashMap.newKeySet();
    public final Set<String> channelUsers = ConcurrentHashMap.newKeySet();
    /** Audio-content access tokens the open API answers with code 206 (expired). */
    public final Set<String> expired = ConcurrentHashMap.newKeySet();
    /** What the speaker is playing; onPlay (set by StandIns) tells the speaker when it changes. */
    public JsonObject playing;
    public volatile java.util.function.Consumer<JsonObject> onPlay;
    long nextId = 1000;

    public State() throws IOException {
        String dir = System.getProperty("standin.data", "stubs/data");
        cat = read(dir + "/catalogue.json");
        cloud = read(dir + "/cloud.json");
        accountId = S(user(), "accountId");
        user().getAsJsonArray("subscribed").forEach(e -> subscribed.add(e.getAsLong()));
    }

    static JsonObject read(String f) throws IOException {
        return parse(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonObject user() { return cloud.getAsJsonObject("user"); }

    /** Sets the base URL once the server is up, and seeds the card history (its media URLs need it). */
    synchronized void setBase(String url) {
        base = url;
        if (!cards.isEmpty()) return;
        long t = System.currentTimeMillis() - cloud.getAsJsonArray("cards").size() * 180_000L;
        for (JsonElement c : cloud.getAsJsonArray("cards"))
            addCard(S(c, "appid"), S(c, "voice"), c.getAsJsonObject().get("template"), t += 180_000L);
    }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return j;
    }

    static String S(JsonElement o, String k) { return o.getAsJsonObject().get(k).getAsString(); }
    static long L(JsonElement o, String k) { return o.getAsJsonObject().get(k).getAsLong(); }
    static int I(JsonElement o, String k) { return o.getAsJsonObject().get(k).getAsInt(); }

    static JsonElement parse(String s) {
        try { return s == null || s.isEmpty() ? null : new JsonParser().parse(s); } catch (RuntimeException e) { return null; }
    }

    /** The first value under the key, searched through nested objects, arrays and JSON held in strings. */
    static JsonElement find(JsonElement e, String key) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            return s.startsWith("{") || s.startsWith("[") ? find(parse(s), key) : null;
        }
        List<JsonElement> vs = new ArrayList<>();
        if (e.isJsonObject()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull()) return v;
            e.getAsJsonObject().entrySet().forEach(en -> vs.add(en.getValue()));
        } else e.getAsJsonArray().forEach(vs::add);
        for (JsonElement v : vs) { JsonElement r = find(v, key); if (r != null) return r; }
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
        try { return (int) Double.parseDouble(str(e, key)); } catch (RuntimeException x) { return def; }
    }

    static JsonArray arr(List<? extends JsonElement> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    String abs(String path) { return path != null && path.startsWith("/") ? base + path : path; }

    synchronized long id() { return ++nextId; }

    /** Hands out an access and a refresh token of the one account, and keeps both (a runner may seed a signed-in app with them). */
    public synchronized JsonObject issueToken() {
        String at = UUID.randomUUID().toString().replace("-", ""), rt = UUID.randomUUID().toString().replace("-", "");
        tokens.put(at, accountId);
        refresh.put(rt, accountId);
        return o("user_id", accountId, "access_token", at, "refresh_token", rt, "expires_in", 7200, "token_type", "bearer");
    }

    void play(String deviceId, JsonObject track) {
        playing = o("deviceId", deviceId, "state", "playing", "track", track);
        if (onPlay != null) onPlay.accept(playing);
    }

    // ---- devices ----
    JsonArray devices() { return cloud.getAsJsonArray("devices"); }

    public synchronized JsonObject device(String id) {
        for (JsonElement d : devices()) if (S(d, "id").equals(id)) return d.getAsJsonObject();
        return null;
    }

    public JsonObject speaker(String id) { JsonObject d = device(id); return d == null ? null : d.getAsJsonObject("speaker"); }

    /** A speaker's child mode as the child-mode service keeps it: 0 on, 1 off (-1: no such speaker). */
    public synchronized int childMode(String id) { JsonObject sp = speaker(id); return sp == null ? -1 : I(sp, "childMode"); }

    public synchronized void childMode(String id, int mode) { speaker(id).addProperty("childMode", mode); }

    /** A device as the device list serves it: custom_config as JSON text, online state from the channel. */
    synchronized JsonObject deviceView(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.remove("speaker");
        v.addProperty("custom_config", d.get("custom_config").toString());
        v.addProperty("state", online.contains(S(d, "id")) ? "online" : "offline");
        v.add("ota", d.getAsJsonObject("speaker").get("version"));
        v.addProperty("master", accountId);
        return v;
    }

    /** Binds a speaker to the account (the end of pairing); it then shows in the device list. */
    public synchronized void bind(JsonObject device) { if (device(S(device, "id")) == null) devices().add(device); }

    public synchronized boolean unbind(String id) { JsonObject d = device(id); return d != null && devices().remove(d); }

    /** Adds a card to the history in the shape the card list serves (msgTxt = the card's JSON, its template as JSON text). */
    public synchronized JsonObject addCard(String appid, String voice, JsonElement template, long stamp) {
        JsonElement t = template.deepCopy();
        if (t.getAsJsonObject().has("extend")) t.getAsJsonObject().addProperty("extend", t.getAsJsonObject().get("extend").toString());
        String tpl = t.toString().replace("\"/media/", "\"" + base + "/media/");
        JsonObject c = o("dbId", cards.size() + 1, "msgTopic", "card", "msgTxt", o("type", "card", "appid", appid, "template", tpl, "feedback", o("voice", voice)).toString(),
                "msgStamp", stamp, "from", devices().size() > 0 ? S(devices().get(0), "id") : "", "to", accountId);
        cards.add(c);
        return c;
    }

    // ---- catalogue ----
    List<JsonObject> albums(Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement a : cat.getAsJsonArray("albums")) if (p.test(a.getAsJsonObject())) r.add(a.getAsJsonObject());
        return r;
    }

    JsonObject album(long id) { List<JsonObject> l = albums(a -> L(a, "id") == id); return l.isEmpty() ? null : l.get(0); }

    static boolean paid(JsonObject a) { return a.has("is_paid") && a.get("is_paid").getAsBoolean(); }

    /** True when the query is in the album's title, tags, announcer, intro or a track title. */
    static boolean matches(JsonObject a, String q) {
        String s = a.get("album_title") + " " + a.get("tags") + a.get("announcer") + a.get("intro") + a.get("tracks");
        return q == null || s.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    /** An album in the audio-content API's shape; paid albums are not bought. */
    JsonObject albumJson(JsonObject a) {
        long id = L(a, "id");
        String cover = base + "/media/cover/" + id + ".png";
        JsonObject j = o("id", id, "kind", "album", "album_title", a.get("album_title"), "album_intro", a.get("intro"), "album_short_intro", a.get("intro"),
                "album_tags", String.join(",", G.fromJson(a.get("tags"), String[].class)), "category_id", a.get("category_id"),
                "cover_url_small", cover, "cover_url_middle", cover, "cover_url_large", cover,
                "announcer", o("id", Math.abs(S(a, "announcer").hashCode() % 100000), "nickname", a.get("announcer"), "avatar_url", base + "/media/avatar.png"),
                "play_count", a.get("play_count"), "favorite_count", a.get("subscribe_count"), "subscribe_count", a.get("subscribe_count"),
                "include_track_count", a.getAsJsonArray("tracks").size(), "is_finished", 2, "is_paid", paid(a), "is_authorized", !paid(a),
                "is_subscribe", subscribed.contains(id), "updated_at", a.get("updated_at"), "created_at", a.get("updated_at"),
                "last_uptrack", o("track_title", a.getAsJsonArray("tracks").get(a.getAsJsonArray("tracks").size() - 1).getAsJsonArray().get(0), "updated_at", a.get("updated_at")));
        j.add("album_score", a.get("score"));
        if (paid(a)) j.add("price_type_infos", arr(Collections.singletonList(o("price", a.get("price"), "discounted_price", a.get("price"), "price_unit", "元"))));
        JsonArray ts = a.getAsJsonArray("tracks");
        j.add("last_uptrack", o("track_title", ts.get(ts.size() - 1).getAsJsonArray().get(0), "updated_at", a.get("updated_at")));
        return j;
    }

    /** The album's tracks (id = album id * 100 + number); a paid album's tracks after the first "free" ones are not bought. */
    List<JsonObject> tracks(JsonObject a) {
        List<JsonObject> r = new ArrayList<>();
        JsonArray ts = a.getAsJsonArray("tracks");
        long aid = L(a, "id");
        int free = a.has("free") ? I(a, "free") : ts.size();
        String cover = base + "/media/cover/" + aid + ".png";
        for (int i = 0; i < ts.size(); i++) {
            long id = aid * 100 + i + 1;
            String url = base + "/media/track/" + id + ".m4a";
            boolean ok = !paid(a) || i < free;
            JsonObject play = o("size", 1024, "url", url);
            r.add(o("id", id, "kind", "track", "track_title", ts.get(i).getAsJsonArray().get(0), "duration", ts.get(i).getAsJsonArray().get(1),
                    "order_num", i, "track_index", i + 1, "play_count", L(a, "play_count") / (i + 2),
                    "cover_url_small", cover, "cover_url_middle", cover, "cover_url_large", cover, "play_url_64", url,
                    "play_info", o("play_64_m4a", play, "play_24_m4a", play, "download_url", play),
                    "is_free", ok, "is_paid", paid(a), "is_authorized", ok, "can_download", ok,
                    "album", o("album_id", aid, "album_title", a.get("album_title"), "cover_url_large", cover),
                    "announcer", o("nickname", a.get("announcer")), "updated_at", a.get("updated_at")));
        }
        return r;
    }

    JsonObject track(long id) {
        JsonObject a = album(id / 100);
        int i = (int) (id % 100) - 1;
        return a == null || i < 0 || i >= a.getAsJsonArray("tracks").size() ? null : tracks(a).get(i);
    }
}
