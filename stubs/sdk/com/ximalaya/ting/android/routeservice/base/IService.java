// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.routeservice.base;

import android.content.Context;

/** A service the router creates on first request and initialises with the application context. */
public interface IService {
    void init(Context context);
}
