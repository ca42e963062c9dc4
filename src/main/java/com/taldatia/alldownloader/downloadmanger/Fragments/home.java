/*
 * Shows a list of trending videos fetched from the API at Constants.DAILYMOTION_API_URL and lets
 * the user share or download one. On first display with no cached list, it animates the waiting
 * image and calls loadTrendings. The result is merged with the favourite and watch-later flags
 * from DmVideoDao, cached in the AVD singleton and rendered by setAdapter; later displays reuse
 * that cache. The item-click path asks the host BaseActivity for storage permission, fetches a
 * video's metadata through DailymotionService2, lists the returned entries in a sheet and enqueues
 * the chosen URL with the system DownloadManager. onAttach sets sharedPref, videoDao and mContext,
 * and it must run before onCreateView.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldatia.alldownloader.downloadmanger.Adapters.DailymotionVideoAdapter;
import com.taldatia.alldownloader.downloadmanger.DownloadUtils.DailymotionService2;
import com.taldatia.alldownloader.downloadmanger.Interface.CustomItemClickListener;
import com.taldatia.alldownloader.downloadmanger.Interface.DailymotionApiInterface;
import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.activities.BaseActivity;
import com.taldatia.alldownloader.downloadmanger.app.AVD;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.db.DmVideoDao;
import com.taldatia.alldownloader.downloadmanger.model.NodeModel;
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

import org.jetbrains.annotations.NotNull;
import org.mabrowsers.smbrowserma.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class home extends Fragment {

    public static final String TAG = "home";
    /**
     * Three query names that checkIndex cycles through, storing the current position in
     * preferences under "key_dm_query_index".
     */
    private static final String[] DM_QUERY_LIST = {"getFeaturedVideos", "getTrendingVideos", "getVideos"};
    private static final String CP_TURN = "cp_turn";
    /**
     * Trending videos with null entries inserted by setAdapter; positions from the adapter's click
     * callbacks index into this list, null slots included.
     */
    LinkedList<DmVideo> mComboVideoDmVideo;
    View rootView;
    ConstraintLayout loading_layout;
    TextView pleaseTv, msg;
    ImageView anntena;
    ImageView cp_banner;
    DailymotionApiInterface apiService;
    Context mContext;
    private RecyclerView recyclerView;
    private DmVideoDao videoDao;
    private DailymotionVideoAdapter mAdapter;
    private SharedPref sharedPref;

    public static home newInstance() {
        return new home();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        VideoApplication application = (VideoApplication) this.mContext.getApplicationContext();
        sharedPref = application.getAppComponent().getSharedPref();
        videoDao = application.getAppComponent().getDmVideoDao();
    }

    public Context getContext() {
        return mContext;
    }


    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initView();
        // Replaces the context captured in onAttach with the activity; initView above has already
        // used the earlier one.
        mContext = getActivity();
        // The trending list is cached in the AVD singleton, so revisiting the fragment skips the
        // network call and builds the adapter at once.
        if (AVD.getINSTANCE().getTrendingList() == null || AVD.getINSTANCE().getTrendingList().size() == 0) {
            animate();
            loadTrendings();
        } else {
            setAdapter();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        animate();
        super.onViewCreated(view, savedInstanceState);
    }


    private void loadTrendings() {

        // The call adapter subscribes every call on the io scheduler, so the request and the map
        // step below, DAO lookups included, run off the main thread; observeOn moves only the
        // result back.
        apiService = new Retrofit.Builder()
                .baseUrl(Constants.DAILYMOTION_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(DailymotionApiInterface.class);

        // Asks for the first page of up to 100 videos sorted by trending, limited to the listed
        // fields.
        HashMap<String, String> fetchQueries = new HashMap<>();
        fetchQueries.put("fields", "channel,country,created_time,duration,id,language,likes_total,thumbnail_480_url,title,views_total");
        fetchQueries.put("sort", "trending");
        fetchQueries.put("page", "1");
        fetchQueries.put("limit", "100");


        apiService.getVideos(fetchQueries)
                .map(new VideosSupplier())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrendingObserver());


    }


    /**
     * Advances the stored index by one and wraps at the list length: with three entries, a stored
     * 2 becomes 3, which is not below 3, so 0 is saved, giving the sequence 0, 1, 2, 0.
     */
    private void checkIndex() {
        int index = sharedPref.getSpInt("key_dm_query_index", 0);
        index += 1;
        if (index >= DM_QUERY_LIST.length) {
            index = 0;
        }
        sharedPref.setSpInt("key_dm_query_index", index);
    }


    private void setAdapter() {
        mComboVideoDmVideo = new LinkedList<>();
        mComboVideoDmVideo.addAll(AVD.getINSTANCE().getTrendingList());
        // Each pass inserts a null at i, and i then steps by five counting that null. For 12
        // videos, nulls go in at 5 (size 13) and 10 (size 14), then 15 exceeds the size and the
        // loop stops. The result is five videos, a null, four videos, a null and three videos.
        for (int i = 5; i < mComboVideoDmVideo.size(); i += 5) {
            mComboVideoDmVideo.add(i, null);
        }
        mAdapter = new DailymotionVideoAdapter(getContext(), mComboVideoDmVideo, new CustomClick(), null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The waiting layout is hidden only once the adapter is in place.
        loading_layout.setVisibility(View.INVISIBLE);
    }

    private void getVideosList(String url) {
        // OnComplete receives the metadata result and opens the download sheet.
        new DailymotionService2(getContext(), url, false, new OnComplete()).execute(url);
    }


    private void showDownloadSheet(HashMap<String, String> data, String title) {
        // The map's keys become the sheet's labels, and the chosen label looks up its URL; HashMap
        // keys come in no fixed order, so the sheet's order is unspecified.
        new BSUtils(getContext()).showListSheet(title, "",
                new ArrayList<>(data.keySet()),
                TAG, new BSUtils.BSCallBack() {
                    @Override
                    public void onDownloadClicked(String item) {
                        downloadVideo(data.get(item));
                    }

                    @Override
                    public void onBsHidden() {

                    }
                });
    }

    public String getDestinationFileName() {
        String dest = Environment.getExternalStorageDirectory() + File.separator + "AllVideoDownloads" + File.separator;
        if (!new File(dest).exists()) new File(dest).mkdir();
        return "file://" + dest + "/Video_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".mp4";
    }

    private void downloadVideo(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            showToast("Download url not found!");
            return;

        }
        Uri download_uri = Uri.parse(url.trim());
        if (download_uri == null) {
            showToast("Download url not found!");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(download_uri);
        // Copies any cookies the app's WebViews hold for this URL into the request, so the
        // download sends them too.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();
        request.addRequestHeader("cookie", cookieManager.getCookie(url));
        request.setDescription("Downloading file...");
        request.allowScanningByMediaScanner();
        request.setDestinationUri(Uri.parse(getDestinationFileName()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        Context context = getContext();
        // requireNonNull throws if the system returns no download service; a SecurityException
        // from enqueue is logged, and no toast is shown.
        try {
            ((DownloadManager) Objects.requireNonNull(context.getSystemService(Context.DOWNLOAD_SERVICE))).enqueue(request);
            Toast.makeText(context, "Download Started ...", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Log.e(TAG, "downloadVideo: ", e);
        }


    }

    /**
     * Returns false both when there is no active network and when one exists but is not connected.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    private void initView() {

        loading_layout = rootView.findViewById(R.id.waiting_layout);
        pleaseTv = rootView.findViewById(R.id.please);
        msg = rootView.findViewById(R.id.msg);
        anntena = rootView.findViewById(R.id.anntenna);
        Glide.with(mContext).load(R.drawable.anntenna).into(anntena);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // When offline, the waiting screen switches to the no-internet image and text;
        // onCreateView still calls loadTrendings, whose failure shows a toast.
        if (!isConnected()) {
            pleaseTv.setText("Internet Not Connected");
            Glide.with(mContext).load(R.drawable.internet_not_available).into(anntena);
            msg.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Pulses the image between 95% and full size about the parent's centre, 500 ms each way,
     * reversing forever; called from both onCreateView and onViewCreated.
     */
    public void animate() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        anntena.startAnimation(scaleAnimation);
    }

    /**
     * Skips the toast when no context is held and swallows any exception from showing it, since
     * the Rx error path calls it.
     */
    private void showToast(String text) {
        try {
            if (getContext() != null) {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void imageLoaded(@NotNull ArrayList<NodeModel> nodeModels) {
        if (nodeModels.size() > 0) {
            // Math.random() lies in [0, 1), so the product stays below size and the cast floors
            // it: with 4 models, 0.99 gives 3.96 and index 3.
            int index = (int) (Math.random() * nodeModels.size());
            NodeModel model = nodeModels.get(index);
            model.getReference_application_gif_link();
        }

    }

    /**
     * Click handler passed to the adapter; its positions refer to mComboVideoDmVideo.
     */
    class CustomClick implements CustomItemClickListener {
        @Override
        public void onItemClick(View v, final int position) {
            if (v != null) {

                return;
            }
            ((BaseActivity) getActivity()).getStoragePermission(new BaseActivity.PermissionCallBack() {
                @Override
                public void permissionGranted() {
                    getVideosList(Constants.DAILYMOTION_URL + "player/metadata/video/" + mComboVideoDmVideo.get(position).getId());
                }


            });
        }

        @Override
        public void onShareClick(View v, int position) {
            String videoId = mComboVideoDmVideo.get(position).getId();
            // Shares plain text containing the video's page link as the body and its title as the
            // subject.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Watch video: \n  https://www.dailymotion.com/video/" + videoId + " \n\n Download From: \n  https://play.google.com/store/apps/details?id=org.mabrowsers.smbrowserma");
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, mComboVideoDmVideo.get(position).getTitle());
            startActivity(share);

        }


    }

    class OnComplete implements DailymotionService2.CompleteListener {


        @Override
        public void onSuccess(HashMap<String, String> videoList, String title) {
            // Opens the sheet only while a context is held.
            if (getContext() != null) showDownloadSheet(videoList, title);
        }

        @Override
        public void onFailure() {

        }
    }

    /**
     * Runs on the io thread (see loadTrendings) and copies the favourite and watch-later flags of
     * any stored video with the same id onto the fetched one. It changes the list in place and
     * returns that same list.
     */
    class VideosSupplier implements Function<VideosList, List<DmVideo>> {

        @Override
        public List<DmVideo> apply(VideosList videosList) throws Exception {
            List<DmVideo> list = videosList.getVideosList();
            for (DmVideo video : list) {
                DmVideo dbVideo = videoDao.getDmVideo(video.getId());
                if (dbVideo != null) {
                    video.setFavorite(dbVideo.favorite);
                    video.setWatchLater(dbVideo.watchLater);
                }
            }
            return list;
        }
    }

    /**
     * On success, caches a copy of the list in AVD, builds the adapter and advances the stored
     * query index; on error it only shows a toast.
     */
    class TrendingObserver extends DisposableSingleObserver<List<DmVideo>> {
        @Override
        public void onSuccess(List<DmVideo> videosLists) {

            AVD.getINSTANCE().setTrendingList(new ArrayList<>(videosLists));
            setAdapter();
            checkIndex();
            Log.e("Dailymotion", "List Size: " + AVD.getINSTANCE().getTrendingList().size());
        }

        @Override
        public void onError(Throwable e) {
            showToast("Failed! ");
        }
    }
}
