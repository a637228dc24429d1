/*
 * Keeps the signed-in account as the single row of the User table. insertUser keeps that rule by
 * deleting all rows before it inserts, and updateUser writes an existing row in place. getUser and
 * clearUserPassword read the first row, and deleteAllUsers empties the table. Each database method
 * gets the session and DAO from DbHelper and returns early with a warning when either is missing.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.database.DaoSession;
import com.qualerix.mobile.lib.database.UserDao;
import com.qualerix.mobile.lib.database.entity.User;

import java.util.List;

/**
 * 执行user表中的数据库操作
 */

class UserDbHelper {

    /**
     * Asset name that getCountryPhoneCode passes to ConfigFileStore.
     */
    private static final String countryFileName = "country.json";

    private UserDbHelper() {

    }

    /**
     * A user that reports itself invalid through isInValid is refused with false before any
     * database access.
     */
    static boolean insertUser(@NonNull User u) {
        if (u.isInValid()) {
            Logger.w("insertUser2DB phoneNum or pwd is empty do nothing");
            return false;
        }
        Logger.d("insertUser2DB UserName: " + u.getUserName() + " ,UserId: " + u.getUserId() +
                " ,ExpiresIn: " + u.getExpiresIn());

        DaoSession daoSession = DbHelper.getInstance().getSession();
        if (daoSession == null) {
            Logger.w("insertUser2DB daoSession ==null do nothing");
            return false;
        }

        UserDao userDao = daoSession.getUserDao();
        if (userDao == null) {
            Logger.w("insertUser2DB userDao ==null do nothing");
            return false;
        }

        // Deleting first leaves only the new row after the insert, which getUser relies on when it
        // takes the first element.
        userDao.deleteAll();
        userDao.insert(u);
        return true;
    }

    static boolean updateUser(@NonNull User u) {
        if (u.isInValid()) {
            Logger.w("insertUser2DB phoneNum or pwd is empty do nothing");
            return false;
        }
        Logger.d("insertUser2DB UserName: " + u.getUserName() + " ,UserId: " + u.getUserId() +
                " ,ExpiresIn: " + u.getExpiresIn());

        DaoSession daoSession = DbHelper.getInstance().getSession();
        if (daoSession == null) {
            Logger.w("insertUser2DB daoSession ==null do nothing");
            return false;
        }

        UserDao userDao = daoSession.getUserDao();
        if (userDao == null) {
            Logger.w("insertUser2DB userDao ==null do nothing");
            return false;
        }

        // update matches by the entity's key, so u must carry the key of the stored row. If no row
        // matches, nothing is added.
        userDao.update(u);
        return true;
    }

    /**
     * 删除表中User所有的行
     */
    static void deleteAllUsers() {
        Logger.d("Start to clear user DB.");
        DaoSession daoSession = DbHelper.getInstance().getSession();

        if (daoSession == null) {
            Logger.w("insertUser2DB daoSession ==null do nothing");
            return;
        }

        UserDao userDao = daoSession.getUserDao();
        if (userDao == null) {
            Logger.w("insertUser2DB userDao ==null do nothing");
            return;
        }

        userDao.deleteAll();
    }

    static User getUser() {
        User user = null;
        DaoSession daoSession = DbHelper.getInstance().getSession();
        if (daoSession == null) {
            Logger.w("AccountHelper getUserName daoSession == null do nothing");
            return null;
        }
        UserDao userDao = daoSession.getUserDao();
        if (userDao == null) {
            Logger.w("AccountHelper getUserName  userDao == null do nothing");
            return null;
        }

        // Reads the whole table without ordering and takes the first row; under insertUser's
        // single-row rule, that is the current account. A missing list, an empty table or a null
        // first element all give null.
        List<User> list = userDao.queryBuilder().build().list();
        if (list == null || list.isEmpty() || list.get(0) == null) {
            Logger.w("AccountHelper userList is empty ");
            return null;
        } else {
            user = list.get(0);
            Logger.d("AccountHelper userName: " + user.getUserName() + " ,userId: " + user.getUserId());
        }

        return user;
    }

    /**
     * Returns false when the database is unavailable or no user row exists.
     */
    static boolean clearUserPassword() {
        Logger.i("clearUserInfo is called ");
        DaoSession daoSession = DbHelper.getInstance().getSession();

        if (daoSession == null) {
            Logger.w("clearUserPwd daoSession ==null do nothing");
            return false;
        } else {
            UserDao userDao = daoSession.getUserDao();
            if (userDao == null) {
                Logger.w("clearUserPwd userDao ==null do nothing");
                return false;
            } else {
                List<User> users = userDao.queryBuilder().build().list();
                if (CollectionUtils.isEmpty(users) || users.get(0) == null) {
                    Logger.w("The user is empty.");
                    return false;
                }
                User u = users.get(0);
                if (u != null) {
                    // The row is kept, so user name and id survive, while the password and both
                    // tokens are blanked and the expiry is set to 0, e.g. an ExpiresIn of 7200
                    // becomes 0.
                    u.setPassWord("");
                    u.setAccessToken("");
                    u.setRefreshToken("");
                    u.setExpiresIn(0L);
                    userDao.update(u);
                    Logger.d("clear pwd is success userName: " + u.getUserName() + " ,userId: " + u.getUserId() +
                            " , userPwd:" + u.getPassWord());
                    return true;
                }
            }
        }
        return false;
    }

    static String getCountryPhoneCode() {
        // Returns whatever ConfigFileStore reads for the country asset, with no parsing here.
        return ConfigFileStore.readAsset(countryFileName);
    }
}
