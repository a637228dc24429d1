// Starts and stops the stand-ins for what can't be had here: the one local HTTP server for every
// host the code names (HttpStandIn), an in-process MQTT broker (moquette) for the device channel,
// and the stand-in speaker (Speaker) on it, all on 127.0.0.1 and ephemeral ports, sharing one
// State seeded from stubs/data (system property standin.data overrides the directory).
// Use: StandIns si = new StandIns().start(); si.httpUrl(); si.mqttUrl(); ... si.stop();
package standin;

import com.google.gson.*;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.*;

import static standin.State.*;

public class StandIns {
    public final State state;
    public final HttpStandIn http;
    public final List<Speaker> speakers = new ArrayList<>();
    final Server broker = new Server();
    final JsonObject seed;
    int mqttPort;

    public StandIns() throws IOException {
        state = new State();
        http = new HttpStandIn(state, 0);
        seed = state.devices().get(0).getAsJsonObject().deepCopy();
    }

    public StandIns start() throws Exception {
        http.start();
        mqttPort = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(mqttPort));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker.startServer(new MemoryConfig(p), Collections.emptyList());
        for (JsonElement d : state.devices()) {
            Speaker sp = new Speaker(state, S(d, "id"));
            sp.connect(mqttUrl());
            speakers.add(sp);
        }
        // the one setting that points the code's servers here (HostOverride reads it)
        System.setProperty("xiaoyarok.standin", httpUrl() + "," + mqttUrl());
        // Bugly (crash reports) posts to its own hosts with its own client: through this server as its proxy
        com.tencent.bugly.crashreport.CrashReport.setHttpProxy("127.0.0.1", http.port());
        // the audio-content sign-in stand-in signs in the cloud's one user
        System.setProperty("xmly.auth.uid", S(state.user(), "uid"));
        state.onPlay = pl -> speakers.stream().filter(x -> x.id.equals(S(pl, "deviceId"))).forEach(x -> {
            try { x.media("ON_PLAYING"); } catch (Exception e) { System.err.println("[stand-in] " + e); }
        });
        return this;
    }

    public void stop() {
        System.clearProperty("xiaoyarok.standin");
        System.clearProperty("xmly.auth.uid");
        speakers.forEach(Speaker::disconnect);
        broker.stopServer();
        http.stop();
    }

    /** Base URL (http://127.0.0.1:port) that every HTTP host of the code is to be pointed at. */
    public String httpUrl() { return http.url(); }

    /** The broker address (tcp://127.0.0.1:port) for the channel connect URL. */
    public String mqttUrl() { return "tcp://127.0.0.1:" + mqttPort; }

    public Speaker speaker() { return speakers.get(0); }

    /** Pairing's end: a new speaker (like the seeded one, without alarms) is bound to the account and comes online. */
    public Speaker pair(String id, String nick) throws Exception {
        JsonObject d = seed.deepCopy();
        d.addProperty("id", id);
        d.addProperty("sn", id);
        d.addProperty("nick", nick);
        d.getAsJsonObject("speaker").add("alarms", new JsonArray());
        state.bind(d);
        Speaker sp = new Speaker(state, id);
        sp.connect(mqttUrl());
        speakers.add(sp);
        return sp;
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
    }
}
