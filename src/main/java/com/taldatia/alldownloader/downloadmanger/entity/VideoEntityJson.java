package com.taldatia.alldownloader.downloadmanger.entity;

/**
 * One progressive file of a Vimeo video, as its player config lists it.
 */
public class VideoEntityJson {

    public String quality;
    public String url;

    public VideoEntityJson(String quality, String url) {
        this.quality = quality;
        this.url = url;
    }
}
