/*
 * A package-private SharedPreferences wrapper shared as one lazily created instance. The file name
 * is fixed on first use, so a later environment change keeps reading and writing the first file.
 * Every write goes through commit, which blocks until the write is done and returns whether it
 * succeeded.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.mobile.lib.BaseLibrary;

/**
 * desc   : 通用的 sharePreference 存储（文件名随环境加后缀）
 */
class PreferenceStore {

    /**
     * The %s takes RKStorageCenter's env suffix; for example, a suffix _test gives the file
     * qualerix_prefs_test.
     */
    private static final String PREFS_FORMAT = "qualerix_prefs%s";

    private static volatile PreferenceStore instance;

    private final SharedPreferences prefs;

    static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    private PreferenceStore() {
        // Reads BaseLibrary's context and RKStorageCenter's suffix, so both must be ready before
        // the first getInstance call.
        prefs = BaseLibrary.getInstance().getContext().getSharedPreferences(
                String.format(PREFS_FORMAT, RKStorageCenter.getInstance().getEnvSuffix()), Context.MODE_PRIVATE);
    }

    boolean save(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    boolean save(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    boolean save(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    boolean save(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    boolean save(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    /**
     * Returns an empty string, not null, for a key that was never saved.
     */
    String getString(String key) {
        return prefs.getString(key, "");
    }

    String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 没有保存过时返回传入的默认值（可为 null）
     */
    Long getLong(String key, Long defaultValue) {
        // The 0L fallback is not used, because the key exists at that point; checking contains
        // first lets a null default signal a key that was never saved.
        return prefs.contains(key) ? Long.valueOf(prefs.getLong(key, 0L)) : defaultValue;
    }

    float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    boolean clear() {
        // Wipes every key in this environment's file, not only the keys one caller wrote.
        return prefs.edit().clear().commit();
    }
}
