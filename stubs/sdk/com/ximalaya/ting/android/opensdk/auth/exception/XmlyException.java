// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.auth.exception;

public class XmlyException extends Exception {
    public XmlyException(String message) {
        super(message);
    }
}
