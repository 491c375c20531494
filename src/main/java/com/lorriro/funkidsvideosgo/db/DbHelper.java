/*
 * Creates the app's SQLite database from the table definitions in FunkidsVideosContract and fills
 * it from bundled asset scripts. SQLiteOpenHelper calls onCreate the first time the database is
 * opened, and onUpgrade when Config.DATABASE_VERSION differs from the stored version. onUpgrade
 * drops every table and reruns onCreate, so stored rows are replaced by the bundled data.
 */
package com.lorriro.funkidsvideosgo.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorriro.funkidsvideosgo.utils.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * DbHelper class helps to create/update data base if app get upgraded
 *
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = FunkidsVideosContract.DATABASE_NAME;

    /**
     * Raising this value makes the next open run onUpgrade, which discards all current rows.
     */
    private static final int DATABASE_VERSION = Config.DATABASE_VERSION;

    /**
     * Kept so onCreate, which receives only the database, can open the asset files.
     */
    private Context mContext;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }
    /**
     * called when the database is created for the first time;
     * creates the tables and loads the bundled sql data files
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created before any data file is read, because the inserts need them to exist.
        for (String sqlCreate: FunkidsVideosContract.SQL_CREATE_TABLE_ARRAY) {
            db.execSQL(sqlCreate);
        }
        // Each name gets .sql appended, so a name n opens asset n.sql, and each file runs in its
        // own transaction.
        for (String sourceFileName : Config.SQL_DATA_ARRAY_FILES) {
            db.beginTransaction();
            try {
                InputStream insertsStream = mContext.getAssets().open(sourceFileName + ".sql");
                BufferedReader insertReader = new BufferedReader(new InputStreamReader(insertsStream));

                // Each line is executed as one complete statement; a statement that fails is
                // printed and skipped while the rest of the file still runs.
                while (insertReader.ready()) {
                    String insertStmt = insertReader.readLine();
                    try {
                        db.execSQL(insertStmt);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                insertReader.close();
                insertsStream.close();
                // Reached only after the whole file was read without an I/O error.
                db.setTransactionSuccessful();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * called when the database version changes; drops all tables and recreates them
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops each table in turn, so that onCreate can recreate and refill them from scratch.
        for (String sqlDelete : FunkidsVideosContract.SQL_DELETE_TABLE_ARRAY) {
            db.execSQL(sqlDelete);
        }
        onCreate(db);

    }

}
