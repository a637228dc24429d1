// Starts and stops the stand-ins for what can't be had here: the one local HTTP server for every
// host the code names (HttpStandIn), an in-process MQTT broker (moquette) for the device channel,
// and the stand-in speaker (Speaker) on it, all on 127.0.0.1 and ephemeral ports, sharing one
// State seeded from stubs/data (system property standin.data overrides the directory).
// Use: StandIns si = new StandIns().start(); si.httpUrl(); si.mqttUrl(); ... si.stop();
package standin;

import com.google.gson.JsonElement;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StandIns {
    public final State state;
    public final HttpStandIn http;
    public final List<Speaker> speakers = new ArrayList<>();
    final Server broker = new Server();
    int mqttPort;

    public StandIns() throws IOException {
        state = new State();
        http = new HttpStandIn(state, 0);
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
            Speaker sp = new Speaker(state, d.getAsJsonObject().get("id").getAsString());
            sp.connect(mqttUrl());
            speakers.add(sp);
        }
        return this;
    }

    public void stop() {
        speakers.forEach(Speaker::disconnect);
        broker.stopServer();
        http.stop();
    }

    /** Base URL (http://127.0.0.1:port) that every HTTP host of the code is to be pointed at. */
    public String httpUrl() { return http.url(); }

    /** The broker address (tcp://127.0.0.1:port) for the channel connect URL. */
    public String mqttUrl() { return "tcp://127.0.0.1:" + mqttPort; }

    public Speaker speaker() { return speakers.get(0); }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
    }
}
