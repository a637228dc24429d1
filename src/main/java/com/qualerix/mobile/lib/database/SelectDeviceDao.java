/*
 * Maps SelectDevice entities to the SELECT_DEVICE table for greenDAO. The property ordinals fix
 * the column order, which createTable, bindValues and both readEntity methods must follow. The
 * autoincrement _id is the key, and updateKeyAfterInsert stores it in the entity after an insert.
 * Unlike CardInfoDao, it can also reload an existing object in place through the setters.
 */
package com.qualerix.mobile.lib.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.qualerix.mobile.lib.database.entity.SelectDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SELECT_DEVICE", in greenDAO's generated form.
 */
public class SelectDeviceDao extends AbstractDao<SelectDevice, Long> {

    public static final String TABLENAME = "SELECT_DEVICE";

    /** Properties of entity SelectDevice. */
    public static class Properties {
        /**
         * The ordinal (0 to 3) is the column's position: the bind index is ordinal + 1 and the
         * cursor offset is offset + ordinal. Moving a property means changing all four mapping
         * methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property QualerixNick = new Property(3, String.class, "qualerixNick", false, "QUALERIX_NICK");
    }

    public SelectDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets MigrationHelper run creation again over tables that already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER\" TEXT," +
                "\"DEVICE_ID\" TEXT," +
                "\"QUALERIX_NICK\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECT_DEVICE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectDevice entity) {
        // Bindings are cleared because statements are reused; otherwise a null id would keep the
        // previous row's value and overwrite that key.
        stmt.clearBindings();
        Long id = entity.getId();
        // A new entity has a null id, so column 1 is left unbound and SQLite assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        UserDao.bindString(stmt, 2, entity.getUser());
        UserDao.bindString(stmt, 3, entity.getDeviceId());
        UserDao.bindString(stmt, 4, entity.getQualerixNick());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectDevice entity) {
        // Adapts the platform statement, so the single DatabaseStatement version holds the binding
        // order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A null key column gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SelectDevice readEntity(Cursor cursor, int offset) {
        // Arguments follow the property ordinals, e.g. offset 0 reads _id, USER, DEVICE_ID and
        // QUALERIX_NICK from columns 0 to 3; NULL columns stay null.
        return new SelectDevice(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, SelectDevice entity, int offset) {
        // Overwrites every field, including setting ones to null for NULL columns, so a refreshed
        // entity matches the row exactly.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQualerixNick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelectDevice entity, long rowId) {
        // Stores the new row id in the entity, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelectDevice entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SelectDevice entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows by key.
        return true;
    }
}
