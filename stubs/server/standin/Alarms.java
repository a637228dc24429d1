// Stand-in for the speaker's alarm and remind store (on the speaker, which can't be had here),
// shared by the stand-in speaker (channel commands) and the alarm cloud stand-in (HTTP).
package standin;

import com.google.gson.*;

import java.util.Calendar;

import static standin.State.*;

class Alarms {
    static final String[] TYPES = {"", "DAY", "WEEKDAY", "WEEKEND", "D1", "D2", "D3", "D4", "D5", "D6", "D7"};
    static final String[] NAMES = {"仅此一次", "每天", "工作日", "每周末", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};
    static final String[] THEMES = {"默认铃声", "鸟鸣", "海浪", "星星的铃声"};

    static String repeatName(String type) {
        for (int i = 0; i < TYPES.length; i++) if (TYPES[i].equals(type == null ? "" : type)) return NAMES[i];
        return NAMES[0];
    }

    static String themeName(int topic) { return THEMES[Math.floorMod(topic, THEMES.length)]; }

    static JsonArray store(JsonObject sp, String kind) {
        if (!sp.has(kind)) sp.add(kind, new JsonArray());
        return sp.getAsJsonArray(kind);
    }

    /** Alarm fields from a request: the abs* slot names of the channel or the plain names of the cloud. */
    static JsonObject fromFields(JsonElement src) {
        JsonObject a = o("year", num(src, "absYear", num(src, "year", 0)), "month", num(src, "absMonth", num(src, "month", 0)),
                "day", num(src, "absDay", num(src, "day", 0)), "hour", num(src, "absHour", num(src, "hour", 0)),
                "minute", num(src, "absMinute", num(src, "minute", 0)), "repeatType", str(src, "repeatType") == null ? "" : str(src, "repeatType"));
        String content = str(src, "remindContent", "content");
        if (content != null) a.addProperty("content", content);
        JsonElement ext = State.find(src, "ext");
        if (ext != null && ext.isJsonObject()) a.add("ext", ext);
        if (str(src, "topicId") != null) a.addProperty("topicId", str(src, "topicId"));
        return a;
    }

    /** A one-time alarm without a date rings at the next such time: today, or tomorrow if that time has passed. */
    static void date(JsonObject a) {
        if (I(a, "year") > 0 || !"".equals(S(a, "repeatType"))) return;
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) >= I(a, "hour") * 60 + I(a, "minute")) c.add(Calendar.DATE, 1);
        a.addProperty("year", c.get(Calendar.YEAR));
        a.addProperty("month", c.get(Calendar.MONTH) + 1);
        a.addProperty("day", c.get(Calendar.DATE));
    }

    static JsonObject add(JsonObject sp, String kind, JsonObject a) {
        JsonArray l = store(sp, kind);
        int id = 1;
        for (JsonElement e : l) id = Math.max(id, I(e, "id") + 1);
        a.addProperty("id", id);
        date(a);
        l.add(a);
        return item(a);
    }

    static JsonObject byId(JsonObject sp, String kind, String alarmId) {
        for (JsonElement e : store(sp, kind)) if (S(e, "id").equals(alarmId)) return e.getAsJsonObject();
        return null;
    }

    /** The alarm with the given time: hour and minute, and the date too for a one-time alarm. */
    static JsonObject byTime(JsonObject sp, String kind, JsonObject t) {
        for (JsonElement e : store(sp, kind)) {
            JsonObject a = e.getAsJsonObject();
            if (I(a, "hour") != I(t, "hour") || I(a, "minute") != I(t, "minute")) continue;
            if (I(t, "year") == 0 || !"".equals(a.has("repeatType") ? S(a, "repeatType") : "")
                    || I(a, "day") == I(t, "day") && I(a, "month") == I(t, "month")) return a;
        }
        return null;
    }

    static boolean update(JsonObject sp, String alarmId, JsonObject f) { return set(byId(sp, "alarms", alarmId), f); }

    static boolean set(JsonObject a, JsonObject f) {
        if (a == null) return false;
        f.entrySet().forEach(e -> { if (!e.getKey().equals("year") || e.getValue().getAsInt() > 0) a.add(e.getKey(), e.getValue()); });
        if (I(f, "year") == 0) { a.addProperty("year", 0); date(a); }
        return true;
    }

    static boolean remove(JsonObject sp, String kind, String alarmId) {
        JsonObject a = byId(sp, kind, alarmId);
        return a != null && store(sp, kind).remove(a);
    }

    /** An alarm as the code's AlarmContentBean reads it. */
    static JsonObject item(JsonObject a) {
        JsonObject i = a.deepCopy();
        String type = a.has("repeatType") ? S(a, "repeatType") : "";
        for (String k : new String[]{"year", "month", "day", "hour", "minute", "second"}) if (!i.has(k)) i.addProperty(k, 0);
        i.addProperty("alarmId", S(a, "id"));
        i.addProperty("repeatType", type);
        i.addProperty("repeat", type);
        i.addProperty("date", repeatName(type));
        if (!i.has("ext")) i.add("ext", new JsonObject());
        return i;
    }

    static JsonArray items(JsonObject sp, String kind) {
        JsonArray r = new JsonArray();
        for (JsonElement e : store(sp, kind)) r.add(item(e.getAsJsonObject()));
        return r;
    }

    static JsonObject list(JsonObject sp, String kind) {
        int topic = sp.has("topic") ? I(sp, "topic") : 0;
        return o("topic", topic, "topicName", themeName(topic), "alarmList", items(sp, kind));
    }
}
