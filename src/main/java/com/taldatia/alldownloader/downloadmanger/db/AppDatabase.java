/*
 * Room database over the single dm_video table at version 1, reached through dmVideoDao, with no
 * schema exported.
 */
package com.taldatia.alldownloader.downloadmanger.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmVideo;

@Database(entities = {DmVideo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract DmVideoDao dmVideoDao();
}
