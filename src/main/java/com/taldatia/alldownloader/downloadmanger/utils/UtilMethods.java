/*
 * Address helpers of the browser.
 */
package com.taldatia.alldownloader.downloadmanger.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilMethods {

    private static final Pattern VIMEO_ID = Pattern.compile("vimeo\\.com/(?:[^?#]*/)?(\\d+)");

    /**
     * The canonical address (https://vimeo.com/ID) of the video a vimeo page address shows, such as
     * https://vimeo.com/channels/staffpicks/123456?autoplay=1; the address itself when it names no
     * video.
     */
    public static String getValidUrlVimeo(String url) {
        Matcher matcher = VIMEO_ID.matcher(url);
        if (matcher.find()) {
            return "https://vimeo.com/" + matcher.group(1);
        }
        return url;
    }
}
