/*
 * Gson target for a response whose "list" array holds DmChannel entries. The list starts empty, so
 * a response without that key leaves an empty list in place.
 */
package com.taldatia.alldownloader.downloadmanger.model.dailymotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelsList {

    @SerializedName("list")
    @Expose
    private List<DmChannel> mChannelsList = new ArrayList<>();

    public List<DmChannel> getChannelsList() {
        return mChannelsList;
    }
}
