/*
 * Registers the three DAOs against one database and the schema version, then hands out DaoSessions
 * built from the per-DAO configs it holds. createAllTables is the one place where tables are
 * created; OpenHelper.onCreate uses it, and so does MigrationHelper after it renames the old
 * tables. Raising SCHEMA_VERSION is what makes the open helper run onUpgrade on an installed
 * database.
 */
package com.qualerix.mobile.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, in greenDAO's generated form.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; an installed database with a lower version triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new DAO must be added here and in the constructor, or its table is never created.
        UserDao.createTable(db, ifNotExists);
        CardInfoDao.createTable(db, ifNotExists);
        SelectDeviceDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database so that greenDAO code works through its Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig, which every session later clones.
        registerDaoClass(UserDao.class);
        registerDaoClass(CardInfoDao.class);
        registerDaoClass(SelectDeviceDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key within the session, so loading the same row again
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // IdentityScopeType.None turns that cache off, for callers that want fresh objects on
        // every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The fixed SCHEMA_VERSION is what the platform compares with the stored version.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is passed because on first creation no table exists yet.
            createAllTables(db, false);
        }
    }
}
