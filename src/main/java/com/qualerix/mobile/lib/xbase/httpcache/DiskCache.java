/*
 * One process-wide DiskLruCache holding one string value per entry: a CacheValueBean as JSON,
 * stored under an MD5 of the URL. getInstance builds it once from the first context passed, and
 * later contexts are ignored. If opening fails, the cache field stays null. From then on get
 * returns null and put does nothing, so callers see a permanent miss rather than an exception.
 */
package com.qualerix.mobile.lib.xbase.httpcache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MD5Utils;

import java.io.File;
import java.io.IOException;

/**
 * 网络应答的磁盘缓存（应用缓存目录下的 http_cache，DiskLruCache）
 */
public class DiskCache {

    /**
     * Cap of 10 * 1024 * 1024 = 10,485,760 bytes; DiskLruCache evicts least recently used entries
     * once the total exceeds it.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private static volatile DiskCache instance;
    private DiskLruCache cache;

    private DiskCache(Context context) {
        try {
            // App version 1 and one value per entry; the index 0 used in get and put depends on
            // that value count.
            cache = DiskLruCache.open(new File(context.getCacheDir(), "http_cache"), 1, 1, MAX_SIZE);
        } catch (IOException e) {
            Logger.e("DiskCache open failed: " + e);
        }
    }

    public static DiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * DiskLruCache 的 key 只能是小写字母数字，取 url 的 MD5
     */
    public static String getKey(String url) {
        return MD5Utils.getMD5String(url);
    }

    public CacheValueBean get(String key) {
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }
            String json = snapshot.getString(0);
            snapshot.close();
            return JSONHelper.fromJson(json, CacheValueBean.class);
        } catch (IOException e) {
            Logger.e("DiskCache get failed: " + e);
            return null;
        }
    }

    public void put(String key, CacheValueBean value) {
        if (cache == null) {
            return;
        }
        try {
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor == null) {
                return;
            }
            editor.set(0, JSONHelper.toJson(value));
            editor.commit();
            // Flushes the journal right after each commit so the new entry is recorded at once.
            cache.flush();
        } catch (IOException e) {
            Logger.e("DiskCache put failed: " + e);
        }
    }
}
