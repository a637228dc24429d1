/*
 * A single instance, made on the first getInstance call, owns a data folder inside the app cache
 * and writes one file per key, replacing that file's old content.
 */
package com.albera.xiaoyaRok.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps texts under a key in files of the app's cache directory.
 */
public class CacheUtil {
    private static CacheUtil instance;
    private final File dir;

    private CacheUtil(Context context) {
        // Only the directory is kept, taken from the application context, so the singleton holds
        // no reference to an activity.
        dir = new File(context.getApplicationContext().getCacheDir(), "data");
        dir.mkdirs();
    }

    public static synchronized CacheUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CacheUtil(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        // A write failure is logged and swallowed; a null value instead throws
        // NullPointerException from getBytes.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.logException("CacheUtil", "put " + key, e);
        }
    }
}
