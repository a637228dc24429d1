// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.xdcs;

import java.util.Map;

/** One statistics event: type, time and properties. */
public class XdcsEvent {
    public Map<String, String> props;
    private String type;
    private long ts;

    public void setType(String type) { this.type = type; }
    public void setTs(long ts) { this.ts = ts; }
}
