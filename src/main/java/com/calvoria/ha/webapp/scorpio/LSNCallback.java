/*
 * Receives the single JSON answer, carrying its status field, that every LSNStub method produces.
 */
package com.calvoria.ha.webapp.scorpio;

import org.json.JSONObject;

/** Answer of one LSNStub call; the web bridge replies to the page from it. */
public interface LSNCallback {
    void onFinish(JSONObject result);
}
