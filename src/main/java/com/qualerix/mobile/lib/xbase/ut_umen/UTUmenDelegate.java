/*
 * Declares a tracking receiver: initialize, Context-based resume and pause calls, page-name start
 * and end calls, and events carrying an id and a String-to-String map.
 */
package com.qualerix.mobile.lib.xbase.ut_umen;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public interface UTUmenDelegate {

    /**
     * 初始化
     */
    void initialize();

    void onResume(@NonNull Context context);

    void onPause(@NonNull Context context);

    void onPageStart(@NonNull String pageName);

    void onPageEnd(@NonNull String pageName);

    void onEvent(Context context, String eventId, Map<String, String> body);
}
