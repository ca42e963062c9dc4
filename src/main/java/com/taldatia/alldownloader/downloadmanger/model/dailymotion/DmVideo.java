/*
 * A Dailymotion video: Gson target of the API's video entries (the fields the lists request), and
 * the Room row of a saved video, flagged favourite and/or watch later. It is Serializable, so it can
 * travel in an Intent.
 */
package com.taldatia.alldownloader.downloadmanger.model.dailymotion;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "dm_video")
public class DmVideo implements Serializable {

    @PrimaryKey
    @NonNull
    @SerializedName("id")
    @Expose
    public String id = "";

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("channel")
    @Expose
    public String channel;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("created_time")
    @Expose
    public long createdTime;

    @SerializedName("duration")
    @Expose
    public long duration;

    @SerializedName("language")
    @Expose
    public String language;

    @SerializedName("likes_total")
    @Expose
    public long likesTotal;

    @SerializedName("thumbnail_480_url")
    @Expose
    public String thumbnail480;

    @SerializedName("views_total")
    @Expose
    public long viewsTotal;

    public boolean favorite;

    public boolean watchLater;

    @NonNull
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail480() {
        return thumbnail480;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isWatchLater() {
        return watchLater;
    }

    public void setWatchLater(boolean watchLater) {
        this.watchLater = watchLater;
    }
}
