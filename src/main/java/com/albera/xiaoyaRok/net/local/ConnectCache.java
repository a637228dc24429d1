/*
 * Persists objects as JSON text in a disk LRU cache, off the calling thread. getInstance returns
 * one lazily built instance whose constructor opens the cache with the app version code, one value
 * per entry and a 10 MiB limit. saveAsync serializes on the caller's thread, then writeToDisk runs
 * on an AsyncTask, storing the text under an MD5 hex key. If opening fails, diskCache stays null
 * and every write is skipped.
 */
package com.albera.xiaoyaRok.net.local;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.albera.xiaoyaRok.application.XYApplication;
import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 连接缓存
 */
public class ConnectCache {
    private Gson gson = new Gson();
    private DiskLruCache diskCache;

    /**
     * Holder idiom: the instance, and with it the disk open, is created on the first getInstance
     * call, and JVM class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ConnectCache instance = new ConnectCache();
    }

    public static ConnectCache getInstance() {
        return InstanceHolder.instance;
    }

    private ConnectCache() {
        initCache();
    }

    /**
     * 写缓存
     */
    public <T> void saveAsync(String key, T bean, Type type) {
        String data = null;
        try {
            data = gson.toJson(bean, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Serialization errors are only logged; a null result leaves the cache untouched.
        if (data == null) {
            return;
        }

        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                // params arrive as the key, then the JSON text, in the order passed to execute.
                writeToDisk(params);
                return null;
            }
        }.execute(key, data);
    }

    private void writeToDisk(String... params) {
        if (diskCache == null) {
            return;
        }

        try {
            String key = params[0];
            String data = params[1];

            // Raw keys may contain characters DiskLruCache rejects; the MD5 form is 32 lowercase
            // hex digits.
            key = hashKey(key);
            // edit returns null while another edit of the same key is open, and this write is then
            // dropped.
            DiskLruCache.Editor editor = diskCache.edit(key);

            if (editor != null) {
                OutputStream out = null;
                try {
                    out = editor.newOutputStream(0);
                    out.write(data.getBytes());
                    out.close();
                    out = null;
                } catch (IOException e) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    editor.abort();
                    // Rethrown to the outer catch, which logs it, so flush is skipped.
                    throw e;
                }
                editor.commit();
            }
            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initCache() {
        try {
            File cacheDir = getDiskCacheDir(XYApplication.getMyApplicationContext());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // DiskLruCache discards its entries when the version passed differs, so an app update
            // empties the cache; 10*1024*1024 is 10,485,760 bytes.
            diskCache = DiskLruCache.open(cacheDir, getVersionCode(XYApplication.getMyApplicationContext()), 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int getVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private File getDiskCacheDir(Context context) {
        String cachePath;
        // External cache is used when storage is mounted or not removable and the directory
        // exists; otherwise the internal cache is used, either way with a cache subdirectory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getApplicationContext().getCacheDir().getPath();
            }
        } else {
            cachePath = context.getApplicationContext().getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + "cache");
    }

    private String hashKey(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = toHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF treats the byte as unsigned: -1 becomes 255, giving "ff", and 10
            // gives "a", which is padded to "0a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
