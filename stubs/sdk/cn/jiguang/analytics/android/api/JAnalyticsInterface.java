// Stand-in for JAnalytics, which is not served: only the members this app calls; events are kept in memory.
package cn.jiguang.analytics.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JAnalyticsInterface {
    /** Every event reported since start, oldest first. */
    public static final List<CountEvent> events = Collections.synchronizedList(new ArrayList<CountEvent>());

    /**
     * Does nothing here, unlike the real JAnalytics init, which starts the SDK's reporting.
     */
    public static void init(Context context) {
    }

    public static void onEvent(Context context, CountEvent event) {
        events.add(event);
    }
}
