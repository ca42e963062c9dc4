package com.taldatia.alldownloader.downloadmanger.model;

/** One stream of a Dailymotion video: its mime type and its address. */
public class Video {

    public String type;
    public String url;

    public Video(String type, String url) {
        this.type = type;
        this.url = url;
    }
}
