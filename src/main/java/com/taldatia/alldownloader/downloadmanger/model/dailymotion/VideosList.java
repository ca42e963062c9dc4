/*
 * Gson target for a response whose "list" array holds DmVideo entries. It starts as an empty list,
 * so a missing key still gives no null.
 */
package com.taldatia.alldownloader.downloadmanger.model.dailymotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideosList {

    @SerializedName("list")
    @Expose
    private List<DmVideo> mVideosList = new ArrayList<>();

    public List<DmVideo> getVideosList() {
        return mVideosList;
    }
}
