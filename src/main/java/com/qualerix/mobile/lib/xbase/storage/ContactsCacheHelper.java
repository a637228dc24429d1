/*
 * Caches the user's contacts and nickname list as JSON strings in a SharedPreferences file named
 * with RKStorageCenter's environment suffix, and reads a bundled default nickname asset. Each save
 * method serializes with JSONHelper and commits through save. Each query method reads through get,
 * which yields an empty string for absent keys, and parses the result with JSONHelper. getInstance
 * creates a shared instance on first use and returns it after that.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.ContactBean;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;

import java.util.List;

public class ContactsCacheHelper {
    /**
     * With suffix "_dev" the file is qualerix_contact_dev, which is separate from ConfigHelper's
     * qualerix_config file.
     */
    private static final String FILE_NAME = "qualerix_contact%s";
    private static final String CONTACT = "contact";
    private static final String NICK_LIST = "nickList";
    private static final String FORMAT_CONFIG_NICK_LIST = "config_nick_list.json";

    private SharedPreferences mPreferences;
    private static ContactsCacheHelper mInstance;

    public ContactsCacheHelper() {
        mPreferences = BaseLibrary.getInstance().getContext().getSharedPreferences(String.format(FILE_NAME,
                RKStorageCenter.getInstance().getEnvSuffix()), Context.MODE_PRIVATE);
    }

    public static ContactsCacheHelper getInstance() {
        if (mInstance == null) {
            synchronized (DeviceHelper.class) {
                if (mInstance == null) {
                    mInstance = new ContactsCacheHelper();
                }
            }
        }
        return mInstance;
    }

    private boolean save(@NonNull String key, @NonNull String json) {
        // Logs the whole JSON value on every save.
        Logger.d("Save key: ", key, " ;Value: ", json);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, json);
        return editor.commit();
    }

    private String get(@NonNull String key) {
        Logger.d("Get the saved data by key: ", key);
        return mPreferences.getString(key, "");
    }

    /**
     * Replaces the whole stored list; nothing is merged with earlier contacts.
     */
    public boolean saveContact(@NonNull List<ContactBean> contacts) {
        String contactsStr = JSONHelper.toJsonList(contacts, ContactBean.class);
        return save(CONTACT, contactsStr);
    }

    public List<ContactBean> queryContacts() {
        String contactsStr = get(CONTACT);
        return JSONHelper.fromJsonList(contactsStr, ContactBean.class);
    }

    public boolean saveNickList(@NonNull List<NickBean> nickList) {
        String list = JSONHelper.toJsonList(nickList, NickBean.class);
        return save(NICK_LIST, list);
    }

    public List<NickBean> queryNickList() {
        String listStr = get(NICK_LIST);
        return JSONHelper.fromJsonList(listStr, NickBean.class);
    }

    public String getNickListStr() {
        // Returns the raw asset text unparsed; it is never read from or written to the preferences
        // cache.
        return ConfigFileStore.readAsset(FORMAT_CONFIG_NICK_LIST);
    }
}
