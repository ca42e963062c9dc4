package com.taldatia.alldownloader.downloadmanger.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Master of the download records database (schema version 1), in greenDAO's generated form.
 */
public class DaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /** Development helper: upgrades drop all tables and create them again. */
    public static class DevOpenHelper extends SQLiteOpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DownloadMissionItem.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DownloadMissionItem.dropTable(db, true);
            onCreate(db);
        }
    }
}
