// Stand-in for the app maker's operations server (FbNetworkManager "restServer?action=..."), its
// stats host (/tj/...), the audio-content token host, the audio-content app API (XYAPI_URL and
// API_BASE_URL of XmlySDKManager) and the audio-content open API read by the audio-content SDK
// stand-in (prefix /openapi/), none of which can be had here. Answers are computed from State
// (searching, filtering, paging the catalogue); what is sent in is kept. Paid content stays
// unbought: paid albums are not authorized, their paid tracks don't play, the VIP exchange refuses.
package standin;

import com.google.gson.*;

import java.util.*;

import static standin.State.*;

class ContentCloud {
    /**
     * These fixed PNG bytes answer every .png path on the media route, whatever cover or image is
     * named. Audio paths there get an empty body, where a real media host serves each file's own
     * content.
     */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    final State s;
    final Map<String, Integer> searches = new HashMap<>();

    ContentCloud(State s) { this.s = s; }

    JsonObject ops() { return s.cloud.getAsJsonObject("ops"); }

    /** The operations server's envelope. */
    static JsonObject ok(Object result) { return o("data", o("status", true, "result", result)); }

    /** A copy of a list of objects with their media paths made absolute. */
    JsonArray abs(JsonElement a) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.entrySet().forEach(en -> { if (en.getValue().isJsonPrimitive() && en.getValue().getAsJsonPrimitive().isString()) en.setValue(new JsonPrimitive(s.abs(en.getValue().getAsString()))); });
            r.add(c);
        }
        return r;
    }

    JsonObject albumList(List<JsonObject> l, int page, int count) {
        JsonArray a = new JsonArray();
        page(l, page, count).forEach(x -> a.add(s.albumJson(x)));
        return o("total_page", (l.size() + count - 1) / count, "total_count", l.size(), "current_page", page, "albums", a);
    }

    /** calc_dimension: 1 hottest, 2 newest, 3 most subscribed. */
    static List<JsonObject> sort(List<JsonObject> l, String dim) {
        String k = "2".equals(dim) ? "updated_at" : "3".equals(dim) ? "subscribe_count" : "play_count";
        l.sort(Comparator.comparingLong((JsonObject a) -> a.get(k).getAsLong()).reversed());
        return l;
    }

    /** Category filter (none or "0" = all) and metadata_attributes "97:0-3岁;98:儿歌": every value must be among the album's tags. */
    static boolean pick(JsonObject a, String cat, String attrs) {
        if (cat != null && !cat.isEmpty() && !"0".equals(cat) && !S(a, "category_id").equals(cat)) return false;
        if (attrs != null && !attrs.isEmpty())
            for (String kv : attrs.split("[;,]")) if (!a.get("tags").toString().contains("\"" + kv.substring(kv.indexOf(':') + 1) + "\"")) return false;
        return true;
    }

    List<JsonObject> search(HttpStandIn.Req r) {
        String q = r.p("q", "");
        synchronized (searches) { if (!q.isEmpty()) searches.merge(q, 1, Integer::sum); }
        return sort(s.albums(a -> pick(a, r.p("category_id"), null) && State.matches(a, q)), r.p("calc_dimension"));
    }

    JsonObject trackPage(JsonObject a, int page, int count, String sort) {
        List<JsonObject> t = s.tracks(a);
        if ("desc".equals(sort)) Collections.reverse(t);
        JsonObject j = s.albumJson(a);
        j.add("album_id", j.get("id"));
        j.add("tracks", arr(page(t, page, count)));
        j.add("items", j.get("tracks"));
        for (Object[] kv : new Object[][]{{"current_page", page}, {"total_page", (t.size() + count - 1) / count}, {"total_count", t.size()}, {"sort", sort}}) j.add((String) kv[0], G.toJsonTree(kv[1]));
        return j;
    }

    JsonObject album(HttpStandIn.Req r, String key) {
        JsonObject a = s.album(Long.parseLong(r.p(key, "0")));
        if (a == null) throw new HttpStandIn.Status(404, o("error_no", 404, "error_desc", "no such album"));
        return a;
    }

    JsonArray ids(String ids, java.util.function.LongFunction<JsonObject> f) {
        JsonArray a = new JsonArray();
        for (String id : ids.split(",")) { JsonObject x = id.trim().matches("\\d+") ? f.apply(Long.parseLong(id.trim())) : null; if (x != null) a.add(x); }
        return a;
    }

    void register(HttpStandIn h) {
        // ---- operations server ----
        h.route("/operationTool/restServer", r -> {
            switch (r.p("action", "")) {
                case "bannerList":
                    if (!"1".equals(r.p("type"))) return ok(abs(ops().get("banners")));
                    List<JsonObject> f = new ArrayList<>();
                    abs(ops().get("featured")).forEach(e -> f.add(e.getAsJsonObject()));
                    int size = r.i("pageSize", 8), cur = r.i("currentPage", 1);
                    return ok(o("resultList", arr(page(f, cur, size)), "currentPage", cur, "pageSize", size, "total", f.size(), "totalPage", (f.size() + size - 1) / size));
                case "bugReport":
                    synchronized (s) { s.feedback.add(o("nickname", r.p("nickname"), "phonetype", r.p("phonetype"), "issue", r.p("issue"), "suggestion", r.p("suggestion"), "contact", r.p("contact"))); }
                    return ok("ok");
                case "recommendList": return ok(ops().get("recommendAlbums")); // album ids, which the app asks albums/get_batch for
                case "contactInfo": { // its fields at the top (FbContactInfo.deserializeFromJson) and in data with the status
                    JsonObject c = abs(arr(Collections.singletonList(ops().get("contact")))).get(0).getAsJsonObject(), d = c.deepCopy();
                    d.addProperty("status", true);
                    c.add("data", d);
                    return c;
                }
                case "versionInfo": return ok(abs(arr(Collections.singletonList(ops().get("appVersion")))).get(0));
                case "plateList": return ok(ops().get("plates"));
                case "topSearch": { // the seeded hot words, the most searched here first
                    List<String> w = new ArrayList<>();
                    ops().getAsJsonArray("topSearch").forEach(e -> w.add(e.getAsString()));
                    synchronized (searches) { w.sort(Comparator.comparingInt((String x) -> searches.getOrDefault(x, 0)).reversed()); }
                    JsonArray a = new JsonArray();
                    for (int i = 0; i < w.size(); i++) a.add(o("keyword", w.get(i), "order", i + 1));
                    return ok(a);
                }
                case "topicPic": return ok(abs(ops().get("topicPic")));
                default: return o("data", o("status", false), "error", "unknown action " + r.p("action"));
            }
        });

        // ---- stats host ----
        h.route("/tj/userinfo", r -> {
            if (r.p("uid", "").isEmpty()) return o("result", "fail", "msg", "uid missing");
            synchronized (s) {
                JsonObject b = s.babies.computeIfAbsent(r.p("uid"), k -> new JsonObject());
                for (String k : new String[]{"uid", "birthday", "deviceId", "gender", "nickname", "phoneType", "relation"}) if (r.p(k) != null) b.addProperty(k, r.p(k));
            }
            return o("result", "success");
        });
        h.route("/tj/getuserinfo", r -> { synchronized (s) { JsonObject b = s.babies.get(r.p("uid", "")); return b == null ? o("code", 1, "msg", "no info") : b; } });
        h.route("/tj/yjms", r -> {
            synchronized (s) { s.nightLog.add(o("uid", r.p("uid"), "deviceId", r.p("deviceId"), "nightState", r.p("nightState"), "timePeriod", r.p("timePeriod"))); }
            return o("result", "success");
        });

        // ---- audio-content tokens: refresh (FbHomeNetworkManager), and the code exchange of the SDK's sign-in stand-in ----
        h.route("/cas-ximalaya-mobile/client/uniform/refresh", r -> {
            // Any non-empty accessToken passes with the signed-in uid. Unlike a real token host,
            // this check does not match the token against those that were issued.
            if (!S(s.user(), "uid").equals(r.p("uid")) || r.p("accessToken", "").isEmpty() || r.p("deviceId", "").isEmpty())
                return o("code", 401, "msg", "invalid uid or token");
            return token();
        });
        // A token is issued for any request without looking at the code sent, unlike a real code
        // exchange, which refuses a code it did not hand out.
        h.route("/qualerix-cas-ximalaya-mobile/client/uniform/getCode", r -> token());

        // ---- audio-content app API (XYAPI_URL) ----
        h.route("/app/search/suggest", r -> {
            JsonArray albums = new JsonArray(), records = new JsonArray();
            for (JsonObject a : page(search(r), 1, 5))
                albums.add(o("id", a.get("id"), "keyword", a.get("album_title"), "img_path", s.base + "/media/cover/" + a.get("id") + ".png", "play", a.get("play_count"), "tracks", a.getAsJsonArray("tracks").size()));
            String q = r.p("q", "");
            for (JsonElement w : ops().getAsJsonArray("topSearch"))
                if (!q.isEmpty() && w.getAsString().contains(q)) records.add(o("keyword", w, "recall_count", s.albums(a -> State.matches(a, w.getAsString())).size()));
            return o("q", q, "type", 1, "album_count", albums.size(), "album_list", albums, "record_count", records.size(), "record_list", records);
        });
        h.route("/app/search/albums", r -> {
            List<JsonObject> l = search(r);
            int pg = r.i("page", 1), lim = r.i("limit", 20);
            JsonObject j = albumList(l, pg, lim);
            return o("q", r.p("q", ""), "page", pg, "limit", lim, "total_count", l.size(), "total_page", j.get("total_page"), "items", j.get("albums"));
        });
        h.route("/app/search/album/", r -> { // /app/search/album/{id}/browse
            String[] seg = r.path.split("/");
            JsonObject a = seg.length == 6 && "browse".equals(seg[5]) && seg[4].matches("\\d+") ? s.album(Long.parseLong(seg[4])) : null;
            if (a == null) throw new HttpStandIn.Status(404, o("ret", 404, "msg", "no such album"));
            return trackPage(a, r.i("page", 1), 20, r.p("sort", "asc"));
        });
        h.route("/app/demond/play", r -> {
            synchronized (s) {
                if ("playing_info".equals(r.p("intent"))) return o("success", s.playing != null, "code", 0, "data", s.playing);
                String tid = str(parse(r.p("business_params", "{}")), "id");
                JsonObject t = tid != null && tid.matches("\\d+") ? s.track(Long.parseLong(tid)) : null;
                if (t == null || s.speaker(r.p("speakers_device_id", "")) == null) return o("success", false, "code", 404, "msg", "no such track or device");
                if (!t.get("is_authorized").getAsBoolean()) return o("success", false, "code", 403, "msg", "未购买");
                s.play(r.p("speakers_device_id"), t);
                s.playing.add("items", find(parse(r.p("business_params")), "items")); // the play list around it
                return o("success", true, "code", 0, "msg", "ok", "data", s.playing);
            }
        });
        h.route("/app/devices/vip", r -> o("ret", 2, "msg", "没有兑换权限"));
        h.route("/app/configs/content-banners", r -> o("banners", abs(s.cloud.getAsJsonObject("xyBanners").get("content"))));
        h.route("/app/configs/skill-banners", r -> o("banners", abs(s.cloud.getAsJsonObject("xyBanners").get("skill"))));
        h.route("/feedbacks", r -> keep(s.feedback, r));
        h.route("/correction/feedback", r -> keep(s.corrections, r));
        // ---- audio-content API_BASE_URL ----
        h.route("/profile/user_info", r -> {
            if (!S(s.user(), "uid").equals(r.p("uid"))) throw new HttpStandIn.Status(404, o("error_no", 404, "error_desc", "no such user"));
            return o("uid", s.user().get("uid"), "nickname", s.user().get("nickname"), "avatar_url", s.abs(S(s.user(), "avatar_url")));
        });
        h.route("/soundnote/get_all", r -> abs(s.cloud.get("starBells")));

        // ---- audio-content open API for the SDK stand-in (com.ximalaya.ting.android.opensdk): one case per path ----
        h.route("/openapi/", r -> {
            // Only a token listed as expired is refused. A missing or unknown access_token still
            // gets an answer, where the real open API refuses a token it did not issue.
            if (s.expired.contains(r.p("access_token", ""))) throw new HttpStandIn.Status(400, o("error_no", 206, "error_desc", "access_token expired"));
            int page = r.i("page", 1), count = r.i("count", 20);
            switch (r.path.substring("/openapi/".length())) {
                case "categories/list": return o("categories", s.cat.get("categories"));
                case "metadata/list": {
                    JsonArray m = new JsonArray();
                    JsonElement md = s.cat.getAsJsonObject("metadata").get(r.p("category_id", ""));
                    if (md != null) for (JsonElement e : md.getAsJsonArray()) {
                        JsonArray at = new JsonArray();
                        for (JsonElement v : e.getAsJsonObject().getAsJsonArray("values")) at.add(o("attr_key", e.getAsJsonObject().get("attr_key"), "attr_value", v, "display_name", v));
                        m.add(o("kind", "metadata", "display_name", e.getAsJsonObject().get("display_name"), "attributes", at));
                    }
                    return o("meta_datas", m);
                }
                case "albums/list":
                case "metadata/albums":
                    return albumList(sort(s.albums(a -> pick(a, r.p("category_id"), r.p("metadata_attributes"))), r.p("calc_dimension")), page, count);
                case "albums/get_batch": return o("albums", ids(r.p("ids", ""), id -> { JsonObject a = s.album(id); return a == null ? null : s.albumJson(a); }));
                case "albums/browse": return trackPage(album(r, "album_id"), page, count, r.p("sort", "asc"));
                case "tracks/get_batch": return o("tracks", ids(r.p("ids", ""), s::track));
                case "search/albums": return albumList(search(r), page, count);
                case "ranks/index_list": {
                    JsonArray a = new JsonArray();
                    s.cat.getAsJsonArray("ranks").forEach(e -> a.add(o("rank_key", e.getAsJsonObject().get("rank_key"), "rank_title", e.getAsJsonObject().get("rank_title"), "rank_content_type", "album")));
                    return o("ranks", a);
                }
                case "ranks/album_list": // as a rank list (rank_album_list)
                case "ranks/albums": // the rank's albums by plays; a rank is free, paid or all, of one category or all
                    for (JsonElement e : s.cat.getAsJsonArray("ranks")) {
                        JsonObject k = e.getAsJsonObject();
                        if (!S(k, "rank_key").equals(r.p("rank_key"))) continue;
                        JsonObject j = albumList(sort(s.albums(a -> (!k.has("paid") || State.paid(a) == k.get("paid").getAsBoolean())
                                && pick(a, k.has("category_id") ? S(k, "category_id") : null, null)), "1"), page, count);
                        j.add("rank_title", k.get("rank_title"));
                        j.add("rank_album_list", j.get("albums"));
                        return j;
                    }
                    throw new HttpStandIn.Status(404, o("error_no", 404, "error_desc", "no such rank"));
                case "albums/guess_like": return albumList(sort(s.albums(a -> !s.subscribed.contains(L(a, "id"))), "1"), 1, r.i("like_count", 3));
                case "subscribe/get_albums_by_uid": synchronized (s) { // newest first: offset is how many, updated_at that of the last one shown (0: none)
                    List<JsonObject> l = sort(s.albums(a -> s.subscribed.contains(L(a, "id"))), "2");
                    long at = Long.parseLong(r.p("updated_at", "0"));
                    JsonObject j = albumList(at == 0 ? l : sort(s.albums(a -> l.contains(a) && L(a, "updated_at") < at), "2"), 1, r.i("offset", 20));
                    j.addProperty("total_count", l.size());
                    return j;
                }
                case "subscribe/add_or_delete": {
                    long id = album(r, "album_id").get("id").getAsLong();
                    synchronized (s) { if ("1".equals(r.p("operation_type"))) s.subscribed.add(id); else s.subscribed.remove(id); }
                    return o("code", 0, "msg", "ok", "is_subscribe", s.subscribed.contains(id));
                }
                // the SDK stand-in's further paths go here, once they are known
                default: throw new HttpStandIn.Status(404, o("error_no", 404, "error_desc", "no stand-in for " + r.path));
            }
        });

        // ---- media: covers and images, pages, audio ----
        h.route("/media/", r -> r.path.endsWith(".png") ? PNG : r.path.endsWith(".html") ? ("<html><head><title>" + r.path + "</title></head><body>stand-in page</body></html>").getBytes("UTF-8") : new byte[0]);
    }

    JsonObject token() {
        JsonObject t = s.issueToken();
        return o("code", 200, "msg", "ok", "uid", s.user().get("uid"), "access_token", t.get("access_token"), "refresh_token", t.get("refresh_token"), "expires_in", 7200);
    }

    static JsonObject keep(List<JsonObject> l, HttpStandIn.Req r) {
        JsonObject c = new JsonObject();
        r.p.forEach(c::addProperty);
        synchronized (l) { l.add(c); }
        return o("ret", 0, "msg", "ok");
    }
}
