/*
 * Turns a millisecond timestamp into a phrase for how long ago it was, testing the gap against
 * minute, hour and day bands in rising order and returning at the first band it falls under.
 */
package com.taldatia.alldownloader.downloadmanger.utils;

public class DateUtils {

    private static final long MINUTE_MILLIS = 60 * 1000;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /** How long ago the given time (milliseconds since the epoch, as File.lastModified gives) was, in words. */
    public static String getTimeAgo(long time) {
        // A time in the future gives a negative gap, which lands in "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < HOUR_MILLIS) {
            // Integer division truncates, so a gap of 150000 ms reads "2 minutes ago".
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "an hour ago";
        } else if (diff < DAY_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 2 * DAY_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }
}
