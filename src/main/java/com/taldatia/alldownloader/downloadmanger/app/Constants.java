/*
 * App-wide paths and the addresses of the servers the app talks to. The addresses are settings:
 * each defaults to the real server and may be pointed elsewhere (runs and tests point them at the
 * stand-in servers on this machine).
 */
package com.taldatia.alldownloader.downloadmanger.app;

import android.os.Environment;

import java.io.File;

public class Constants {

    /** The app's download folder, where downloads and saved statuses go. */
    public static String SAVED_MEDIA_PATH =
            Environment.getExternalStorageDirectory() + File.separator + "AllVideoDownloads";

    /** Base of the Dailymotion data API (Retrofit base url, ends with a slash). */
    public static String DAILYMOTION_API_URL = "https://api.dailymotion.com/";

    /** Base of the Dailymotion site, whose player/metadata/video/ID gives a video's qualities. */
    public static String DAILYMOTION_URL = "https://www.dailymotion.com/";

    /** The splash screen's config check address. */
    public static String SPLASH_CHECK_URL = "https://splash-config.example/check.aspx";

    /** Base of the Vimeo player; a video's player address is this plus its id. */
    public static String VIMEO_PLAYER_URL = "https://player.vimeo.com/video/";
}
