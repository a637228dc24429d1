/*
 * Holds one statistics event: a mutable property map, plus a sequence id and a timestamp that the
 * caller sets.
 */
package com.ximalaya.ting.android.xdeviceframework.model;

import java.util.HashMap;
import java.util.Map;

/** One XDCS statistics event: its numbered sequence id, time and properties. */
public class CommonEvent {
    /**
     * Public and created empty, so callers add properties directly; getProps returns this same
     * map.
     */
    public Map<String, String> props = new HashMap<>();
    private int seqId;
    private long ts;

    public Map<String, String> getProps() {
        return props;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
