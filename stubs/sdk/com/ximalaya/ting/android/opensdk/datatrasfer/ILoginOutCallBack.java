// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface ILoginOutCallBack {
}
