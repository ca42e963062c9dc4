/*
 * In-memory state shared by the screens while the app runs: the download list's selection mode,
 * the trending videos, the channels and each channel's videos.
 */
package com.taldatia.alldownloader.downloadmanger.app;

import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmChannel;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class AVD {

    /**
     * Created once when the class loads, so every getINSTANCE call returns this same object.
     */
    private static final AVD INSTANCE = new AVD();

    /**
     * Callers read and write this flag directly; it starts false.
     */
    public boolean isMultiSelectedMode;

    /**
     * Null until setTrendingList is called; the getter hands back the stored list itself, so every
     * screen sees the same list.
     */
    private ArrayList<DmVideo> trendingList;
    /**
     * Never null and never replaced; callers fill and read it through getChannelVideosMap, using
     * String keys.
     */
    private final HashMap<String, LinkedList<DmVideo>> channelVideosMap = new HashMap<>();
    /**
     * Null until setDmChannels is called.
     */
    private LinkedList<DmChannel> dmChannels;

    /**
     * Private, so INSTANCE is the only instance.
     */
    private AVD() {
    }

    public static AVD getINSTANCE() {
        return INSTANCE;
    }

    public ArrayList<DmVideo> getTrendingList() {
        return trendingList;
    }

    public void setTrendingList(ArrayList<DmVideo> trendingList) {
        this.trendingList = trendingList;
    }

    public HashMap<String, LinkedList<DmVideo>> getChannelVideosMap() {
        return channelVideosMap;
    }

    public LinkedList<DmChannel> getDmChannels() {
        return dmChannels;
    }

    public void setDmChannels(LinkedList<DmChannel> dmChannels) {
        this.dmChannels = dmChannels;
    }
}
