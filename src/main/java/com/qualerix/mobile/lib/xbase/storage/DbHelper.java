/*
 * Lazily creates one process-wide greenDAO session for the library database. The first getInstance
 * call builds the helper, which opens a database file named after the current environment suffix
 * and keeps the DaoSession that every later getSession call returns.
 */
package com.qualerix.mobile.lib.xbase.storage;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.database.DaoMaster;
import com.qualerix.mobile.lib.database.DaoSession;
import com.qualerix.mobile.lib.database.MigrationHelper;

class DbHelper {

    /**
     * The environment suffix is appended, e.g. suffix "_dev" gives "qualerix_dev.db", so each
     * environment keeps a separate database.
     */
    private static final String DB_NAME_FORMAT = "qualerix%s.db";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DbHelper instance;

    private static DaoSession session;

    public static DbHelper getInstance(){
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    private DbHelper() {
        Logger.d("Init the DBHelper");
        openDatabase();
    }

    public DaoSession getSession() {
        return session;
    }

    private void openDatabase() {
        Logger.d("Init the default database.");
        Logger.d("The is MigrationHelper ");
        // The suffix is read only here, once, so a later change of environment does not switch
        // this instance to another database file.
        DaoMaster.OpenHelper helper = new MigrationHelper(BaseLibrary.getInstance().getContext(), String.format(DB_NAME_FORMAT, RKStorageCenter.getInstance().getEnvSuffix()), null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }
}
