// Stand-in for the speaker vendor's device cloud, which can't be had here: account host (sign-in,
// token, revoke), app-server host (SDK key check, device list, types and settings, cards, OTA check, third-party binds; the
// {code,message,object} envelope), channel registry (registryByToken, getAccountClients), HTTP
// gateway (ASR corrections, log-service STS tokens, skill and per-speaker child-mode REST) and the alarm/remind cloud (the
// {success,statusCode,data} envelope), plus the usage-tracing sink and the homebase web page. Answers come from State.
package standin;

import com.google.gson.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static standin.State.*;

class DeviceCloud {
    final State s;
    final Map<String, String> thirdAuth = new ConcurrentHashMap<>();

    DeviceCloud(State s) { this.s = s; }

    /** App-server envelope; a null object is left out (what String-typed calls that ignore it expect). */
    static JsonObject app(Object object) {
        JsonObject j = o("code", "SUCCESS", "message", "success");
        if (object != null) j.add("object", object instanceof JsonElement ? (JsonElement) object : State.G.toJsonTree(object));
        return j;
    }

    static JsonObject fail(String code, String msg) { return o("code", code, "message", msg); }

    JsonObject cloudOk(Object data, String deviceId) {
        return o("success", true, "statusCode", "200", "errorMessage", "", "data", data, "deviceId", deviceId, "masterId", s.accountId);
    }

    static JsonObject gw(Object... kv) {
        JsonObject j = o(kv);
        j.add("status", o("code", "OK", "msg", "success", "success", true));
        return j;
    }

    JsonObject dev(HttpStandIn.Req r) {
        JsonObject d = s.device(r.p("deviceId", r.p("qualerixId", "")));
        if (d == null) throw new HttpStandIn.Status(200, fail("DEVICE_NOT_FOUND", "no such device bound to the account"));
        return d;
    }

    void register(HttpStandIn h) {
        // ---- account host: no envelope, plain JSON ----
        h.route("/thirdCompany/bind.do", r -> {
            if (!registered(r.p("client_id"), null, null) || r.p("company_user_id", "").isEmpty() || r.p("token", "").isEmpty())
                throw new HttpStandIn.Status(400, o("error", "invalid_request", "error_description", "unknown client or missing user/token"));
            s.cloud.getAsJsonObject("user").addProperty("uid", r.p("company_user_id"));
            return s.issueToken();
        });
        h.route("/oauth/token.do", r -> {
            if ("refresh_token".equals(r.p("grant_type"))) {
                if (s.refresh.remove(r.p("refresh_token", "")) == null) throw new HttpStandIn.Status(401, o("error", "invalid_grant"));
            } else if (r.p("username", "").isEmpty() || r.p("password", "").isEmpty()) throw new HttpStandIn.Status(400, o("error", "invalid_request"));
            return s.issueToken();
        });
        h.route("/oauth/revoke.do", r -> o("revoked", s.tokens.remove(r.p("token", "")) != null));

        // ---- app-server host ----
        h.route("/sdk/v1/initialize", r -> registered(r.p("appKey"), r.p("appSecret"), r.p("accessKey")) ? app(null)
                : fail("SDK_VERIFY_FAILED", "the app key, secret and access key are not registered"));
        h.route("/v2/device/list_detail", r -> {
            JsonArray a = new JsonArray();
            synchronized (s) { for (JsonElement d : s.devices()) a.add(s.deviceView(d.getAsJsonObject())); }
            return app(a);
        });
        // the device types the cloud knows (those of the seeded speakers)
        h.route("/v2/device/type_info_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement t : s.cloud.getAsJsonArray("deviceTypes")) {
                JsonObject c = t.getAsJsonObject().deepCopy();
                c.addProperty("imageUrl", s.abs(S(c, "imageUrl")));
                a.add(c);
            }
            return app(a);
        });
        h.route("/v2/device/unbind", r -> s.unbind(dev(r).get("id").getAsString()) ? app(null) : fail("DEVICE_NOT_FOUND", ""));
        h.route("/v2.1/device/set_nick", r -> {
            if (r.p("nick", "").isEmpty()) return fail("MISS_ARGUMENT", "nick");
            dev(r).addProperty("nick", r.p("nick"));
            return app(null);
        });
        h.route("/v2/location/update_location", r -> {
            JsonElement loc = parse(r.p("locationJson"));
            if (loc == null || !loc.isJsonObject()) return fail("MISS_ARGUMENT", "locationJson");
            dev(r).add("location", loc);
            return app(null);
        });
        h.route("/v2/device/save_device_info", r -> {
            JsonObject d = dev(r), kv = parse(r.p("kvMap", "{}")).getAsJsonObject();
            String ns = r.p("namespace", "custom_config");
            if (!d.has(ns)) d.add(ns, new JsonObject());
            // values arrive as JSON text (nightMode: "{...}"); they are kept as JSON
            kv.entrySet().forEach(e -> { JsonElement v = e.getValue().isJsonPrimitive() ? parse(e.getValue().getAsString()) : e.getValue(); d.getAsJsonObject(ns).add(e.getKey(), v != null && !v.isJsonPrimitive() ? v : e.getValue()); });
            return app(null);
        });
        // String-typed calls that read the answer get the object as JSON text.
        h.route("/v2/device/device_all_info", r -> {
            JsonElement v = dev(r).get(r.p("namespace", "custom_config"));
            return app(v == null ? "{}" : v.toString());
        });
        // third-party binds of the home web page's OAuth module, kept per type
        h.route("/v2.1/thirdParty/token/save", r -> { thirdAuth.put(r.p("type", ""), r.p("tokenInfo", "")); return app(null); });
        h.route("/v2.2/thirdParty/token/info", r -> thirdAuth.containsKey(r.p("type", "")) ? app(o("type", r.p("type"), "token", thirdAuth.get(r.p("type")))) : fail("NOT_BOUND", r.p("type", "")));
        h.route("/v2.1/thirdParty/unbind", r -> thirdAuth.remove(r.p("type", "")) != null ? app(null) : fail("NOT_BOUND", r.p("type", "")));
        // the homebase web page (BaseConstant.getHomeUrl) as a plain page
        h.route("/homebase/", r -> ("<html><head><title>家庭</title></head><body>stand-in home page " + r.path + "</body></html>").getBytes("UTF-8"));
        h.route("/v2/ota/checkMobile", r -> app(versionInfo(dev(r).getAsJsonObject("speaker")).toString()));
        h.route("/v2/rc/card", r -> {
            JsonElement m = parse(r.p("msg", "{}"));
            int size = State.num(m, "pageSize", 25), max = State.num(m, "maxDbId", 0);
            String topic = str(m, "msgTopic");
            List<JsonObject> l = new ArrayList<>();
            synchronized (s) {
                for (JsonObject c : s.cards)
                    if ((max <= 0 || I(c, "dbId") < max) && (topic == null || topic.equals(S(c, "msgTopic")))) l.add(c);
            }
            l.sort(Comparator.comparingInt((JsonObject c) -> I(c, "dbId")).reversed());
            return app(o("obj", State.arr(l.subList(0, Math.min(size, l.size())))).toString());
        });

        // ---- channel registry: plain JSON ----
        h.route("/api/registryByToken", r -> {
            if (!s.accountId.equals(s.tokens.get(r.p("token", "")))) throw new HttpStandIn.Status(403, o("code", 403, "msg", "token invalid"));
            String user = "mobile_" + s.accountId + "_" + Math.abs(Objects.hashCode(str(parse(r.p("extra")), "mobileId")) % 10000);
            s.channelUsers.add(user);
            return o("username", user, "token", r.p("token"));
        });
        h.route("/api/getAccountClients", r -> {
            String auth = r.header("Authorization");
            if (auth == null || !s.accountId.equals(s.tokens.get(auth.replace("accountToken ", "")))) throw new HttpStandIn.Status(403, o("code", 403, "msg", "token invalid"));
            JsonArray clients = new JsonArray();
            String asked = r.p("devices", "");
            synchronized (s) {
                for (JsonElement e : s.devices()) {
                    JsonObject d = e.getAsJsonObject();
                    String id = S(d, "id");
                    boolean on = s.online.contains(id);
                    if (asked.contains(id) && (on || !"false".equals(r.p("isContainOffline"))))
                        clients.add(o("deviceId", id, "deviceTypeId", d.get("device_type_id"), "accountId", s.accountId, "online", on, "state", on ? "online" : "offline"));
                }
            }
            return o("clients", clients);
        });

        // ---- HTTP gateway: ASR corrections (paths to set in HttpGWConstants.Api.*_ASR_ERROR) ----
        h.route("/v1/asr/AsrErrorCorrect/createAsrError", r -> {
            JsonObject rule = rule(r.p("originText"));
            synchronized (s) {
                if (rule == null) s.asrRules.add(rule = o("id", s.id(), "accountId", r.p("accountId"), "originText", r.p("originText")));
                rule.addProperty("targetText", r.p("targetText"));
            }
            return gw("rule", rule);
        });
        h.route("/v1/asr/AsrErrorCorrect/findAsrError", r -> gw("rule", rule(r.p("originText"))));
        h.route("/v1/asr/AsrErrorCorrect/listAsrError", r -> {
            synchronized (s) { return gw("rules", State.arr(State.page(s.asrRules, r.i("page", 1), r.i("size", 20))), "total", s.asrRules.size()); }
        });
        h.route("/v1/asr/AsrErrorCorrect/updateAsrError", r -> {
            synchronized (s) {
                for (JsonObject x : s.asrRules)
                    if (S(x, "id").equals(r.p("ruleId"))) { x.addProperty("originText", r.p("originText")); x.addProperty("targetText", r.p("targetText")); return gw("data", "ok"); }
            }
            return o("status", o("code", "NOT_FOUND", "msg", "no such rule", "success", false));
        });
        h.route("/v1/asr/AsrErrorCorrect/deleteAsrError", r -> {
            synchronized (s) { s.asrRules.removeIf(x -> S(x, "id").equals(r.p("ruleId"))); }
            return gw("data", "ok");
        });
        // ---- HTTP gateway: temporary log-service credentials (STS) of the signed-in account, an hour long ----
        h.route("/v1/sts/StsService/GetToken", r -> {
            String token = "";
            for (String kv : String.valueOf(r.header("Authorization")).split(";")) if (kv.startsWith("token=")) token = kv.substring(6);
            if (!s.accountId.equals(s.tokens.get(token))) return o("message", "token invalid");
            java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            utc.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The key pair and token are random text that no log service would accept, unlike
            // credentials from a real STS. Only their form follows the real ones: the STS. key
            // prefix and a UTC expiry.
            String key = UUID.randomUUID().toString().replace("-", "");
            return o("message", "success", "stsInfo", o("accessKeyId", "STS." + key.substring(0, 16), "accessKeySecret", key.substring(16),
                    "token", UUID.randomUUID().toString().replace("-", ""), "expiration", utc.format(new Date(System.currentTimeMillis() + 3600_000L))));
        });

        // ---- skills and child mode (paths to set in the missing Retrofit ConnectService) ----
        h.route("/v1/skill/SkillService/getDeviceSkills", r -> o("statusInfo", o("code", "OK", "msg", "success"), "skills", s.cloud.get("skills")));
        h.route("/v1/skill/SkillService/openSkill", r -> skill(r.p("appId"), 1));
        h.route("/v1/skill/SkillService/closeSkill", r -> skill(r.p("appId"), 0));
        // child mode is kept per speaker (the request's deviceId): 0 on, 1 off
        h.route("/v1/child/ChildModeService/openChildMode", r -> childMode(r.p("deviceId", ""), 0));
        h.route("/v1/child/ChildModeService/closeChildMode", r -> childMode(r.p("deviceId", ""), 1));
        h.route("/v1/child/ChildModeService/queryChildMode", r -> childMode(r.p("deviceId", ""), -1));

        // ---- alarm / remind cloud (CloudRequestHelper JSON: intent, deviceId, business params) ----
        h.route("/skill-alarm/alarm/operate", r -> {
            String intent = str(r.json, "intent"), id = str(r.json, "deviceId");
            JsonObject sp = s.speaker(id);
            if (sp == null) return o("success", false, "statusCode", "DEVICE_NOT_FOUND", "errorMessage", "no such device");
            JsonElement biz = State.find(r.json, "businessParams");
            if (biz == null) biz = r.json;
            synchronized (s) {
                switch (String.valueOf(intent)) {
                    case "_query_alarm": return cloudOk(Alarms.list(sp, "alarms"), id);
                    case "_query_remind": return cloudOk(o("from", id, "remindList", Alarms.items(sp, "reminds")), id);
                    case "_setup_alarm": return cloudOk(o("alarmId", Alarms.add(sp, "alarms", Alarms.fromFields(biz)).get("alarmId")), id);
                    case "_update_alarm": return Alarms.update(sp, str(biz, "alarmId"), Alarms.fromFields(biz)) ? cloudOk(o("alarmId", str(biz, "alarmId")), id) : notFound();
                    case "_cancel_alarm": return Alarms.remove(sp, "alarms", str(biz, "alarmId")) ? cloudOk(o("alarmId", str(biz, "alarmId")), id) : notFound();
                    case "_cancel_remind": return Alarms.remove(sp, "reminds", str(biz, "alarmId")) ? cloudOk(o("alarmId", str(biz, "alarmId")), id) : notFound();
                    case "update_theme":
                        sp.addProperty("topic", State.num(biz, "topicId", 0));
                        return cloudOk(o("topicId", sp.get("topic"), "name", Alarms.themeName(I(sp, "topic"))), id);
                    default: return o("success", false, "statusCode", "UNKNOWN_INTENT", "errorMessage", "intent " + intent);
                }
            }
        });

        // ---- usage tracing: kept ----
        h.route("/das-tracing-collection/tracingUpload", r -> {
            synchronized (s) { s.uploads.add(o("body", r.body)); }
            return o("success", true, "code", 0);
        });
    }

    /** The child-mode service's answer for a speaker, after setting its mode (mode -1: only read it). */
    JsonObject childMode(String id, int mode) {
        synchronized (s) {
            if (s.speaker(id) == null) return o("code", "DEVICE_NOT_FOUND", "msg", "no such device bound to the account");
            if (mode >= 0) s.childMode(id, mode);
            return o("code", "OK", "model", s.childMode(id));
        }
    }

    static JsonObject notFound() { return o("success", false, "statusCode", "ALARM_NOT_FOUND", "errorMessage", "no such alarm"); }

    boolean registered(String key, String secret, String access) {
        for (JsonElement a : s.cloud.getAsJsonArray("apps")) {
            JsonObject x = a.getAsJsonObject();
            if (S(x, "appKey").equals(key) && (secret == null || S(x, "appSecret").equals(secret))
                    && (access == null || S(x, "accessKey").equals(access))) return true;
        }
        return false;
    }

    JsonObject rule(String origin) {
        synchronized (s) { for (JsonObject x : s.asrRules) if (S(x, "originText").equals(origin)) return x; }
        return null;
    }

    JsonObject skill(String id, int status) {
        for (JsonElement e : s.cloud.getAsJsonArray("skills"))
            if (S(e, "skillId").equals(id)) { e.getAsJsonObject().addProperty("status", status); return o("code", "OK", "msg", "success"); }
        return o("code", "NOT_FOUND", "msg", "no such skill");
    }

    /** The OTA answer: 0 = up to date, 1 = an update is available. */
    static JsonObject versionInfo(JsonObject sp) {
        boolean upd = !S(sp, "version").equals(S(sp, "latest"));
        return o("currentVersion", sp.get("version"), "version", sp.get("latest"), "checkCode", upd ? 1 : 0, "updateAvailable", upd,
                "changelog", upd ? S(sp, "changelog") : "");
    }
}
