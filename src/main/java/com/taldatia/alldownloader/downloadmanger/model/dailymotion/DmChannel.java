/*
 * Gson-mapped channel entry with an id and a name, both empty strings when the JSON leaves them
 * out. It is Serializable, so it can go into an Intent or Bundle as a Serializable extra.
 */
package com.taldatia.alldownloader.downloadmanger.model.dailymotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DmChannel implements Serializable {

    @SerializedName("id")
    @Expose
    private String mId = "";

    @SerializedName("name")
    @Expose
    private String mName = "";

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
