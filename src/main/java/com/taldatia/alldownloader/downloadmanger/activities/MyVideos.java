/*
 * Lists the user's saved videos of one kind, chosen by the "type" extra, and lets each be shared
 * or downloaded. A DAO query runs on an I/O thread and delivers to the main thread, where
 * DisposableObserver fills the RecyclerView or shows the empty-state text. A download tap waits
 * for storage permission, then resolves the video's streams through DailymotionService2. The user
 * picks one stream from a bottom sheet, and the chosen URL goes to the system DownloadManager with
 * a timestamped file name.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatia.alldownloader.downloadmanger.Adapters.DailymotionVideoAdapter;
import com.taldatia.alldownloader.downloadmanger.DownloadUtils.DailymotionService2;
import com.taldatia.alldownloader.downloadmanger.Interface.CustomItemClickListener;
import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.db.DmVideoDao;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmVideo;
import com.taldatia.alldownloader.downloadmanger.utils.BSUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class MyVideos extends BaseActivity {

    /**
     * Intent extra key. Its value is both the toolbar title and the selector for which list to
     * load.
     */
    public static final String MY_VIDEO_TYPE = "type";
    private RecyclerView mReyclerView;
    private DmVideoDao videoDao;
    public static final String TAG = "MyVideos";
    private TextView noVideostatus;
    private ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos);
        videoDao = ((VideoApplication) getApplicationContext()).getAppComponent().getDmVideoDao();
        noVideostatus= findViewById(R.id.novideosStatus);
        mReyclerView = findViewById(R.id.myvideorecyclerView);
        progressBar = findViewById(R.id.progressBar);


        // Without the extra, no toolbar is set up and no query runs; only the empty-state text is
        // shown.
        String name = getIntent().getStringExtra(MY_VIDEO_TYPE);

        if (name != null) {

            setUpToolbar(name);
            getMyVideos(name);
            noVideostatus.setVisibility(View.GONE);

        } else {

            noVideostatus.setVisibility(View.VISIBLE);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getMyVideos(String type) {

        Single<List<DmVideo>> myVideoSingle;
        // Case-insensitive match, so any value other than "Favourite" loads the watch-later list.
        if (type.equalsIgnoreCase("Favourite"))
        {
            myVideoSingle = videoDao.getAllFaviruteList();
        }

        else{
            myVideoSingle = videoDao.getAllWatchLaterList();
        }

        // The query runs on the I/O scheduler and results arrive on the main thread, because the
        // observer touches views.
        myVideoSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver());
    }


    class DisposableObserver extends DisposableSingleObserver<List<DmVideo>> {

        @Override
        public void onSuccess(List<DmVideo> myVideoList) {

            setUpVideoAdapter(myVideoList);

            // An empty result still installs an adapter, then shows the empty-state text.
            if (myVideoList==null || myVideoList.size()==0)
            noVideostatus.setVisibility(View.VISIBLE);
            else
                noVideostatus.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            noVideostatus.setVisibility(View.VISIBLE);
            Toast.makeText(MyVideos.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    private void setUpVideoAdapter(List<DmVideo> list)
    {
        // The adapter gets its own LinkedList copy of the results, while the click handlers below
        // read positions from the original list.
        mReyclerView.setAdapter(new DailymotionVideoAdapter(MyVideos.this, new LinkedList<>(list), new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // A click with a null view is how the adapter signals a download request. Other
                // clicks do nothing here.
                if (v == null) {

                    getStoragePermission(new PermissionCallBack() {
                        @Override
                        public void permissionGranted() {
                            // The id is read only after permission is granted, then built into a
                            // metadata URL for the stream lookup.
                            String videoid = list.get(position).getId();
                            showDownload(Constants.DAILYMOTION_URL + "player/metadata/video/" + videoid);
                        }
                    });
                    return;
                }
            }

            @Override
            public void onShareClick(View v, int position) {


                String videoid = list.get(position).getId();

                // Shares the video's page address plus the app's store link as plain text, with
                // the video title as the subject.
                String url = "https://www.dailymotion.com/video/"+videoid;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Watch video: \n  " + url + " \n\n Download From: \n  https://play.google.com/store/apps/details?id=" + "org.mabrowsers.smbrowserma");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, list.get(position).getTitle());

                startActivity(intent);

            }
        }, TAG));
        mReyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Hidden once the adapter is set. After a query error it stays visible.
        progressBar.setVisibility(View.INVISIBLE);

    }

    private void showDownload(final String metadataUrl) {
        // The same URL goes to both the constructor and execute, and OnFinish receives the lookup
        // result.
        new DailymotionService2(this, metadataUrl, false, new OnFinish()).execute(metadataUrl);
    }

    private void showDownloadSheet(final HashMap<String, String> hashMap, String title) {
        // Sheet entries are the map's keys in HashMap order, which is unspecified. Choosing one
        // downloads the URL stored under that key.
        new BSUtils(this).showListSheet(title, "", new ArrayList<>(hashMap.keySet()), TAG, new BSUtils.BSCallBack() {
            @Override
            public void onDownloadClicked(String s) {
                downloadVideo(hashMap.get(s));
            }

            @Override
            public void onBsHidden() {

            }
        });


    }

    class OnFinish implements DailymotionService2.CompleteListener {
        @Override
        public void onFailure() {
        }
        OnFinish() {
        }

        @Override
        public void onSuccess(final HashMap<String, String> hashMap, final String title) {
            showDownloadSheet(hashMap, title);
        }
    }

    public String getDestinationFileName() {

        // The folder sits directly under the external storage root. mkdir creates only this one
        // level, and its result is not checked.
        String path = Environment.getExternalStorageDirectory() + File.separator + "AllVideoDownloads" + File.separator;
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }

        // Returns a file URI, the form setDestinationUri accepts, whose name embeds the current
        // time down to the second.
        return "file://" + path + "/Video_" +
                new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".mp4";
    }

    private void downloadVideo(String videoURL) {
        // Null or empty URLs skip the request and show the not-found toast at the end.
        if (videoURL != null && !TextUtils.isEmpty(videoURL)) {
            Uri uri = Uri.parse(videoURL.trim());

            if(uri==null){

              showToast("Download url not found!");
              return;
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Sends the WebView cookie store's cookies for this URL, so the download carries the
            // same session as pages loaded in the app.
            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(videoURL));
            request.setDescription("Downloading file...");
            // Lets the media scanner index the finished file so media apps can find it.
            request.allowScanningByMediaScanner();
            request.setDestinationUri(Uri.parse(getDestinationFileName()));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);



            try {
                DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                // requireNonNull throws NullPointerException if the service is unavailable, and
                // only SecurityException is caught below.
                Objects.requireNonNull(downloadManager).enqueue(request);
                Toast.makeText(getApplicationContext(), "Download Started ...", Toast.LENGTH_SHORT).show();
            }
            catch (SecurityException e)
            {

                Log.e(TAG, "downloadVideo: ",e );
            }

            return;
        }

        showToast("Download url not found!");
        return;
    }

    private void setUpToolbar(String toolbarTitle) {
        Toolbar toolbar = findViewById(R.id.myvideoToolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbarTitle);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void showToast(String name) {
        Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
    }

}
