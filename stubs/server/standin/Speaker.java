// Stand-in for the smart speaker on the device channel, which can't be had here: an MQTT client
// that connects as the bound device, subscribes to its device topic
// (u/{account}/deviceType/{type}/deviceId/{id}/rc) and answers the channel commands from its own
// state (in State): ping "version", sys_update_available, forwarded commands (alarm and remind
// list/add/update/delete/theme, start_sys_upgrade), get/set_volume, get_battery, custom_config (night mode),
// reset_settings, asr. Answers go to u/{account}/rc in the code's channel envelope
// {msgId, traceId, msgType, msgTopic, msgText, from{accountId,deviceId,deviceTypeId}, to{accountId}}.
package standin;

import com.google.gson.*;

import org.eclipse.paho.client.mqttv3.*;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import static standin.State.*;

/**
 * Each message from the broker is decoded on the client's thread and then handled on the single
 * worker thread, so commands are answered one at a time in arrival order. Handling reads and
 * changes the speaker's entry in State while holding the State lock, and any error is only logged.
 * The reply account is taken from the message's from.accountId, or else from the account segment
 * of the topic. A payload that is not JSON, or a device that State does not know, gets no answer.
 * hear, media and replaceLogin push unprompted events, and media only speaks for the device that
 * State says is playing.
 */
public class Speaker implements MqttCallback {
    final State s;
    public final String id;
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    MqttClient client;

    public Speaker(State s, String deviceId) { this.s = s; this.id = deviceId; }

    public void connect(String broker) throws MqttException {
        client = new MqttClient(broker, id, new MemoryPersistence());
        MqttConnectOptions opt = new MqttConnectOptions();
        opt.setCleanSession(true);
        opt.setUserName(id);
        opt.setPassword(id.toCharArray());
        client.setCallback(this);
        client.connect(opt);
        client.subscribe("u/+/deviceType/+/deviceId/" + id + "/rc", 1);
        s.online.add(id);
    }

    public void disconnect() {
        s.online.remove(id);
        worker.shutdownNow();
        try { if (client != null) { client.disconnect(); client.close(); } } catch (MqttException ignored) { }
    }

    @Override public void connectionLost(Throwable cause) { s.online.remove(id); }
    @Override public void deliveryComplete(IMqttDeliveryToken token) { }

    @Override public void messageArrived(String topic, MqttMessage message) {
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        worker.execute(() -> {
            try { handle(topic, payload); } catch (Exception e) { System.err.println("[stand-in speaker] " + e + " on " + payload); }
        });
    }

    static String top(JsonElement m, String... keys) {
        if (m == null || !m.isJsonObject()) return null;
        for (String k : keys) {
            JsonElement v = m.getAsJsonObject().get(k);
            if (v != null && !v.isJsonNull()) return v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        return null;
    }

    void handle(String topic, String payload) throws MqttException {
        JsonElement m = parse(payload);
        JsonObject sp = s.speaker(id);
        if (m == null || sp == null) return;
        String[] seg = topic.split("/");
        JsonElement from = m.getAsJsonObject().get("from");
        String account = from != null && str(from, "accountId") != null ? str(from, "accountId") : seg[1];
        String t = top(m, "msgTopic", "topic", "namespace");
        // commands sent with ChannelCenter.publish(deviceId, "forward", content, cb) carry their topic in the type segment
        if (t == null || t.isEmpty()) t = "forward".equals(seg[3]) ? "forward" : "";
        String text = top(m, "msgText", "text", "data");
        synchronized (s) {
            switch (t.toLowerCase()) {
                case "version": reply(account, "version", S(sp, "version")); break;
                case "sys_update_available": reply(account, "sys_update_available", DeviceCloud.versionInfo(sp).toString()); break;
                case "get_volume": volume(account, sp); break;
                case "get_battery": reply(account, "get_battery", sp.get("battery").toString()); break;
                // The stored volume is clamped to 0–100, so a requested music value of 150 is
                // stored as 100.
                case "set_volume": sp.addProperty("volume", Math.max(0, Math.min(100, num(parse(text), "music", I(sp, "volume"))))); volume(account, sp); break;
                case "custom_config": {
                    JsonObject cc = s.device(id).getAsJsonObject("custom_config");
                    JsonElement night = find(parse(text), "nightMode");
                    if (night != null) cc.add("nightMode", night.isJsonPrimitive() ? parse(night.getAsString()) : night);
                    reply(account, "custom_config", cc.toString());
                    break;
                }
                case "reset_settings":
                    sp.add("alarms", new com.google.gson.JsonArray());
                    sp.add("reminds", new com.google.gson.JsonArray());
                    sp.addProperty("volume", 40);
                    s.unbind(id);
                    reply(account, "reset_settings", "0");
                    break;
                case "asr": hear(text); break;
                case "forward": forward(account, sp, parse(text)); break;
                default: System.err.println("[stand-in speaker] no answer to topic " + t + ": " + payload); break;
            }
        }
    }

    void forward(String account, JsonObject sp, JsonElement f) throws MqttException {
        JsonElement content = f == null ? null : f.getAsJsonObject().get("content");
        String intent = str(content, "intent"), svc = top(f, "service") + " " + top(f, "domain") + " " + top(f, "topic");
        if ("start_sys_upgrade".equals(intent)) {
            reply(account, "sys_update", o("success", true, "errorMsg", "", "version", sp.get("latest"), "status", "start").toString());
            sp.add("version", sp.get("latest")); // the upgrade completes at once
            return;
        }
        if (intent == null) { alarmList(account, sp, svc.contains("remind") ? "reminds" : "alarms"); return; }
        JsonElement slots = find(content, "slots");
        JsonElement dt = find(slots, "DateTime");
        JsonObject when = Alarms.fromFields(dt != null ? dt : find(slots, "dateTime"));
        switch (intent) {
            case "_setup_alarm": Alarms.add(sp, "alarms", when); break;
            case "_cancel_alarm": { JsonObject a = Alarms.byTime(sp, "alarms", when); if (a != null) Alarms.store(sp, "alarms").remove(a); break; }
            case "_update_alarm": {
                JsonElement nt = find(slots, "SpecificTime");
                Alarms.set(Alarms.byTime(sp, "alarms", when), Alarms.fromFields(nt != null ? nt : find(slots, "specificTime")));
                break;
            }
            case "_select_theme": sp.addProperty("topic", num(slots, "topic", 0)); break;
            case "_cancel_remind": {
                String rid = str(slots, "id");
                JsonObject r = rid != null ? Alarms.byId(sp, "reminds", rid) : null;
                if (r == null) r = Alarms.byTime(sp, "reminds", when);
                if (r != null) Alarms.store(sp, "reminds").remove(r);
                alarmList(account, sp, "reminds");
                return;
            }
            default: return;
        }
        alarmList(account, sp, "alarms");
    }

    void alarmList(String account, JsonObject sp, String kind) throws MqttException {
        // the list under "title": the key the app's AlarmResponseBean reads its info from
        JsonObject l = Alarms.list(sp, kind);
        JsonObject r = o("domain", "reminds".equals(kind) ? "com.qualerix.alarm1.remind.service" : "com.qualerix.alarm1.service",
                "title", l.get("alarmList").toString(), "topic", l.get("topic"), "topicName", l.get("topicName"));
        reply(account, "forward", o("domain", "com.qualerix.alarm1", "content", r.toString()).toString());
    }

    void volume(String account, JsonObject sp) throws MqttException {
        String v = S(sp, "volume");
        JsonObject tpl = o("mediaCurrent", v, "mediaTotal", "100", "alarmCurrent", v, "alarmTotal", "100");
        reply(account, "event", o("event", "volume_change", "type", "Volume", "template", tpl.toString()).toString());
    }

    /**
     * The speaker hears a question (the "asr" topic, or a test): it answers with a content card
     * when the words name an album of the catalogue, else with a chat card; the card is kept in the
     * cloud's card history and sent on the "card" topic.
     */
    public void hear(String words) throws MqttException {
        if (words == null || words.isEmpty()) return;
        JsonObject card;
        synchronized (s) {
            List<JsonObject> found = s.albums(a -> words.contains(S(a, "album_title")) || a.get("tags").toString().contains("\"" + words.replaceAll("^(我想听|播放|讲个|来点)", "") + "\""));
            long now = System.currentTimeMillis();
            if (found.isEmpty()) {
                card = s.addCard("E33FCE60E7294A61B84C43C1A171DFD8", words, o("tts", "这个问题我还在学习哦"), now);
            } else {
                JsonObject a = found.get(0);
                JsonObject ext = o("tts", "为你播放" + S(a, "album_title"), "title", s.tracks(a).get(0).get("track_title"), "albumTitle", a.get("album_title"),
                        "trackCount", a.getAsJsonArray("tracks").size(), "coverUrl", "/media/cover/" + a.get("id") + ".png", "isBuy", false);
                if (State.paid(a)) ext.add("price", a.get("price"));
                card = s.addCard("RC528E2DD8E745E195173D9F8BE48436", words, o("extend", ext), now);
                if (!State.paid(a)) s.play(id, s.tracks(a).get(0));
            }
        }
        reply(s.accountId, "card", S(card, "msgTxt"));
    }

    /** Tells the app the playing state (ON_PLAYING, ON_PAUSED, ON_STOPPED) of what State says is playing. */
    public void media(String event) throws MqttException {
        JsonObject t;
        synchronized (s) {
            if (s.playing == null || !id.equals(S(s.playing, "deviceId"))) return;
            t = s.playing.getAsJsonObject("track");
            s.playing.addProperty("state", event);
        }
        JsonObject item = o("id", S(t, "id"), "title", t.get("track_title"), "subtitle", t.getAsJsonObject("album").get("album_title"),
                "duration", t.get("duration"), "imageUrl", t.get("cover_url_large"));
        JsonObject tpl = o("item", item, "controlInfo", o("state", event, "like", false, "loop", false));
        reply(s.accountId, "event", o("event", event, "type", "Media", "appid", "RC528E2DD8E745E195173D9F8BE48436", "version", "3", "template", tpl.toString()).toString());
    }

    /** The cloud's "signed in elsewhere" notice on each channel user's error topic (code 10002). */
    public void replaceLogin() throws MqttException {
        for (String u : s.channelUsers) client.publish("u/" + s.accountId + "/" + u + "/error", new MqttMessage(o("code", 10002, "message", "login elsewhere").toString().getBytes(StandardCharsets.UTF_8)));
    }

    void reply(String account, String topic, String text) throws MqttException {
        JsonObject d = s.device(id);
        String type = d == null ? "" : S(d, "device_type_id");
        JsonObject env = o("msgId", UUID.randomUUID().toString(), "traceId", UUID.randomUUID().toString(), "msgType", "300", "msgTopic", topic, "msgText", text,
                "from", o("accountId", account, "deviceId", id, "deviceTypeId", type), "to", o("accountId", account));
        MqttMessage msg = new MqttMessage(env.toString().getBytes(StandardCharsets.UTF_8));
        msg.setQos(1);
        client.publish("u/" + account + "/rc", msg);
    }
}
