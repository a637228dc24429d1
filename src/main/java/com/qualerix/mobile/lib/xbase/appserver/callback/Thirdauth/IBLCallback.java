/*
 * There is one method only, and the result is passed as plain text.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth;

/** Result text of a BroadLink SDK call. */
public interface IBLCallback {
    void onResult(String result);
}
