/*
 * Stores card JSON rows for the signed-in user through the generated CardInfoDao, and keeps a
 * per-user flag in RKStorageCenter preferences. Each database method first gets the session from
 * DbHelper and then the DAO, and stops with a warning if either is missing. The insert and the
 * query also stop when RKAccountCenter has no user id. Cards are read newest-first in pages by
 * descending id.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.database.CardInfoDao;
import com.qualerix.mobile.lib.database.DaoSession;
import com.qualerix.mobile.lib.database.entity.CardInfo;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;

import java.util.List;

/**
 * 卡片操作帮助类
 */

class CardDbHelper {

    /**
     * Returns true only when the session, the DAO and a non-empty user id are all present and the
     * insert yields a non-negative row id. Any missing step leaves result false and writes
     * nothing. The row carries the current user id so that queryCardsByLastId can filter on it.
     */
    static boolean insertCard(@NonNull String cardJson, Long masterSeq) {
        Logger.d("Add the Card info to DB. cardJson: " + cardJson + "Date=" + masterSeq);

        boolean result = true;
        DaoSession daoSession = DbHelper.getInstance().getSession();
        if (daoSession == null) {
            Logger.w("daoSession is null do nothing.");
            result = false;
        } else {
            CardInfoDao dao = daoSession.getCardInfoDao();

            if (dao == null) {
                Logger.w("CardInfoDao is null do nothing.");
                result = false;
            } else {
                String userId = RKAccountCenter.getInstance().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    Logger.w("userId is null do nothing.");
                    result = false;
                } else {
                    long id = dao.insert(new CardInfo(userId, cardJson, masterSeq));
                    if (id < 0) {
                        Logger.w("Insert DB error.");
                        result = false;
                    }

                }
            }
        }

        return result;
    }

    /**
     * Returns up to 25 cards of the current user with id below lastId, sorted by descending id;
     * null when the database or the user is unavailable.
     */
    static List<CardInfo> queryCardsByLastId(@IntRange(from = 0) long lastId) {
        // Stays null, not empty, on every early exit, so callers must null-check. For paging, pass
        // the smallest id of the previous page: lastId 100 gives ids 99, 98 and so on, up to 25
        // rows.
        List<CardInfo> cardInfoList = null;

        Logger.d("Get Card data list. lastId: " + lastId);

        DaoSession daoSession = DbHelper.getInstance().getSession();
        if (daoSession == null) {
            Logger.w("daoSession is null do nothing.");
        } else {
            CardInfoDao dao = daoSession.getCardInfoDao();

            if (dao == null) {
                Logger.w("CardInfoDao is null do nothing.");
            } else {
                String masterId = RKAccountCenter.getInstance().getUserId();
                if (TextUtils.isEmpty(masterId)) {
                    Logger.w("masterId is null do nothing.");
                } else {
                    // Both conditions go into one where clause, so rows of other users never
                    // appear.
                    cardInfoList = dao
                            .queryBuilder()
                            .orderDesc(CardInfoDao.Properties.Id)
                            .limit(25)
                            .where(CardInfoDao.Properties.Id.lt(lastId), CardInfoDao.Properties.MasterId.eq(masterId))
                            .build()
                            .list();
                }
            }
        }

        return cardInfoList;
    }


    /**
     * No user filter is used here: deleteAll removes every card row of every user.
     */
    static void deleteAllCards() {
        Logger.i("Start to delete all card.");

        DaoSession daoSession = DbHelper.getInstance().getSession();
        if (daoSession == null) {
            Logger.w("daoSession is null do nothing.");
        } else {
            CardInfoDao dao = daoSession.getCardInfoDao();
            if (dao == null) {
                Logger.w("CardInfoDao is null do nothing.");
            } else {
                dao.deleteAll();
            }
        }
    }

    /**
     * The key joins the current user id with the suffix, so each account has its own flag. It
     * reads false until setUseNativeNoviceCard stores a value.
     */
    static boolean isUseNativeNoviceCard() {
        String key = RKAccountCenter.getInstance().getUserId() + "_NativeNovice";
        return RKStorageCenter.getInstance().getBoolean(key, false);
    }

    /**
     * Returns the result that RKStorageCenter.save reports for the write.
     */
    static boolean setUseNativeNoviceCard(boolean native_novice) {
        String key = RKAccountCenter.getInstance().getUserId() + "_NativeNovice";
        return RKStorageCenter.getInstance().save(key, native_novice);
    }
}
