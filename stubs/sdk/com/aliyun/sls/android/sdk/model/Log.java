// Stand-in for the Aliyun SLS log SDK, which is not served: only the members this app calls.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    public final Map<String, Object> content = new LinkedHashMap<>();

    public Log() {
        content.put("__time__", System.currentTimeMillis() / 1000);
    }

    public void PutContent(String key, String value) {
        content.put(key, value);
    }
}
