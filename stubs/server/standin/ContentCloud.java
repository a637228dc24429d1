// Stand-in for the app maker's operations server (FbNetworkManager "restServer?action=..."), its
// stats host (/tj/...), the audio-content token host, the audio-content app API (XYAPI_URL and
// API_BASE_URL of XmlySDKManager) and the audio-content open API that the audio-content SDK
// stand-in reads (prefix /openapi/), none of which can be had here. Answers are computed from
// State: searching, filtering and paging the catalogue; what is sent in is kept.
// Paid content stays unbought: paid albums are not authorized, their paid tracks don't play, and
// the VIP exchange always answers "no permission".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.State.arr;
import static standin.State.o;
import static standin.State.page;

class ContentCloud {
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    final State s;
    final Map<String, Integer> searches = new HashMap<>();

    ContentCloud(State s) { this.s = s; }

    JsonObject ops() { return s.cloud.getAsJsonObject("ops"); }

    /** The operations server's envelope. */
    static JsonObject opsOk(Object result) { return o("data", o("status", true, "result", result)); }

    /** A copy of a list of objects with its relative media paths made absolute. */
    JsonArray abs(JsonArray a) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.entrySet().forEach(en -> { if (en.getValue().isJsonPrimitive() && en.getValue().getAsString().startsWith("/media/")) en.setValue(State.p(s.abs(en.getValue().getAsString()))); });
            r.add(c);
        }
        return r;
    }

    JsonObject albumList(List<JsonObject> l, int page, int count, Object category) {
        JsonArray a = new JsonArray();
        page(l, page, count).forEach(x -> a.add(s.albumJson(x)));
        return o("total_page", (l.size() + count - 1) / count, "total_count", l.size(), "current_page", page, "category_id", category, "albums", a);
    }

    /** calc_dimension: 1 hottest, 2 newest, 3 most subscribed. */
    static Comparator<JsonObject> order(String dim) {
        String k = "2".equals(dim) ? "updated_at" : "3".equals(dim) ? "subscribe_count" : "play_count";
        return Comparator.comparingLong((JsonObject a) -> a.get(k).getAsLong()).reversed();
    }

    static boolean inCategory(JsonObject a, String cat) { return cat == null || cat.isEmpty() || "0".equals(cat) || a.get("category_id").getAsString().equals(cat); }

    /** metadata_attributes "97:0-3岁;98:儿歌": an album must carry every named value among its tags. */
    static boolean hasTags(JsonObject a, String attrs) {
        if (attrs == null || attrs.isEmpty()) return true;
        for (String kv : attrs.split("[;,]")) if (!a.get("tags").toString().contains("\"" + kv.substring(kv.indexOf(':') + 1) + "\"")) return false;
        return true;
    }

    List<JsonObject> search(HttpStandIn.Req r) {
        String q = r.p("q", r.p("keyword", ""));
        synchronized (searches) { if (!q.isEmpty()) searches.merge(q, 1, Integer::sum); }
        List<JsonObject> l = s.albums(a -> inCategory(a, r.p("category_id")) && State.matches(a, q));
        l.sort(order(r.p("calc_dimension")));
        return l;
    }

    JsonObject trackPage(JsonObject a, int page, int count, String sort) {
        List<JsonObject> t = s.tracks(a);
        if ("desc".equals(sort)) java.util.Collections.reverse(t);
        JsonObject j = s.albumJson(a);
        j.addProperty("album_id", a.get("id").getAsLong());
        j.addProperty("current_page", page);
        j.addProperty("total_page", (t.size() + count - 1) / count);
        j.addProperty("total_count", t.size());
        j.addProperty("sort", sort);
        j.add("tracks", arr(page(t, page, count)));
        j.add("items", j.get("tracks"));
        return j;
    }

    JsonObject album(HttpStandIn.Req r, String key) {
        JsonObject a = s.album(Long.parseLong(r.p(key, "0")));
        if (a == null) throw new HttpStandIn.Status(404, o("error_no", 404, "error_desc", "no such album"));
        return a;
    }

    void register(HttpStandIn h) {
        // ---- operations server ----
        h.route("/operationTool/restServer", r -> {
            switch (r.p("action", "")) {
                case "bannerList":
                    if (!"1".equals(r.p("type"))) return opsOk(abs(ops().getAsJsonArray("banners")));
                    List<JsonObject> f = new ArrayList<>();
                    abs(ops().getAsJsonArray("featured")).forEach(e -> f.add(e.getAsJsonObject()));
                    int size = r.i("pageSize", 8), cur = r.i("currentPage", 1);
                    return opsOk(o("resultList", arr(page(f, cur, size)), "currentPage", cur, "pageSize", size, "total", f.size(), "totalPage", (f.size() + size - 1) / size));
                case "bugReport":
                    synchronized (s) { s.feedback.add(o("from", "ops", "nickname", r.p("nickname"), "phonetype", r.p("phonetype"), "issue", r.p("issue"), "suggestion", r.p("suggestion"), "contact", r.p("contact"))); }
                    return opsOk("ok");
                case "recommendList": return opsOk(ops().get("recommendCategories"));
                case "contactInfo": {
                    JsonObject c = abs(State.arr(java.util.Collections.singletonList(ops().getAsJsonObject("contact")))).get(0).getAsJsonObject();
                    JsonObject j = c.deepCopy();
                    c.addProperty("status", true);
                    j.add("data", c);
                    return j;
                }
                case "versionInfo": {
                    JsonObject v = ops().getAsJsonObject("appVersion").deepCopy();
                    v.addProperty("url", s.abs(v.get("url").getAsString()));
                    return opsOk(v);
                }
                case "plateList": return opsOk(ops().get("plates"));
                case "topSearch": {
                    // seeded hot words first, ranked by how often they were searched here
                    List<String> w = new ArrayList<>();
                    ops().getAsJsonArray("topSearch").forEach(e -> w.add(e.getAsString()));
                    synchronized (searches) { w.sort(Comparator.comparingInt((String x) -> searches.getOrDefault(x, 0)).reversed()); }
                    JsonArray a = new JsonArray();
                    for (int i = 0; i < w.size(); i++) a.add(o("keyword", w.get(i), "order", i + 1));
                    return opsOk(a);
                }
                case "topicPic": return opsOk(abs(ops().getAsJsonArray("topicPic")));
                default: return o("data", o("status", false), "error", "unknown action " + r.p("action"));
            }
        });

        // ---- stats host ----
        h.route("/tj/userinfo", r -> {
            if (r.p("uid", "").isEmpty()) return o("code", 1, "msg", "uid missing");
            synchronized (s) {
                JsonObject b = s.babies.computeIfAbsent(r.p("uid"), k -> new JsonObject());
                for (String k : new String[]{"uid", "birthday", "deviceId", "gender", "nickname", "phoneType", "relation"}) if (r.p(k) != null) b.addProperty(k, r.p(k));
            }
            return o("code", 0, "msg", "ok");
        });
        h.route("/tj/getuserinfo", r -> { synchronized (s) { JsonObject b = s.babies.get(r.p("uid", "")); return b == null ? o("code", 1, "msg", "no info") : b; } });
        h.route("/tj/yjms", r -> {
            synchronized (s) { s.nightLog.add(o("uid", r.p("uid"), "deviceId", r.p("deviceId"), "nightState", r.p("nightState"), "timePeriod", r.p("timePeriod"), "phoneType", r.p("phoneType"))); }
            return o("code", 0, "msg", "ok");
        });

        // ---- audio-content tokens: refresh (FbHomeNetworkManager) and the code exchange of the SDK's sign-in ----
        h.route("/cas-ximalaya-mobile/client/uniform/refresh", r -> {
            String uid = s.cloud.getAsJsonObject("user").get("uid").getAsString();
            if (!uid.equals(r.p("uid")) || r.p("accessToken", "").isEmpty() || r.p("deviceId", "").isEmpty()) return o("code", 401, "msg", "invalid uid or token");
            JsonObject t = s.issueToken();
            return o("code", 200, "msg", "ok", "uid", uid, "access_token", t.get("access_token"), "refresh_token", t.get("refresh_token"), "expires_in", 7200);
        });
        h.route("/qualerix-cas-ximalaya-mobile/client/uniform/getCode", r -> {
            JsonObject t = s.issueToken();
            return o("code", 200, "msg", "ok", "uid", s.cloud.getAsJsonObject("user").get("uid"), "access_token", t.get("access_token"), "refresh_token", t.get("refresh_token"), "expires_in", 7200);
        });

        // ---- audio-content app API (XYAPI_URL) ----
        h.route("/app/search/suggest", r -> {
            List<JsonObject> l = search(r);
            JsonArray albums = new JsonArray(), records = new JsonArray();
            for (JsonObject a : page(l, 1, 5))
                albums.add(o("id", a.get("id"), "keyword", a.get("album_title"), "img_path", s.base + "/media/cover/" + a.get("id") + ".png", "play", a.get("play_count"), "tracks", a.getAsJsonArray("tracks").size()));
            String q = r.p("q", "");
            for (JsonElement w : ops().getAsJsonArray("topSearch"))
                if (!q.isEmpty() && w.getAsString().contains(q)) records.add(o("keyword", w.getAsString(), "recall_count", s.albums(a -> State.matches(a, w.getAsString())).size()));
            return o("q", q, "type", 1, "album_count", albums.size(), "album_list", albums, "record_count", records.size(), "record_list", records);
        });
        h.route("/app/search/albums", r -> {
            List<JsonObject> l = search(r);
            int pg = r.i("page", 1), lim = r.i("limit", 20);
            JsonArray items = new JsonArray();
            page(l, pg, lim).forEach(a -> items.add(s.albumJson(a)));
            return o("q", r.p("q", ""), "page", pg, "limit", lim, "total_count", l.size(), "total_page", (l.size() + lim - 1) / lim, "items", items);
        });
        h.route("/app/search/album/", r -> {
            String[] seg = r.path.split("/"); // /app/search/album/{id}/browse
            JsonObject a = s.album(Long.parseLong(seg[4]));
            if (a == null || seg.length < 6 || !"browse".equals(seg[5])) throw new HttpStandIn.Status(404, o("ret", 404, "msg", "no such album"));
            return trackPage(a, r.i("page", 1), 20, r.p("sort", "asc"));
        });
        h.route("/app/demond/play", r -> {
            if ("playing_info".equals(r.p("intent"))) { synchronized (s) { return o("success", s.playing != null, "code", 0, "data", s.playing); } }
            JsonObject t = s.track(Long.parseLong(State.str(State.parse(r.p("business_params", "{}")), "id") + ""));
            if (t == null) return o("success", false, "code", 404, "msg", "no such track");
            if (!t.get("is_authorized").getAsBoolean()) return o("success", false, "code", 403, "msg", "未购买");
            if (s.speaker(r.p("speakers_device_id", "")) == null) return o("success", false, "code", 404, "msg", "no such device");
            synchronized (s) { s.playing = o("deviceId", r.p("speakers_device_id"), "state", "playing", "track", t); }
            return o("success", true, "code", 0, "msg", "ok", "data", s.playing);
        });
        h.route("/app/devices/vip", r -> o("ret", 2, "msg", "没有兑换权限"));
        h.route("/app/configs/content-banners", r -> o("banners", abs(s.cloud.getAsJsonObject("xyBanners").getAsJsonArray("content"))));
        h.route("/app/configs/skill-banners", r -> o("banners", abs(s.cloud.getAsJsonObject("xyBanners").getAsJsonArray("skill"))));
        h.route("/feedbacks", r -> { synchronized (s) { s.feedback.add(o("from", "xy", "option", r.p("option"), "content", r.p("content"), "contact", r.p("contact"))); } return o("ret", 0, "msg", "ok"); });
        h.route("/correction/feedback", r -> {
            JsonObject c = new JsonObject();
            r.p.forEach(c::addProperty);
            synchronized (s) { s.corrections.add(c); }
            return o("ret", 0, "msg", "ok");
        });
        // ---- audio-content API_BASE_URL ----
        h.route("/profile/user_info", r -> {
            JsonObject u = s.cloud.getAsJsonObject("user");
            if (!u.get("uid").getAsString().equals(r.p("uid"))) throw new HttpStandIn.Status(404, o("error_no", 404, "error_desc", "no such user"));
            return o("uid", u.get("uid"), "nickname", u.get("nickname"), "avatar_url", s.abs(u.get("avatar_url").getAsString()), "mobile", u.get("mobile"));
        });
        h.route("/soundnote/get_all", r -> abs(s.cloud.getAsJsonArray("starBells")));

        // ---- audio-content open API read by the SDK stand-in (com.ximalaya.ting.android.opensdk) ----
        h.route("/openapi/", r -> {
            switch (r.path.substring("/openapi/".length())) {
                case "categories/list": return o("categories", s.cat.get("categories"));
                case "metadata/list": {
                    JsonArray m = new JsonArray();
                    JsonElement md = s.cat.getAsJsonObject("metadata").get(r.p("category_id", ""));
                    if (md != null) for (JsonElement e : md.getAsJsonArray()) {
                        JsonArray at = new JsonArray();
                        for (JsonElement v : e.getAsJsonObject().getAsJsonArray("values"))
                            at.add(o("attr_key", e.getAsJsonObject().get("attr_key"), "attr_value", v, "display_name", v));
                        m.add(o("kind", "metadata", "display_name", e.getAsJsonObject().get("display_name"), "attributes", at));
                    }
                    return o("metadata", m);
                }
                case "albums/list":
                case "metadata/albums": {
                    List<JsonObject> l = s.albums(a -> inCategory(a, r.p("category_id")) && hasTags(a, r.p("metadata_attributes", r.p("tag_name", ""))));
                    l.sort(order(r.p("calc_dimension")));
                    return albumList(l, r.i("page", 1), r.i("count", 20), r.p("category_id"));
                }
                case "albums/get_batch": {
                    JsonArray a = new JsonArray();
                    for (String id : r.p("ids", "").split(",")) { JsonObject x = id.trim().isEmpty() ? null : s.album(Long.parseLong(id.trim())); if (x != null) a.add(s.albumJson(x)); }
                    return o("albums", a);
                }
                case "albums/browse": return trackPage(album(r, "album_id"), r.i("page", 1), r.i("count", 20), r.p("sort", "asc"));
                case "tracks/get_batch": {
                    JsonArray a = new JsonArray();
                    for (String id : r.p("ids", "").split(",")) { JsonObject t = id.trim().isEmpty() ? null : s.track(Long.parseLong(id.trim())); if (t != null) a.add(t); }
                    return o("tracks", a);
                }
                case "ranks/index_list": {
                    JsonArray a = new JsonArray();
                    for (JsonElement e : s.cat.getAsJsonArray("ranks"))
                        a.add(o("rank_key", e.getAsJsonObject().get("rank_key"), "rank_title", e.getAsJsonObject().get("rank_title"), "rank_content_type", "album", "rank_type", 1));
                    return o("ranks", a);
                }
                case "ranks/albums": {
                    JsonObject rank = null;
                    for (JsonElement e : s.cat.getAsJsonArray("ranks")) if (e.getAsJsonObject().get("rank_key").getAsString().equals(r.p("rank_key"))) rank = e.getAsJsonObject();
                    if (rank == null) throw new HttpStandIn.Status(404, o("error_no", 404, "error_desc", "no such rank"));
                    JsonElement paid = rank.get("paid");
                    List<JsonObject> l = s.albums(a -> paid == null || State.paid(a) == paid.getAsBoolean());
                    l.sort(order("1"));
                    JsonObject j = albumList(l, r.i("page", 1), r.i("count", 20), null);
                    j.add("rank_key", rank.get("rank_key"));
                    j.add("rank_title", rank.get("rank_title"));
                    return j;
                }
                case "albums/guess_like": {
                    List<JsonObject> l = s.albums(a -> !s.subscribed.contains(a.get("id").getAsLong()));
                    l.sort(order("1"));
                    return albumList(l, 1, r.i("like_count", 3), null);
                }
                case "subscribe/get_albums_by_uid": {
                    List<JsonObject> l;
                    synchronized (s) { l = s.albums(a -> s.subscribed.contains(a.get("id").getAsLong())); }
                    return albumList(l, Math.max(1, r.i("offset", 1)), r.i("count", 20), null);
                }
                case "subscribe/add_or_delete": {
                    JsonObject a = album(r, "album_id");
                    synchronized (s) { if ("1".equals(r.p("operation_type"))) s.subscribed.add(a.get("id").getAsLong()); else s.subscribed.remove(a.get("id").getAsLong()); }
                    return o("code", 0, "msg", "ok", "is_subscribe", s.subscribed.contains(a.get("id").getAsLong()));
                }
                case "search/albums": {
                    List<JsonObject> l = search(r);
                    return albumList(l, r.i("page", 1), r.i("count", 20), r.p("category_id"));
                }
                // the SDK stand-in's further paths go here, once they are known
                default: throw new HttpStandIn.Status(404, o("error_no", 404, "error_desc", "no stand-in for " + r.path));
            }
        });

        // ---- media: covers, pages, audio ----
        h.route("/media/", r -> r.path.endsWith(".png") ? PNG : r.path.endsWith(".html")
                ? ("<html><head><title>" + r.path.substring(r.path.lastIndexOf('/') + 1) + "</title></head><body>stand-in page</body></html>").getBytes("UTF-8") : new byte[0]);
    }
}
