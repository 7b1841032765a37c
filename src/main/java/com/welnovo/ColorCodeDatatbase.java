/*
 * Stores color code strings in a one-column SQLite table, managed through a nested
 * SQLiteOpenHelper. Callers construct the wrapper, call open to fill the shared db handle, then
 * insert, read or delete, and finally close. The data methods all go through db, so calling them
 * before open throws a NullPointerException.
 */
package com.welnovo;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ColorCodeDatatbase {

    public static final String KEY_CODE = "code";
    private static final String TAG = "DBAdapter";

    private static final String DATABASE_NAME = "database";
    private static final String DATABASE_TABLE_COLOR = "color";
    /**
     * Raising this number makes the helper run onUpgrade on existing installs, which drops the
     * color table and recreates it empty.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_CREATE_COLOR = "create table color(code text not null);";

    private final Context context;

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public ColorCodeDatatbase(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                db.execSQL(DATABASE_CREATE_COLOR);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // The upgrade keeps no rows: it drops the table and reuses onCreate to build the same
            // empty schema.
            db.execSQL("DROP TABLE IF EXISTS color");
            onCreate(db);
        }
    }



    public ColorCodeDatatbase open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    public void insert_color(String colorcode) {
        // The row is inserted only if no row already holds the same code, so calling twice with
        // "#FF0000" leaves one row. The same value is bound to both placeholders.
        String sql = "INSERT INTO color ( code ) SELECT * FROM (SELECT ? ) AS tmp WHERE NOT EXISTS ( SELECT code FROM color WHERE code = ?) LIMIT 1 ";
        db.execSQL(sql, new Object[]{String.valueOf(colorcode), String.valueOf(colorcode)});
    }

     public Cursor getALLData() {
        String get = "SELECT * FROM color";
        // Rows come back in SQLite's default order, since there is no ORDER BY. The caller owns
        // the cursor and must close it.
        return db.rawQuery(get, null);

    }

    public void delete_Fav(String code)
    {
        String sql = "DELETE FROM color WHERE code = ?";
        db.execSQL(sql, new Object[]{String.valueOf(code)});
    }
}
