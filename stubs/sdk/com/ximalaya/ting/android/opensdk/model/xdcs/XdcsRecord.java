// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.xdcs;

import java.util.List;

/** A batch of statistics events as posted: {"events":[...]}. */
public class XdcsRecord {
    public List<XdcsEvent> events;

    public static XdcsRecord createXdcsRecord(List<XdcsEvent> events) {
        XdcsRecord record = new XdcsRecord();
        record.events = events;
        return record;
    }
}
