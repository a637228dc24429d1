// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.auth.model;

import android.content.Context;
import android.provider.Settings;

/** The app's sign-in registration (app key, package, redirect URL) and this phone's id. */
public class XmlyAuthInfo {
    private final Context mContext;

    /**
     * Keeps only the context; the SDK also keeps the keys and URL.
     */
    public XmlyAuthInfo(Context context, String appKey, String packageName, String redirectUrl, String appKey2) {
        mContext = context;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
