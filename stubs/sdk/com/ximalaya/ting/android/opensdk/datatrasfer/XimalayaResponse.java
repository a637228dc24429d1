// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.datatrasfer;

/** Base of the answers parsed from the audio-content API. */
public class XimalayaResponse {
}
