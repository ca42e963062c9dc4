/*
 * Fetches a Vimeo video's player config off the main thread and hands its progressive files to the
 * view on the main thread (an empty list when the config cannot be had). The video's title and
 * thumbnail are kept in SharedPref for naming the download. Downloads go to the DownloadModel.
 */
package com.taldatia.alldownloader.downloadmanger.presenter;

import android.content.Context;

import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.VimeoView;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.entity.VideoEntityJson;
import com.taldatia.alldownloader.downloadmanger.model.DownloadModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mabrowsers.smbrowserma.R;

public class VimeoPresenter {

    @Inject
    DownloadModel downloadModel;

    private final Context context;
    private final SharedPref sharedPref;
    private VimeoView view;

    @Inject
    public VimeoPresenter(Context context) {
        this.context = context;
        sharedPref = ((VideoApplication) context.getApplicationContext()).getAppComponent().getSharedPref();
    }

    public void setView(VimeoView view) {
        this.view = view;
    }

    /** Takes a player address or a vimeo.com link; the video id is its last path segment. */
    public void getVideoList(String url) {
        Single.fromCallable(() -> fetchVideoList(url))
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> new ArrayList<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> view.setVideoList(list));
    }

    private List<VideoEntityJson> fetchVideoList(String url) throws Exception {
        String id = url.replaceAll("[?#].*", "").replaceAll("/+$", "");
        id = id.substring(id.lastIndexOf('/') + 1);
        Request request = new Request.Builder().url(Constants.VIMEO_PLAYER_URL + id + "/config").build();
        JSONObject config;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            config = new JSONObject(response.body().string());
        }
        JSONArray files = config.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
        List<VideoEntityJson> list = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            list.add(new VideoEntityJson(file.getString("quality"), file.getString("url")));
        }
        JSONObject video = config.getJSONObject("video");
        JSONObject thumbs = video.optJSONObject("thumbs");
        sharedPref.setSpString(context.getString(R.string.video_title_key), video.optString("title"));
        sharedPref.setSpString(context.getString(R.string.video_thumbnail_key),
                thumbs == null ? "" : thumbs.optString("640", thumbs.optString("base")));
        return list;
    }

    public void downloadVideo(String url, String fileName, String thumbnail) {
        downloadModel.downloadVideo(url, fileName, thumbnail);
    }
}
