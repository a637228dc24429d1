/*
 * Reads and writes single string and boolean values in private SharedPreferences files, named by
 * the caller and opened through the application context.
 */
package com.albera.xiaoyaRok.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.xdeviceframework.BaseApplication;

/**
 * Reads and writes values in a named preferences file of the application.
 */
public class SharedPreferenceManager {

    private static SharedPreferences prefs(String file) {
        return BaseApplication.getMyApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        // apply() changes the in-memory value at once and writes it to disk in the background, so
        // a read right after sees the new value.
        prefs(file).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }
}
