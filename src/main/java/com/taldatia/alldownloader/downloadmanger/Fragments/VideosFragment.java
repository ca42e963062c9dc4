/*
 * Shows a channel's trending videos in a list and lets the user share or download one. When the
 * view is created, it asks the API for the channel's first page of videos. It then merges each
 * video's favorite and watch-later flags from the local DAO on a background thread, caches the
 * result in AVD's channel map under the channel id and builds the adapter from that cached list.
 * Click handlers index into the same cached list by position. A download goes through storage
 * permission, DailymotionService2 for the quality map, a bottom sheet to pick a quality, and
 * DownloadManager to save the file on external storage.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.taldatia.alldownloader.downloadmanger.Adapters.DailymotionVideoAdapter;
import com.taldatia.alldownloader.downloadmanger.DownloadUtils.DailymotionService2;
import com.taldatia.alldownloader.downloadmanger.Interface.CustomItemClickListener;
import com.taldatia.alldownloader.downloadmanger.Interface.DailymotionApiInterface;
import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.activities.BaseActivity;
import com.taldatia.alldownloader.downloadmanger.app.AVD;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.db.DmVideoDao;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmChannel;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmVideo;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.VideosList;
import com.taldatia.alldownloader.downloadmanger.utils.BSUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.mabrowsers.smbrowserma.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideosFragment extends Fragment {

    public static final String TAG = "VideosFragment";
    /**
     * Static reference to the live fragment, set when its view is created and reset to null in
     * onDestroy.
     */
    public static VideosFragment sInstance = null;
    @BindView(R.id.recyclerVideoFragment)
    public RecyclerView mRecyclerVideosList;
    /**
     * Filled lazily by getChannel from the fragment arguments.
     */
    private DmChannel mChannel;
    private Context mContext;
    private DailymotionVideoAdapter mVideoAdapter;
    private DmVideoDao videoDao;
    /**
     * Kept so onDestroy can dispose the pending request, preventing onSuccess from building an
     * adapter after the fragment is destroyed.
     */
    private ChannelVideosObserver mVideosObserver;

    public VideosFragment() {
    }

    public static Fragment newInstance(final DmChannel channel, int position_no) {
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        args.putInt("page_position", position_no);
        VideosFragment fragment = new VideosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host application must be a VideoApplication, or this cast throws.
        videoDao = ((VideoApplication) context.getApplicationContext()).getAppComponent().getDmVideoDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        ButterKnife.bind(this, view);
        sInstance = this;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getVideosList();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the hide case is handled: the adapter's current player is paused, and nothing here
     * resumes it when the page becomes visible again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) { // If we are becoming invisible, then...
            //pause or stop video
            if (mVideoAdapter != null) {
                PlayerWebView currentPlayer = mVideoAdapter.getmCurrentPlayer();
                if (currentPlayer != null) {
                    currentPlayer.pause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mVideoAdapter != null) {
            PlayerWebView currentPlayer = mVideoAdapter.getmCurrentPlayer();
            if (currentPlayer != null) {
                currentPlayer.release();
            }
        }
        if (mVideosObserver != null) {
            mVideosObserver.dispose();
        }
        sInstance = null;
        super.onDestroy();
    }

    /**
     * Returns the context saved in onAttach rather than the framework's value; toasts, the adapter
     * and the quality fetch all use it.
     */
    @Override
    public Context getContext() {
        return mContext;
    }


    private void getVideosList() {
        DailymotionApiInterface dailymotionApiInterface = new Retrofit.Builder()
                .baseUrl(Constants.DAILYMOTION_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(DailymotionApiInterface.class);

        // Query options: the listed fields, trending order, and the first page with a limit of 100
        // items.
        HashMap<String, String> option = new HashMap<>();
        option.put("fields", "channel,country,created_time,duration,id,language,likes_total,thumbnail_480_url,title,views_total");
        option.put("sort", "trending");
        option.put("page", "1");
        option.put("limit", "100");
        // The call adapter subscribes on the io scheduler, so the map step and its DAO lookups run
        // off the main thread; observeOn moves only the result delivery to the main thread, where
        // views are touched.
        mVideosObserver = dailymotionApiInterface.getVideosByChannel(getChannel().getId(), option)
                .map(new VideosListener())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ChannelVideosObserver());
    }

    class VideosListener implements Function<VideosList, List<DmVideo>> {
        @Override
        public List<DmVideo> apply(VideosList videosList) throws Exception {
            List<DmVideo> dmVideoList = videosList.getVideosList();
            for (DmVideo dmVideo : dmVideoList) {
                // One DAO lookup per video id; a video with no stored row keeps the flags it came
                // with from the API.
                DmVideo video_ = videoDao.getDmVideo(dmVideo.getId());
                if (video_ != null) {
                    dmVideo.setFavorite(video_.favorite);
                    dmVideo.setWatchLater(video_.watchLater);
                }
            }
            return dmVideoList;
        }
    }

    class ChannelVideosObserver extends DisposableSingleObserver<List<DmVideo>> {

        @Override
        public void onSuccess(List<DmVideo> dmVideos) {
            // The list is copied into a LinkedList in the shared AVD map under the channel id, and
            // setAdapter and the click handlers read it back from there.
            AVD.getINSTANCE().getChannelVideosMap().put(getChannel().getId(), new LinkedList<>(dmVideos));
            setAdapter();
        }

        @Override
        public void onError(Throwable e) {
            showToast("Failed! ");
        }
    }

    /**
     * The null check and catch keep a late toast, for example after detach, from crashing the
     * callback.
     */
    private void showToast(String msg) {
        try {
            if (getContext() != null)
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The adapter receives the cached list itself, so a clicked position is also a valid index
     * into that map entry.
     */
    private void setAdapter() {
        mVideoAdapter = new DailymotionVideoAdapter(getContext(),
                AVD.getINSTANCE().getChannelVideosMap().get(getChannel().getId()),
                new OnIetmClickedListener(), TAG);
        mRecyclerVideosList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerVideosList.setAdapter(mVideoAdapter);
    }

    class OnIetmClickedListener implements CustomItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            // Only a click reported with a null view starts a download. The host activity must be
            // a BaseActivity for the permission request.
            if (v == null) {


                ((BaseActivity) getContext()).getStoragePermission(new BaseActivity.PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        if (AVD.getINSTANCE().getChannelVideosMap() != null && AVD.getINSTANCE().getChannelVideosMap().get(getChannel().getId()) != null) {

                            // Example: id x7abc gives DAILYMOTION_URL +
                            // "player/metadata/video/x7abc"; the "video" segment lets
                            // DailymotionService2's onPreExecute check pass.
                            String video_id = AVD.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).get(position).getId();
                            String url = Constants.DAILYMOTION_URL + "player/metadata/video/" + video_id;
                            fetchVideoQualities(url);
                        } else {
                            showToast("Please Try again!");
                        }

                    }
                });
            }
        }

        @Override
        public void onShareClick(View v, int position) {
            // Builds a plain-text share intent with the video's public page address as the text
            // and its title as the subject; a missing cache entry shows a toast instead.
            if (AVD.getINSTANCE().getChannelVideosMap() != null && getChannel() != null && AVD.getINSTANCE().getChannelVideosMap().get(getChannel().getId()) != null) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.dailymotion.com/video/" + AVD.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).get(position).getId());
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, AVD.getINSTANCE().getChannelVideosMap().get(getChannel().getId()).get(position).getTitle());
                startActivity(sendIntent);
            } else {
                showToast("Please try later!");
            }
        }
    }

    private void fetchVideoQualities(String url) {
        // false means not just checking, so the progress dialog shows and an empty quality map
        // ends in onFailure; the same URL serves both the constructor's check and the fetch.
        new DailymotionService2(getContext(), url, false, new Completed()).execute(url);
    }

    class Completed implements DailymotionService2.CompleteListener {

        @Override
        public void onSuccess(HashMap<String, String> videoList, String title) {
            showDownloadSheet(videoList, title);
        }

        /**
         * On failure no sheet appears and nothing else happens.
         */
        @Override
        public void onFailure() {
        }
    }

    /**
     * The sheet lists the map's keys, such as "720p", in HashMap iteration order; the picked label
     * is looked up in the same map to get the stream URL.
     */
    private void showDownloadSheet(final HashMap<String, String> videos, String title) {
        BSUtils bsUtils = new BSUtils(getActivity());
        bsUtils.showListSheet(title, "",
                new ArrayList<String>(videos.keySet()), TAG,
                new BSUtils.BSCallBack() {
                    @Override
                    public void onDownloadClicked(String quality) {
                        downloadVideo(videos.get(quality));
                    }

                    @Override
                    public void onBsHidden() {

                    }
                });
    }


    public String getDestinationFileName() {
        String all_video_download_path = Environment.getExternalStorageDirectory() +
                File.separator + "AllVideoDownloads" + File.separator;
        if (!(new File(all_video_download_path).exists())) {
            new File(all_video_download_path).mkdir();
        }
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        return "file://" + all_video_download_path + "/" + "Video" + "_" + timeStamp + ".mp4";
    }

    private void downloadVideo(String video_url) {
        if (video_url != null && !TextUtils.isEmpty(video_url)) {
            Uri uri = Uri.parse(video_url.trim());
            if (uri != null) {
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Copies the WebView cookies held for this URL into the request, so
                // DownloadManager sends the same session cookies.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(video_url));
                request.setDescription("Downloading file...");
                request.allowScanningByMediaScanner();
                request.setDestinationUri(Uri.parse(getDestinationFileName()));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // A SecurityException from enqueue is only logged, and the "Download Started"
                // toast is not shown.
                try {
                    DownloadManager manager = (DownloadManager) Objects.requireNonNull(getContext().getSystemService(Context.DOWNLOAD_SERVICE));
                    manager.enqueue(request);
                    Toast.makeText(getContext(), "Download Started ...", Toast.LENGTH_SHORT).show();
                } catch (SecurityException e) {
                    Log.e(TAG, "downloadVideo: ", e);
                }
            } else {
                showToast("Download url not found!");
            }
        } else {
            showToast("Download url not found!");
        }
    }


    /**
     * Cached after the first read; it relies on the arguments set by newInstance, since
     * getArguments returns null otherwise.
     */
    private DmChannel getChannel() {
        if (mChannel == null)
            mChannel = (DmChannel) getArguments().getSerializable("channel");
        return mChannel;
    }
}
