/*
 * Room queries for saved Dailymotion videos: a lookup by id, an insert that replaces any row with
 * the same id, and the lists of videos flagged favourite or watch later.
 */
package com.taldatia.alldownloader.downloadmanger.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmVideo;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface DmVideoDao {

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM dm_video WHERE id = :id")
    DmVideo getDmVideo(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDmVideo(DmVideo video);

    /**
     * The Single emits one list when subscribed, which is empty when no row is flagged.
     */
    @Query("SELECT * FROM dm_video WHERE favorite = 1")
    Single<List<DmVideo>> getAllFaviruteList();

    @Query("SELECT * FROM dm_video WHERE watchLater = 1")
    Single<List<DmVideo>> getAllWatchLaterList();
}
