/*
 * Fetches a Dailymotion video's title and stream URLs on a background thread and hands them to a
 * CompleteListener. onPreExecute cancels the task for URLs without "video"; otherwise it resets
 * the result fields. doInBackground rewrites the page URL into a JSON request, downloads it with
 * the Apache HTTP client and fills mVideosList keyed by resolution label. onPostExecute then
 * dismisses the progress dialog and notifies the listener on the UI thread. These stages share
 * their results only through fields, so one instance holds one lookup.
 */
package com.taldatia.alldownloader.downloadmanger.DownloadUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DailymotionService extends AsyncTask<String, Void, Void> {

    private CompleteListener mListener;
    private Context mContext;
    private String mUrl = "";
    private String mVideoTitle = "";
    private HashMap<String, String> mVideosList;
    private String mSelectedQuality = "";
    private ProgressDialog mProgressDialog;
    /**
     * When true, no progress dialog is shown and onSuccess is called even if no stream was found.
     */
    private boolean mJustChecking = false;

    public DailymotionService(Context context, String url, boolean isJustChecking, CompleteListener mListener) {
        mContext = context;
        mUrl = url;
        mJustChecking = isJustChecking;
        this.mListener = mListener;
        initProgressDialog();
        mVideosList = new HashMap<>();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Fetching video...");
        // Not cancelable, so it stays up until onPostExecute dismisses it.
        mProgressDialog.setCancelable(false);

    }

    @Override
    public void onPreExecute() {
        if (mUrl.contains("video")) {
            if (!mJustChecking)
                mProgressDialog.show();
            mVideosList.clear();
            mSelectedQuality = "";
            super.onPreExecute();
        } else {
            // Because the task is cancelled before it runs, AsyncTask calls onCancelled instead of
            // onPostExecute, so neither listener method is called.
            cancel(true);
        }
    }

    @Override
    public Void doInBackground(String... meta) {

        // Example: ".../playlist/abc?start=2" becomes ".../playlist/abc" before the JSON path is
        // built.
        if (mUrl.contains("playlist") && mUrl.contains("?")) {
            mUrl = mUrl.substring(0, mUrl.indexOf("?"));
        }
        StringBuilder strBuilder = new StringBuilder(mUrl);
        strBuilder.insert(mUrl.indexOf("dailymotion.com") + "dailymotion.com".length(), "/json/");
        strBuilder.append("?fields=title,stream_h264_url,stream_h264_ld_url,stream_h264_hq_url,stream_h264_hd_url,stream_h264_hd1080_url");
        String content = getRemoteContent(new String(strBuilder));

        if (content == null || content.isEmpty())
            Log.d("videourl", "null");
        else {
            try {
                JSONObject videoObj = new JSONObject(content);
                // Only fields that are present and non-null get a resolution label, so the map can
                // hold anywhere from zero to five entries.
                if (!videoObj.isNull("stream_h264_ld_url"))
                    mVideosList.put("240p", videoObj.getString("stream_h264_ld_url"));
                if (!videoObj.isNull("stream_h264_url"))
                    mVideosList.put("380p", videoObj.getString("stream_h264_url"));
                if (!videoObj.isNull("stream_h264_hq_url"))
                    mVideosList.put("480p", videoObj.getString("stream_h264_hq_url"));
                if (!videoObj.isNull("stream_h264_hd_url"))
                    mVideosList.put("720p", videoObj.getString("stream_h264_hd_url"));
                if (!videoObj.isNull("stream_h264_hd1080_url"))
                    mVideosList.put("1080p", videoObj.getString("stream_h264_hd1080_url"));
                // A missing title throws JSONException, which is caught here; stream entries added
                // above are kept and the title stays empty.
                mVideoTitle = videoObj.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private String getRemoteContent(String url) {
        String output = url;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            output = EntityUtils.toString(httpEntity, "UTF-8");
        } catch (IOException e) {
            Log.d("videourl", "" + e);
        } catch (RuntimeException e) {
            Log.d("videourl", "" + e);
        }
        Log.d("videourl", "" + output);
        return output;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        dismissDialog();
        if (mJustChecking)
            mListener.onSuccess(mVideosList, mVideoTitle);
        else {
            // Outside checking mode, an empty map counts as failure.
            if (mVideosList != null && mVideosList.size() > 0)
                mListener.onSuccess(mVideosList, mVideoTitle);
            else mListener.onFailure();
        }
    }


    private void dismissDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    public interface CompleteListener {
        void onSuccess(HashMap<String, String> videoList, String title);

        void onFailure();
    }
}
