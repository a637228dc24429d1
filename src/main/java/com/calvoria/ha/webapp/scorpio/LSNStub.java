/*
 * Keeps one ESP-Touch task and one AirKiss task in static fields. Each start method stops the
 * current task and replaces it, and the retrieve and stop methods read it. All of these are
 * synchronized on the class, so they run one at a time. AirKiss devices arrive from the task's
 * listener outside that lock, so the device list has its own lock and the running flag is
 * volatile. Answers are assembled by ok, fail and obj, and initialize must run before any call
 * made with a null context.
 */
package com.calvoria.ha.webapp.scorpio;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.calvoria.ha.webapp.scorpio.airkiss.AirKissConfig;
import com.calvoria.ha.webapp.scorpio.airkiss.AirKissTask;
import com.calvoria.ha.webapp.scorpio.esptouch.EspWifiAdminSimple;
import com.calvoria.ha.webapp.scorpio.esptouch.EsptouchTask;
import com.calvoria.ha.webapp.scorpio.esptouch.IEsptouchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The native side of the web page's LSN module: the phone's Wi-Fi, a small persistent key/value
 * store, and the ESP-Touch and AirKiss provisioning runs (start, poll with retrieve, stop).
 * Every call answers once through its callback with a JSON object whose "status" is 0 on success
 * and -1 on failure (then "message" says why). The first argument may be null: the context given
 * to initialize is used then.
 */
public final class LSNStub {

    private static final String TAG = "LSNStub";
    /**
     * Used when the resolved SSID differs from the given text, so each of its chars becomes
     * exactly one byte.
     */
    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The application context, kept for calls whose context argument is null.
     */
    private static Context sContext;
    private static EsptouchTask sEspTouch;
    private static AirKissTask sAirKiss;
    /**
     * Written by the AirKiss listener's onStarted and onStopped rather than under the class lock,
     * so the field is volatile to make the value visible to the methods that read it.
     */
    private static volatile boolean sAirKissRunning;
    /**
     * Addresses reported during the current AirKiss run, guarded by the list's own monitor and
     * cleared when a new run starts.
     */
    private static final List<String> sAirKissDevices = new ArrayList<>();

    private LSNStub() {
    }

    public static void initialize(Context context) {
        // Storing the application context avoids holding an Activity in a static field for the
        // process's lifetime.
        sContext = context.getApplicationContext();
    }

    /** {ssid, bssid} of the connected Wi-Fi. */
    public static void getSSID(Context context, JSONObject lsnobj, LSNCallback callback) {
        // A null SSID is answered as not connected. A null BSSID is simply left out of the answer
        // because putOpt skips null values.
        EspWifiAdminSimple admin = new EspWifiAdminSimple(context(context));
        String ssid = admin.getSsid();
        callback.onFinish(ssid == null ? fail("Wi-Fi is not connected")
                : ok("ssid", ssid, "bssid", admin.getBssid()));
    }

    /** Stores every key of lsnobj with its value (as text). */
    public static void savePersistentConfig(Context context, JSONObject lsnobj, LSNCallback callback) {
        // Values are stored as strings, so a number 5 comes back as "5" from
        // retrievePersistentConfig. Keys already stored but absent from lsnobj are kept.
        SharedPreferences.Editor editor = prefs(context).edit();
        JSONObject values = orEmpty(lsnobj);
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A nested object or array is stored as its JSON text.
            editor.putString(key, values.opt(key).toString());
        }
        editor.apply();
        callback.onFinish(ok());
    }

    /** {config: {key: value}} for the keys named in lsnobj, or for every stored key without lsnobj. */
    public static void retrievePersistentConfig(Context context, JSONObject lsnobj, LSNCallback callback) {
        SharedPreferences prefs = prefs(context);
        JSONObject config = new JSONObject();
        try {
            // Asking with no keys returns every stored entry, each with the type SharedPreferences
            // kept.
            if (lsnobj == null || lsnobj.length() == 0) {
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) config.put(entry.getKey(), entry.getValue());
            } else {
                for (Iterator<String> keys = lsnobj.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Keys never saved read as null and putOpt drops them, so the config holds
                    // only stored keys.
                    config.putOpt(key, prefs.getString(key, null));
                }
            }
        } catch (JSONException e) {
            callback.onFinish(fail(e.getMessage()));
            return;
        }
        callback.onFinish(ok("config", config));
    }

    /** Starts ESP-Touch with lsnobj {ssid, bssid, password, hidden, count}; ssid and bssid default to the connected Wi-Fi. */
    public static synchronized void startWifiEspTouchConfig(Context context, JSONObject lsnobj, LSNCallback callback) {
        JSONObject args = orEmpty(lsnobj);
        Context ctx = context(context);
        EspWifiAdminSimple admin = new EspWifiAdminSimple(ctx);
        // The optString fallback applies only when the key is absent, so an ssid sent by the page
        // wins over the connected network.
        String ssid = args.optString("ssid", admin.getSsid());
        String bssid = args.optString("bssid", admin.getBssid());
        // An empty BSSID is not rejected here and would give a zero-length byte array.
        if (ssid == null || ssid.isEmpty() || bssid == null) {
            callback.onFinish(fail("Wi-Fi is not connected"));
            return;
        }
        // stop only clears the old task's flag, so its threads wind down on their own while the
        // new task starts.
        if (sEspTouch != null) sEspTouch.stop();
        String rawSsid = admin.resolveSsid(ssid);
        // When resolveSsid returns the same text, the SSID is sent as UTF-8. Otherwise the
        // resolved text is converted to ISO-8859-1, one byte per char.
        byte[] ssidBytes = rawSsid.equals(ssid) ? ssid.getBytes(UTF_8) : rawSsid.getBytes(ISO_8859_1);
        // A missing password becomes zero bytes. count defaults to 1, so the run ends after the
        // first device, and 0 or less means no count limit.
        sEspTouch = new EsptouchTask(ssidBytes, bssidBytes(bssid), args.optString("password").getBytes(UTF_8),
                phoneIp(ctx), args.optBoolean("hidden"), args.optInt("count", 1));
        sEspTouch.start();
        // Answers at once. Devices show up later, and the page polls retrieveWifiEspTouchConfig to
        // get them.
        callback.onFinish(ok());
    }

    /** {running, results: [{bssid, ip}]} of the current ESP-Touch run. */
    public static synchronized void retrieveWifiEspTouchConfig(Context context, JSONObject lsnobj, LSNCallback callback) {
        // A finished or stopped task stays in sEspTouch, so its results can still be read after it
        // ends.
        callback.onFinish(sEspTouch == null ? fail("ESP-Touch is not started") : espTouchState());
    }

    public static synchronized void stopWifiEspTouchConfig(Context context, JSONObject lsnobj, LSNCallback callback) {
        if (sEspTouch == null) {
            callback.onFinish(fail("ESP-Touch is not started"));
            return;
        }
        sEspTouch.stop();
        // stop has already cleared the flag, so the answer reports running false along with every
        // result gathered so far.
        callback.onFinish(espTouchState());
    }

    /** Starts AirKiss with lsnobj {ssid, password, debug}; ssid defaults to the connected Wi-Fi. */
    public static synchronized void startWifiAirKissConfig(Context context, JSONObject lsnobj, LSNCallback callback) {
        JSONObject args = orEmpty(lsnobj);
        // The connected network is looked up even when the page gives an ssid, because the
        // fallback is evaluated first.
        String ssid = args.optString("ssid", new EspWifiAdminSimple(context(context)).getSsid());
        if (ssid == null || ssid.isEmpty()) {
            callback.onFinish(fail("Wi-Fi is not connected"));
            return;
        }
        if (sAirKiss != null) sAirKiss.stop();
        // The list is cleared after the old task is stopped, so the answers for this run start
        // empty.
        sAirKissDevices.clear();
        // A final local lets the anonymous listener read the flag.
        final boolean debug = args.optBoolean("debug");
        sAirKiss = new AirKissTask().setConfig(new AirKissConfig(ssid, args.optString("password")))
                .setDebug(debug).setListener(new AirKissTask.TaskStateListener() {
                    @Override
                    public void onStarted() {
                        sAirKissRunning = true;
                    }

                    @Override
                    public void onStopped() {
                        sAirKissRunning = false;
                    }

                    @Override
                    public void onMessage(String msg) {
                        // Each message is one device address. Repeats are stored as they arrive.
                        if (debug) Log.d(TAG, "LSNStub-WiFi-AirKiss device " + msg);
                        // Locked because this runs from the task's receiving side, not under the
                        // class lock that guards the other calls.
                        synchronized (sAirKissDevices) {
                            sAirKissDevices.add(msg);
                        }
                    }
                });
        sAirKiss.start();
        // Answers before any device is found, and the page polls retrieveWifiAirKissConfig for
        // results.
        callback.onFinish(ok());
    }

    /** {running, devices: [ip]} of the current AirKiss run. */
    public static synchronized void retrieveWifiAirKissConfig(Context context, JSONObject lsnobj, LSNCallback callback) {
        callback.onFinish(sAirKiss == null ? fail("AirKiss is not started") : airKissState());
    }

    public static synchronized void stopWifiAirKissConfig(Context context, JSONObject lsnobj, LSNCallback callback) {
        if (sAirKiss == null) {
            callback.onFinish(fail("AirKiss is not started"));
            return;
        }
        sAirKiss.stop();
        // running reflects the listener's flag, so it stays true until the task reports onStopped.
        callback.onFinish(airKissState());
    }

    private static JSONObject espTouchState() {
        JSONArray results = new JSONArray();
        // The cast holds because EsptouchTask only ever adds its own Result objects.
        for (IEsptouchResult result : sEspTouch.getResults()) {
            results.put(obj("bssid", result.getBssid(), "ip", ((EsptouchTask.Result) result).getIp()));
        }
        return ok("running", sEspTouch.isRunning(), "results", results);
    }

    private static JSONObject airKissState() {
        synchronized (sAirKissDevices) {
            return ok("running", sAirKissRunning, "devices", new JSONArray(sAirKissDevices));
        }
    }

    private static Context context(Context context) {
        // A null context works only after initialize has set sContext.
        return context != null ? context : sContext;
    }

    private static SharedPreferences prefs(Context context) {
        // One preferences file named after TAG, private to the app, is shared by both config
        // methods.
        return context(context).getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    private static JSONObject orEmpty(JSONObject json) {
        return json != null ? json : new JSONObject();
    }

    private static byte[] bssidBytes(String bssid) {
        // Example: "12:34:56:78:9a:bc" becomes "123456789abc", which yields six bytes starting
        // 0x12, 0x34.
        String hex = bssid.replace(":", "");
        byte[] bytes = new byte[hex.length() / 2];
        // Each pair of hex digits becomes one byte. A value above 0x7F, such as 0x9a, is stored as
        // a negative byte with the same bits.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        return bytes;
    }

    /** The phone's address on the Wi-Fi; WifiInfo keeps it little-endian. */
    private static byte[] phoneIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        // WifiInfo returns the address with its first octet in the lowest byte. Example:
        // 0x0101A8C0 gives C0, A8, 01, 01, that is 192.168.1.1.
        return new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
    }

    private static JSONObject ok(Object... pairs) {
        JSONObject json = obj(pairs);
        try {
            // status is put after the pairs, so it overrides any status key a caller passed.
            json.put("status", 0);
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static JSONObject fail(String message) {
        // A null message is dropped by putOpt, which leaves only status -1.
        return obj("status", -1, "message", message);
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            // Pairs alternate key and value. Entries with a null value are left out, and a
            // repeated key keeps its last value.
            for (int i = 0; i < pairs.length; i += 2) json.putOpt((String) pairs[i], pairs[i + 1]);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
