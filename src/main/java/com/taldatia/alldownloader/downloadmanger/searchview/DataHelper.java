/*
 * The browser's history of visited addresses, kept in the app's preferences, most recent first.
 * saveSearch records a visited address; findSuggestions answers, after a delay and on the main
 * thread, with the saved addresses that contain the query.
 */
package com.taldatia.alldownloader.downloadmanger.searchview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DataHelper {

    private static final String PREFS_NAME = "search_history";
    private static final String KEY_URLS = "urls";

    /**
     * Blank input is ignored. Otherwise the trimmed url moves to the front, so saving "a" over [b,
     * a] gives [a, b] with no duplicate.
     */
    public static void saveSearch(Context context, String url) {
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return;
        }
        url = url.trim();
        List<String> urls = getSaved(context);
        urls.remove(url);
        urls.add(0, url);
        // The list is stored as one newline-joined string; apply writes to disk in the background,
        // but later reads in this process already see the new value.
        prefs(context).edit().putString(KEY_URLS, TextUtils.join("\n", urls)).apply();
    }

    /**
     * Nothing runs until delayMs has passed; then the matching runs on the main thread and the
     * listener is called there, even when nothing matches.
     */
    public static void findSuggestions(Context context, final String query, final int limit, long delayMs, final OnFindSuggestionsListener listener) {
        // The application context is kept instead of the caller's, so the pending task holds on to
        // no activity.
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null query becomes "", which every address contains, so an empty query returns
                // the first limit entries.
                String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
                List<SearchSugg> results = new ArrayList<>();
                for (String url : getSaved(appContext)) {
                    // Checked before each match, so there are at most limit results, and a limit
                    // of 0 or less returns none.
                    if (results.size() >= limit) {
                        break;
                    }
                    // Case-insensitive substring match in saved order, so the most recent matches
                    // come first.
                    if (url.toLowerCase(Locale.ROOT).contains(q)) {
                        results.add(new SearchSugg(url));
                    }
                }
                listener.onResults(results);
            }
        }, delayMs);
    }

    private static List<String> getSaved(Context context) {
        String saved = prefs(context).getString(KEY_URLS, "");
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            // An empty stored string gives an empty list, not a list with one blank entry.
            urls.addAll(Arrays.asList(saved.split("\n")));
        }
        return urls;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public interface OnFindSuggestionsListener {
        void onResults(List<SearchSugg> results);
    }
}
