// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil extends BaseSharedPreferencesUtil {
    private static SharedPreferencesUtil sInstance;
    private final SharedPreferences mPrefs;

    private SharedPreferencesUtil(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("openSDK", SHARE_MODEL);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) sInstance = new SharedPreferencesUtil(context);
        return sInstance;
    }

    public int getInt(String key, int defValue) { return mPrefs.getInt(key, defValue); }

    public void saveInt(String key, int value) { mPrefs.edit().putInt(key, value).apply(); }
}
