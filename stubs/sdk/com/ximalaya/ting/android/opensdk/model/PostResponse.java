// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model;

/** Answer of a write call: {"ret":0,"msg":"..."}. */
public class PostResponse {
    private int ret;
    private String msg;

    @Override
    public String toString() { return "PostResponse{ret=" + ret + ", msg=" + msg + "}"; }
}
