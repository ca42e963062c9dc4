/*
 * Fetches a JSON metadata document off the main thread and turns its quality listing into a map
 * from labels such as "720p" to stream URLs. The map and the title go to a CompleteListener on the
 * main thread. The caller builds the task with a URL and a listener, then calls execute with the
 * URL to fetch. onPreExecute checks the constructor's URL, doInBackground reads the response and
 * hands it to parseJson, which fills mVideosList and mVideoTitle, and onPostExecute reads those
 * fields to choose between onSuccess and onFailure. As an AsyncTask, each instance can be executed
 * only once.
 */
package com.taldatia.alldownloader.downloadmanger.DownloadUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.taldatia.alldownloader.downloadmanger.model.Video;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailymotionService2 extends AsyncTask<String, String, String> {

    private final Context mContext;
    /**
     * Only tested for the substring "video" in onPreExecute; the address actually fetched is the
     * argument passed to execute.
     */
    private String mUrl = "";
    private String mSelectedQuality = "";
    /**
     * When true, no progress dialog is shown and onSuccess is reported even when no quality was
     * found.
     */
    private boolean mJustChecking;
    private CompleteListener mListener;
    /**
     * Written on the background thread by parseJson and read on the main thread in onPostExecute;
     * cleared in onPreExecute so a run starts empty.
     */
    private HashMap<String, String> mVideosList;
    private ProgressDialog mProgressDialog;
    private String mVideoTitle = "";

    public DailymotionService2(Context context, String url, boolean isJustChecking, CompleteListener callBack) {
        this.mContext = context;
        this.mUrl = url;
        this.mJustChecking = isJustChecking;
        this.mListener = callBack;
        // The dialog is built here because it needs the context, but it is shown only in
        // onPreExecute when not just checking.
        initProgressDialog();
        mVideosList = new HashMap<>();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Fetching video...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void onPreExecute() {
        // Without "video" in the URL, cancel(true) makes AsyncTask skip onPostExecute, so the
        // listener receives neither callback.
        if (mUrl.contains("video")) {
            if (!mJustChecking) mProgressDialog.show();
            mVideosList.clear();
            mSelectedQuality = "";
            super.onPreExecute();
        } else cancel(true);
    }

    @Override
    public String doInBackground(final String... args) {
        try {
            // args[0] is the address fetched; a malformed one is caught by the outer
            // MalformedURLException handler.
            URL url = new URL(args[0]);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = null;

            try {
                urlConnection.connect();
                InputStream inStream = urlConnection.getInputStream();//Create a new buffered reader and String Builder
                reader = new BufferedReader(new InputStreamReader(inStream));
                // The whole body is gathered line by line, with newlines restored, because
                // parseJson needs the complete text as one JSON object.
                StringBuffer buffer = new StringBuffer();
                String line;//Check if the line we are reading is not null
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }

                // A parse error jumps to the catches below but keeps any entries parseJson already
                // stored; this method returns null on every path, so results travel only through
                // fields.
                parseJson(buffer.toString());


            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.d("videourl", "null");
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("videourl", "null");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("videourl", "null");
            } catch (Exception e) {

            } finally {
                // Runs whether reading succeeded or failed, so the connection and reader are
                // released in both cases.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.d("videourl", "null");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("videourl", "null");
        } catch (Throwable throwable) {
        }
        return null;
    }

    public void parseJson(String result) throws JSONException {

        JSONObject object = new JSONObject(result);
        // optString yields an empty string when the document has no title.
        mVideoTitle = object.optString("title");

        List<Video> videos = new ArrayList<>();


        // names() lists the keys of the qualities object; if "qualities" is missing, getJSONObject
        // throws and no entry is stored.
        JSONArray array = object.getJSONObject("qualities").names();
        int length = array.length();

        for (int i = 0; i < length; ++i) {

            // Only keys whose array holds at least two entries are used, and the second entry
            // (index 1) supplies the type and url.
            if (object.getJSONObject("qualities").getJSONArray(array.get(i).toString()).length() > 1) {

                JSONObject object2 = new JSONObject(object.getJSONObject("qualities").getJSONArray(array.get(i).toString()).get(1).toString());
                Video model = new Video(object2.getString("type"), object2.getString("url"));
                videos.add(model);

                // Example: qualities {"720": [a, {"type": t, "url": u}]} stores "720p" -> u; keys
                // other than 144, 240, 380, 480, 720 and 1080 never reach the map, and a missing
                // type or url throws and ends the loop.
                if (array.get(i).toString().equals("144")) mVideosList.put("144p", object2.getString("url"));
                else if (array.get(i).toString().equals("240")) mVideosList.put("240p", object2.getString("url"));
                else if (array.get(i).toString().equals("380")) mVideosList.put("380p", object2.getString("url"));
                else if (array.get(i).toString().equals("480")) mVideosList.put("480p", object2.getString("url"));
                else if (array.get(i).toString().equals("720")) mVideosList.put("720p", object2.getString("url"));
                else if (array.get(i).toString().equals("1080")) mVideosList.put("1080p", object2.getString("url"));
            }
        }
    }

    @Override
    public void onPostExecute(String data) {
        super.onPostExecute(data);
        dismissDialog();

        // Example: in checking mode an empty map still goes to onSuccess; otherwise a map with 0
        // entries leads to onFailure.
        if (mJustChecking) mListener.onSuccess(mVideosList, mVideoTitle);
        else if (mVideosList != null && mVideosList.size() > 0)
            mListener.onSuccess(mVideosList, mVideoTitle);
        else mListener.onFailure();
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    /**
     * Both callbacks are invoked from onPostExecute, so they run on the main thread.
     */
    public interface CompleteListener {
        void onSuccess(HashMap<String, String> videoList, String title);

        void onFailure();
    }
}
