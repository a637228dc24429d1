package com.qualerix.mobile.lib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Open helper that keeps the stored rows on a schema upgrade: each table is renamed, created in
 * its new form and refilled with the columns both forms have.
 */
public class MigrationHelper extends DaoMaster.OpenHelper {

    /**
     * Tables whose rows survive an upgrade; a DAO missing from this list gets its table created,
     * but its old rows are not copied.
     */
    private static final String[] TABLES = {UserDao.TABLENAME, CardInfoDao.TABLENAME, SelectDeviceDao.TABLENAME};

    public MigrationHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        List<String> oldTables = new ArrayList<>();
        for (String table : TABLES) {
            if (!columns(db, table).isEmpty()) {
                // The rename frees the name, so createAllTables can build the new form of the
                // table.
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
                oldTables.add(table);
            }
        }
        // true adds IF NOT EXISTS, which covers any table that was not renamed above.
        DaoMaster.createAllTables(db, true);
        for (String table : oldTables) {
            List<String> common = columns(db, table);
            // Keeps only the columns both forms share, e.g. new (_id, A, C) and old (_id, A, B)
            // copy _id and A; C gets its default and B is dropped.
            common.retainAll(columns(db, table + "_TEMP"));
            // Each name is quoted, so a keyword such as USER still works as a column name.
            String names = "\"" + TextUtils.join("\",\"", common) + "\"";
            db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + table + "_TEMP\"");
            // The old copy is dropped only after its rows have been copied.
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names;
    }
}
