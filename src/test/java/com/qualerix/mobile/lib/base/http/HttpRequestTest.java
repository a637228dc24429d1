package com.qualerix.mobile.lib.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.entity.bean.remotechannel.VolumeTemplate;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A GET through the library's request layer reaches a local server and its JSON answer reaches the callback as a bean. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequestTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through
        // getAddress().getPort(); the backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers the volume asked for in the query, out of 100.
        server.createContext("/v1/volume", exchange -> {
            // The value is taken from the query string, so /v1/volume?volume=35 gives "35". The
            // test passes only if param() ends up in the URL of a GET.
            String volume = Uri.parse(exchange.getRequestURI().toString()).getQueryParameter("volume");
            byte[] body = ("{\"mediaCurrent\":\"" + volume + "\",\"mediaTotal\":\"100\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getParsesAnswerIntoCallback() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<VolumeTemplate> result = new AtomicReference<>();
        HttpRequest.get()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/volume")
                .param("volume", "35")
                .build()
                .enqueue(VolumeTemplate.class, new HttpCallback<VolumeTemplate>() {
                    @Override
                    public void onSucceed(VolumeTemplate volume) {
                        result.set(volume);
                        done.countDown();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        done.countDown();
                    }
                });
        // await gives false after 10 s without a callback, which fails here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("35", result.get().getMediaCurrent());
        assertEquals("100", result.get().getMediaTotal());
    }
}
