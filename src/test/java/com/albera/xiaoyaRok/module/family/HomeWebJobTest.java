/*
 * Exercises the home tab's web view and the native bridge that its page calls. The test loads the
 * home page and fires onPageFinished by hand. It then invokes bridge methods through call, which
 * posts a request JSON to the RKWebBridge object registered on the shadowed view and waits until
 * the script evaluated back carries the same method_serial. The field web always points at the
 * view whose bridge is being driven; it is switched once a new IOTWebViewActivity takes over.
 * serial grows across calls so that each reply can be matched to its own request.
 */
package com.albera.xiaoyaRok.module.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.albera.xiaoyaRok.AppStart;
import com.albera.xiaoyaRok.AppTest;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.qualerix.mobile.webview.lib.RKWebBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The home tab loads the stand-in's home page; the page's bridge calls (delivered here as the
 * web engine would, since Robolectric runs no JavaScript) get their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWebJobTest extends AppTest {

    /**
     * Shadow of the web view that call talks to. It is reassigned when the second web activity
     * opens.
     */
    private ShadowWebView web;
    /**
     * Only the last evaluated script is kept, so the increasing serial is what tells a new reply
     * apart from the previous one.
     */
    private int serial;

    /** Posts the page's request to the bridge object the view added and returns the reply it sends to the page. */
    private JSONObject call(String module, String method, JSONObject params) throws Exception {
        // The counter is incremented before use, so the first request is sent as "1".
        String sn = "" + ++serial;
        // The bridge is fetched under the same name the view registered it with.
        RKWebBridge bridge = (RKWebBridge) web.getJavascriptInterface(RKWebBridge.Companion.getBridgeName());
        bridge.postMessage(new JSONObject().put("type", "request").put("module", module).put("method", method)
                .put("method_serial", sn).put("params", params).toString());
        AppStart.waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("\"method_serial\":\"" + sn + "\""));
        String js = web.getLastEvaluatedJavascript();
        // The reply is a script call with one argument; for example, "f({...})" yields "{...}"
        // between the first "(" and the last ")". Its params object holds either result or error.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getJSONObject("params");
    }

    @Test
    public void homePageAndBridge() throws Exception {
        XYMainActivity main = AppStart.main();
        main.findViewById(R.id.tab_home).performClick();
        IOTWebVIew view = main.findViewById(R.id.wv);
        web = shadowOf(view);
        String url = web.getLastLoadedUrl();
        // The page must be served from the homebase path of the standIns HTTP server.
        assertTrue(url, url.startsWith(standIns.httpUrl() + "/homebase/"));
        // Reading the URL directly checks that the server really serves the page; the "\A"
        // delimiter makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("stand-in home page"));
        }
        // Robolectric fires no page callbacks, so onPageFinished is called here; the script that
        // the view injects in response must mention taro.OAuth.
        view.getWebViewClient().onPageFinished(view, url);
        AppStart.idle(50);
        assertTrue(web.getLastEvaluatedJavascript().contains("taro.OAuth"));

        // The account info reports a logged-in user with exactly one paired device.
        JSONObject account = call("App", "accountGetInfo", new JSONObject()).getJSONObject("result");
        assertTrue(account.getBoolean("isLogin"));
        assertEquals(1, account.getInt("deviceCount"));

        assertEquals("success", call("NativeUI", "toast", new JSONObject().put("message", "你好")).get("result"));
        // The toast is posted, so the looper runs before the latest toast is read.
        AppStart.idle(50);
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // navigationBarSetup sets the title on the main activity's own bar.
        call("NativeUI", "navigationBarSetup", new JSONObject().put("title", "我的家"));
        assertEquals("我的家", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        call("Phone", "storageSave", new JSONObject().put("key", "room").put("value", "客厅"));
        // A value saved under a key is read back by storageGet with the same key.
        assertEquals("客厅", call("Phone", "storageGet", new JSONObject().put("key", "room")).get("result"));

        assertEquals("success", call("OAuth", "xmlyBind", new JSONObject()).get("result"));
        // wxBind answers with an error object whose code is ERROR_OAUTH_UNINSTALL, while xmlyBind
        // returns success.
        assertEquals("ERROR_OAUTH_UNINSTALL", call("OAuth", "wxBind", new JSONObject()).getJSONObject("error").get("code"));

        String page = standIns.httpUrl() + "/homebase/tob/index.html#/devices";
        call("App", "navigatorOpen", new JSONObject().put("url", page));
        // navigatorOpen loads the page in the same view, and navigatorClose below returns it to
        // the home URL.
        assertEquals(page, web.getLastLoadedUrl());
        call("App", "navigatorClose", new JSONObject());
        assertEquals(url, web.getLastLoadedUrl());
        call("App", "navigatorGoBack", new JSONObject().put("module", "homebase").put("page", "index"));
        // navigatorGoBack with module homebase and page index starts an activity whose url extra
        // is the home URL.
        Intent home = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, home.getStringExtra("url"));
        call("App", "navigatorOpenNewWebview", new JSONObject().put("title", "设备").put("url", page));
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IOTWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is built into a real activity to check that its extras give both the loaded
        // URL and the title.
        IOTWebViewActivity activity = Robolectric.buildActivity(IOTWebViewActivity.class, intent).setup().get();
        assertEquals(page, shadowOf((IOTWebVIew) activity.findViewById(R.id.wv)).getLastLoadedUrl());
        assertEquals("设备", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // From here on, calls go to the new activity's bridge.
        web = shadowOf((IOTWebVIew) activity.findViewById(R.id.wv));
        assertEquals("success", call("Phone", "touchDown", new JSONObject()).get("result"));
        // a page that leaves out the buttons or enables array gets the invalid-parameter error
        assertEquals("ERROR_INVALID_PARAMS", call("NativeUI", "navigationBarRights", new JSONObject()).getJSONObject("error").get("code"));
        // Both list-taking calls are sent with empty params.
        assertEquals("ERROR_INVALID_PARAMS", call("NativeUI", "navigationBarRightEnables", new JSONObject()).getJSONObject("error").get("code"));

        // the page's title-bar calls reach the activity: a right button that opens its target, then the bar hidden
        String share = standIns.httpUrl() + "/homebase/tob/index.html#/share";
        // The button's text is shown on the bar, and tapping tv_function starts an activity whose
        // url extra is the targetUrl.
        call("NativeUI", "navigationBarRight", new JSONObject().put("button", new JSONObject().put("text", "分享").put("targetUrl", share)));
        AppStart.idle(50);
        assertTrue(AppStart.visibleTexts(activity).contains("分享"));
        activity.findViewById(R.id.tv_function).performClick();
        assertEquals(share, shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        call("NativeUI", "mnNavigationBarHide", new JSONObject());
        AppStart.idle(50);
        // After mnNavigationBarHide, the title view is no longer shown.
        assertFalse(activity.findViewById(R.id.tv_title).isShown());
    }
}
