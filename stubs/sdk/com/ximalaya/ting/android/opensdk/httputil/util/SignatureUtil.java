// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.httputil.util;

import com.ximalaya.ting.android.player.MD5;

import java.util.Map;
import java.util.TreeMap;

public class SignatureUtil {
    /** MD5 of the sorted "key=value&..." pairs followed by the app secret. */
    public static String caculateSignature(String appSecret, TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return MD5.md5(sb.append(appSecret).toString());
    }
}
