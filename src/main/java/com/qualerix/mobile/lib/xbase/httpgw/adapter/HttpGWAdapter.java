/*
 * Plugs gateway calls into the shared HTTP layer. It claims requests to the gateway host and adds
 * an Authorization header from HttpGWRequest.auth. It reads the response body as JSON into the
 * call's declared type and reports a null result as a failure.
 */
package com.qualerix.mobile.lib.xbase.httpgw.adapter;

import android.net.Uri;

import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class HttpGWAdapter extends HttpAdapter<Object> {

    @Override
    public List<String> supportList() {
        List<String> list = new ArrayList<>();
        // Only the host of the configured gateway URL is matched, and it is read from RKEnvManager
        // each time the list is built.
        list.add(Uri.parse(RKEnvManager.app().getHttpGWUrl()).getHost());
        return list;
    }

    @Override
    public HashMap<String, String> commonHeaders(Uri url) {
        HashMap<String, String> map = new HashMap<String, String>();
        // auth runs on every header build, so each request gets a fresh timestamp and signature.
        map.put("Authorization", HttpGWRequest.auth());
        return map;
    }

    @Override
    public HashMap<String, String> commonParams(Uri url) {
        return null;
    }

    @Override
    public HashMap<String, String> commonBodys(Uri url) {
        return null;
    }

    @Override
    public Object parseResponseBody(RequestCall call, ResponseBody body) throws IOException {
        // ResponseBody.string consumes the body and it cannot be read again, so the same text is
        // used for both the log and the parse.
        String json = body.string();
        Logger.d("RequestTag[" + call.getRequestTag() + "] - Success: ", json);
        return JSONHelper.fromJson(json, call.getTypeOfT());
    }

    @Override
    public Object onResultSync(RequestCall call, Object result) throws IOException {
        return result;
    }

    /**
     * A null parse result becomes onFailed with code "-1". Otherwise the result is cast unchecked
     * to the callback's type D, so a mismatched type fails only where the callback uses it.
     */
    @Override
    public <D> void onSuccessResultAsync(RequestCall call, Object result, final HttpCallback<D> callback) throws IOException {
        if (result == null) {
            callback.onFailed("-1", "response is empty");
        } else {
            callback.onSucceed((D) result);
        }
    }

}
