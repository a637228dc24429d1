/*
 * Keeps per-user media search text and per-domain skill guide flags in one SharedPreferences file
 * whose name carries the environment suffix. Each read and write first asks RKAccountCenter for
 * the current user id and only logs when it is empty, so stored data is touched only while a user
 * id is present. Search entries are keyed by user id plus the two parts of an app id pair, guide
 * flags by user id plus domain id. clearAll wipes both kinds for every user at once.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;

class MediaSearchStore {

    /**
     * With suffix "_dev" the file is named "media_sp_dev".
     */
    public static final String PREFS_NAME_FORMAT = "media_sp%s";

    private static volatile MediaSearchStore instance;

    public static MediaSearchStore getInstance() {
        if (instance == null) {
            synchronized (MediaSearchStore.class) {
                if (instance == null) {
                    instance = new MediaSearchStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs;

    private MediaSearchStore() {
        prefs = BaseLibrary.getInstance().getContext()
                .getSharedPreferences(String.format(PREFS_NAME_FORMAT, RKStorageCenter.getInstance().getEnvSuffix()),
                        Context.MODE_PRIVATE);
    }

    /**
     * 保存搜索记录
     */
    public boolean saveSearch(Pair<String, String> appId, String value) {
        // Returns true only when a user id exists and commit has written the value to disk
        // synchronously.
        boolean result = false;
        String userId = RKAccountCenter.getInstance().getUserId();
        Logger.d("saveMediaSearch userId: " + userId, " value: " + value, " appId=" + appId);
        if (TextUtils.isEmpty(userId)) {
            Logger.e("userName is null save Media Search failed ");
        } else {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(buildSearchKey(appId), value);
            result = edit.commit();
        }
        return result;
    }

    /**
     * 获取搜索记录
     */
    public String getSearch(Pair<String, String> appId) {
        String result = "";
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("getMediaSearch userId is empty get failed ");
        } else {
            // An unknown key yields an empty string, the same value returned when no user id is
            // set.
            result = prefs.getString(buildSearchKey(appId), "");
            Logger.d("getMediaSearch userName=" + userId + " search data =" + result +" appId=" + appId);
        }
        return result;
    }

    /**
     * 是否需要显示技能默认引导，默认显示
     */
    public boolean isFirstSkillGuide(String domainId) {
        // The stored default is true, so a domain not yet finished reports true; an empty domain
        // id or user id returns false instead.
        boolean result = false;
        if (TextUtils.isEmpty(domainId)) {
            Logger.e("get first skill default guide sp domainId is empty");
        } else {
            String userId = RKAccountCenter.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                Logger.e("get first skill default guide sp userId is empty");
            } else {
                // Plain concatenation: user "u1" with domain "42" gives key "u142".
                String key = userId + domainId;
                result = prefs.getBoolean(key, true);
            }
        }
        return result;
    }

    public void finishFirstSkillGuide(String domainId) {
        if (TextUtils.isEmpty(domainId)) {
            Logger.e("finish first skill default guide domainId is empty");
        } else {
            String userId = RKAccountCenter.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                Logger.e("finish first skill default guide userId is empty");
            } else {
                // Writing false under the key that isFirstSkillGuide reads ends the guide for this
                // user and domain.
                String key = userId + domainId;
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(key, false);
                edit.commit();
            }
        }
    }

    /**
     * 清除所有
     */
    public void clearAll() {
        // Clears the whole file, including every user's searches and guide flags, not only the
        // current user's.
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Builds the key as user id followed by appId.first and appId.second, where an empty or null
     * part adds nothing: user "u1" with pair ("a", null) gives "u1a". A null pair gives the bare
     * user id, and an empty user id gives an empty key.
     */
    private String buildSearchKey(Pair<String,String> appId) {
        String key="";
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("getMediaSearchKey userId is empty key return null ");
        } else {
            if (appId == null) {
                Logger.e("getMediaSearchKey appId is empty search key return null");
                key = userId;
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(userId);
                if (TextUtils.isEmpty(appId.first)) {
                    stringBuilder.append("");
                }else {
                    stringBuilder.append(appId.first);
                }
                if (TextUtils.isEmpty(appId.second)) {
                    stringBuilder.append("");
                }else {
                    stringBuilder.append(appId.second);
                }
                key = stringBuilder.toString();
            }
        }
        return key;
    }
}
