/*
 * Stores one skill search string, not tied to any user, in its own SharedPreferences file named
 * for the current environment. The single lazily created instance holds that file, and saveSearch,
 * getSearch and clearAll all work on it.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;

/**
 * desc   : 技能中心专用的sharePrefernce存储工具类
 */
class SkillSearchStore {

    private static final String SKILL_PREFS_FORMAT = "skill_sp%s";
    private static final String SKILL_SEARCH_FORMAT = "skill_search%s";

    private static volatile SkillSearchStore instance;

    public static SkillSearchStore getInstance() {
        if (instance == null) {
            synchronized (SkillSearchStore.class) {
                if (instance == null) {
                    instance = new SkillSearchStore();
                }
            }
        }
        return instance;
    }

    /**
     * The same string is both the preferences file name and the only key inside it, e.g.
     * "skill_search_dev" for suffix "_dev".
     */
    private String searchKey;
    private SharedPreferences prefs;

    private SkillSearchStore() {
        searchKey = String.format(SKILL_SEARCH_FORMAT, RKStorageCenter.getInstance().getEnvSuffix());
        prefs = BaseLibrary.getInstance().getContext()
                .getSharedPreferences(searchKey,
                        Context.MODE_PRIVATE);
    }

    public boolean saveSearch(String value) {
        Logger.d("saveSkillSearch value: " + value);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(searchKey, value);
        // commit writes synchronously and reports whether the value reached disk.
        return edit.commit();
    }

    public String getSearch() {
        // Gives an empty string when nothing was saved or after clearAll.
        String result =  prefs.getString(searchKey, "");
        Logger.d("getSkillSearch search data = " + result);
        return result;
    }

    public void clearAll() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.commit();
    }

}
