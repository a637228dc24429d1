/*
 * Static helpers over the SearchHistoryDao of XYApplication.daoSession, which must be set up
 * before any of them is called.
 */
package com.albera.xiaoyaRok.greendao.entity;

import com.albera.xiaoyaRok.application.XYApplication;

import java.util.List;

/**
 * Search history in the app's database (XYApplication.daoSession), newest first; a keyword is kept
 * once, with its latest search time.
 */
public class DaoManager {

    public static List<SearchHistory> getSearchHistoryList() {
        // For example, rows for "a" at 100 and "b" at 200 come back as b, then a.
        return XYApplication.daoSession.getSearchHistoryDao().queryBuilder()
                .orderDesc(SearchHistoryDao.Properties.SearchTime).list();
    }

    public static void clearSearchHistory() {
        XYApplication.daoSession.getSearchHistoryDao().deleteAll();
    }

    /**
     * The keyword column is unique, so an earlier row of the same keyword is replaced.
     */
    public static void saveSearchHistory(SearchHistory history) {
        // With a null id the row gets a fresh id from the autoincrement key.
        XYApplication.daoSession.getSearchHistoryDao().insertOrReplace(history);
    }
}
