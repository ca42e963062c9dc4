/*
 * Retrofit endpoint definitions for the Dailymotion API, with paths resolved against the Retrofit
 * base URL. Search returns a Call, while the channel and video listings return RxJava Singles.
 */
package com.taldatia.alldownloader.downloadmanger.Interface;

import com.taldatia.alldownloader.downloadmanger.model.dailymotion.ChannelsList;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.VideosList;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DailymotionApiInterface {

    /**
     * The limit of 100 is fixed in the path, and the search key is appended as a query.
     */
    @GET("video/?limit=100")
    Call<VideosList> getSearchVideos(@Query("search") String searchKey);


    @GET("channels")
    Single<ChannelsList> getChannels(@QueryMap HashMap<String, String> options);

    /**
     * This always lists the music channel, capped at 100 items, and options adds further query
     * pairs.
     */
    @GET("channel/music/videos?limit=100")
    Single<VideosList> getVideos(@QueryMap HashMap<String, String> options);

    /**
     * The channel_id value is substituted into the path, and options supplies every query pair.
     */
    @GET("channel/{channel_id}/videos")
    Single<VideosList> getVideosByChannel(@Path("channel_id") String channel_id,
                                         @QueryMap HashMap<String, String> options);




}
