// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;

public class BaseSharedPreferencesUtil {
    public static final int SHARE_MODEL = Context.MODE_PRIVATE;
}
