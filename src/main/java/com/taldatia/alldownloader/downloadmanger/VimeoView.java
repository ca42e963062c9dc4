package com.taldatia.alldownloader.downloadmanger;

import com.taldatia.alldownloader.downloadmanger.entity.VideoEntityJson;

import java.util.List;

/**
 * A screen that asks VimeoPresenter for a video's files and shows the list it gets back (empty
 * when the video could not be fetched).
 */
public interface VimeoView {

    void setVideoList(List<VideoEntityJson> list);
}
