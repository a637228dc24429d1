/*
 * Checks AppServerHttpAdapter end to end against a JDK HttpServer that records each request's
 * headers and answers with the {code, message, object} envelope. The test seeds app info, the
 * ANDROID_ID setting and a stored user, and registers the adapter for "localhost". It then runs
 * call() twice: type T1 gives a success whose object list reaches onSucceed, and an empty type
 * gives a failure whose code and message reach onFailed. The headers are compared field by field,
 * and the signature is rebuilt in the test to compare with Qualerix-Sign.
 */
package com.qualerix.mobile.lib.xbase.appserver.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.app.AppInfo;
import com.qualerix.mobile.lib.xbase.appserver.bean.DeviceCompatBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A request through the app-server adapter carries the signed account/app headers, and the
 * server's {code, message, object} envelope is unwrapped into the callback (success and failure).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppServerHttpAdapterTest {

    private HttpServer server;
    /**
     * Holds the headers of the most recent request, written on the server thread and read after
     * the latch in call() has opened; the second call overwrites them.
     */
    private final AtomicReference<Headers> sent = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers the device types of the "type" query as the compat list, or a failure envelope.
        server.createContext("/v2/device/compat", exchange -> {
            sent.set(exchange.getRequestHeaders());
            String query = exchange.getRequestURI().getQuery();
            // A query "type=T1" becomes "T1". No query, or "type=" with nothing after it, leaves
            // "", which chooses the failure envelope below.
            String type = query == null ? "" : query.replace("type=", "");
            String json = type.isEmpty() ? "{\"code\":\"PARAM_ERROR\",\"message\":\"no type\",\"object\":null}"
                    : "{\"code\":\"success\",\"message\":\"\",\"object\":[{\"deviceTypeId\":\"" + type + "\",\"miniVersion\":\"2.1.0\"}]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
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
    public void signedHeadersAndEnvelope() throws Exception {
        // versionName 3.2 and versionCode 7 come back joined as "3.2-7" in Qualerix-AppVersion,
        // while appKey key-1 is checked only through the signed string.
        AppCenter.Companion.setInfo(new AppInfo.Builder().appKey("key-1").versionName("3.2").versionCode(7).appId("app-9").build());
        // This ANDROID_ID is expected as Qualerix-PhoneId in the signed string.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-5");
        RKStorageCenter.getInstance().save(new User(null, "u42", "alice", "", "tok-1", "r", Long.MAX_VALUE / 2000));
        RKAccountCenter.getInstance().release();
        // The adapter as the library registers it, answering for this test's host name.
        HttpRequest.registerAdapter(new AppServerHttpAdapter() {
            @Override
            public List<String> supportList() {
                return Collections.singletonList("localhost");
            }
        });

        Object[] ok = call("T1");
        // The callback is typed as a list while enqueue is given DeviceCompatBean.class, so the
        // data arrives as a List and is cast unchecked.
        List<DeviceCompatBean> list = (List<DeviceCompatBean>) ok[0];
        assertEquals("T1", list.get(0).getDeviceTypeId());
        assertEquals("2.1.0", list.get(0).getMiniVersion());
        Headers h = sent.get();
        assertEquals("alice", h.getFirst("Qualerix-Account"));
        assertEquals("u42", h.getFirst("Qualerix-AccountId"));
        assertEquals("tok-1", h.getFirst("Qualerix-AccountToken"));
        assertEquals("3.2-7", h.getFirst("Qualerix-AppVersion"));
        assertEquals("app-9", h.getFirst("Qualerix-AppId"));
        // MD5 over the signed headers in name order, then the token.
        String signed = "Qualerix-Account=alice&Qualerix-AccountId=u42&Qualerix-AppKey=key-1&Qualerix-PhoneId=phone-5"
                + "&Qualerix-PhoneType=android&Qualerix-RequestId=" + h.getFirst("Qualerix-RequestId")
                + "&Qualerix-Timestamp=" + h.getFirst("Qualerix-Timestamp") + "&token=tok-1";
        // RequestId and Timestamp are taken from the sent headers because they change per request.
        // BigInteger with signum 1 keeps the digest positive, and %032x restores the leading zeros
        // it would drop, giving the 32 hex digits compared with Qualerix-Sign.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, h.getFirst("Qualerix-Sign"));

        // An empty type makes the server answer PARAM_ERROR, so this result has the {null, code,
        // message} shape.
        Object[] failed = call("");
        assertEquals("PARAM_ERROR", failed[1]);
        assertEquals("no type", failed[2]);
    }

    /** Returns {data} on success or {null, code, message} on failure. */
    private Object[] call(String type) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object[]> result = new AtomicReference<>();
        HttpRequest.get().url("http://localhost:" + server.getAddress().getPort() + "/v2/device/compat")
                .param("type", type).build()
                .enqueue(DeviceCompatBean.class, new HttpCallback<List<DeviceCompatBean>>() {
                    @Override
                    public void onSucceed(List<DeviceCompatBean> data) {
                        result.set(new Object[]{data});
                        done.countDown();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        result.set(new Object[]{null, code, message});
                        done.countDown();
                    }
                });
        // Either callback opens the latch; after 10 s without one, the assertion fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }
}
