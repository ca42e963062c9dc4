/*
 * Saves download mission records into a local SQLite database through a greenDAO DevOpenHelper.
 * The helper is built once per instance, and each write gets a database from it and passes that
 * database, with the item, to DownloadMissionItem's insert routine.
 */
package com.taldatia.alldownloader.downloadmanger.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.taldatia.alldownloader.downloadmanger.entity.DaoMaster;
import com.taldatia.alldownloader.downloadmanger.entity.DownloadMissionItem;

import javax.inject.Inject;

public class DatabaseModel {

    private DaoMaster.DevOpenHelper openHelper;
    private static DatabaseModel instance;

    @Inject
    public DatabaseModel(Context context) {
        openHelper = new DaoMaster.DevOpenHelper(context, "downtube_video", null);
    }

    public void writeDownloadItem(DownloadMissionItem aMissionItem){
        // The helper opens the database, or creates it on first use, and returns the same
        // connection on later calls.
        SQLiteDatabase database = openHelper.getWritableDatabase();
        DownloadMissionItem.insertDownloadItem(database, aMissionItem);
    }
}
