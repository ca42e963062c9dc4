/*
 * Runs an in-app browser that loads a URL or search text into a WebView, watches each page and
 * each loaded resource for a downloadable video address, and hands a chosen address to the system
 * DownloadManager. Page events from BrowserWebViewClient go to checkUrlBelongsTo and
 * checkUrlBelongsToOnLoadResource. Depending on the site, these inject ScriptUtil scripts that
 * report back through getVideoData, start DailymotionService2, or ask the Vimeo presenter for
 * quality lists. The fields mDownloadUrl and mFileSize hold the current candidate:
 * disableDownloadbtn clears them and grays the download card, and getFileSize or enableDownloadbtn
 * recolors it. WebView file uploads go through a camera or gallery choice and come back through
 * mFilePathCallback.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taldatia.alldownloader.downloadmanger.Adapters.SuggestionListAdapter;
import com.taldatia.alldownloader.downloadmanger.DownloadUtils.DailymotionService2;
import com.taldatia.alldownloader.downloadmanger.ObservableWebView;
import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.VimeoView;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.entity.VideoEntityJson;
import com.taldatia.alldownloader.downloadmanger.model.TutorialModel;
import com.taldatia.alldownloader.downloadmanger.presenter.VimeoPresenter;
import com.taldatia.alldownloader.downloadmanger.searchview.DataHelper;
import com.taldatia.alldownloader.downloadmanger.searchview.SearchSugg;
import com.taldatia.alldownloader.downloadmanger.utils.BSUtils;
import com.taldatia.alldownloader.downloadmanger.utils.DialogUtils;
import com.taldatia.alldownloader.downloadmanger.utils.FileSizes;
import com.taldatia.alldownloader.downloadmanger.utils.ScriptUtil;
import com.taldatia.alldownloader.downloadmanger.utils.SharedPreferencesManager;
import com.taldatia.alldownloader.downloadmanger.utils.UtilMethods;
import com.taldatia.alldownloader.downloadmanger.utils.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.mabrowsers.smbrowserma.R;

/**
 * Receives Vimeo quality lists through setVideoList, the VimeoView method; onCreate registers it
 * with vimeoPresenter.setView(this).
 */
public class BrowserActivity extends BaseActivity implements VimeoView {

    public static final String TAG = "BrowserActivity";
    @BindView(R.id.help)
    ImageView help;
    /**
     * Replaced by a new adapter each time suggestion results arrive.
     */
    SuggestionListAdapter mAdapter;
    /**
     * Set by openCamera just before the capture intent with request 112 starts. onActivityResult
     * reads it back.
     */
    private Uri mCapturedImageUri;
    @BindView(R.id.cvDownloadBrowser)
    CardView mCvDownload;
    @BindView(R.id.cvSuggestionsContainerBrowser)
    CardView mCvSuggestionContainer;
    @BindView(R.id.etSearchBrowser)
    EditText mEtSearch;
    /**
     * Stored by onShowFileChooser and answered once with the picked Uri array, or with null on
     * cancel or refused permission, so the page's file input completes.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    @BindView(R.id.imgIcCancelBrowser)
    ImageView mImgIcClear;
    @BindView(R.id.imgIcDownloadBrowser)
    ImageView mImgIcDownload;
    @BindView(R.id.imgIcHomeBrowserActivity)
    ImageView mImgIcHome;
    @BindView(R.id.imgIcRefreshBrowser)
    ImageView mImgIcRefresh;
    @BindView(R.id.layoutVideoView)
    RelativeLayout mLayoutVideoView;
    @BindView(R.id.webViewContainerBrowser)
    RelativeLayout mLayoutWebViewContainer;
    @BindView(R.id.recyclerSuggestionListBrowser)
    RecyclerView mRecyclerSuggestion;
    @BindView(R.id.etSearchContainerBrowserActivity)
    LinearLayout mSearchContainer;
    WebChromeClient mWebChromeClient;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @Inject
    SharedPref sharedPref;
    @Inject
    VimeoPresenter vimeoPresenter;
    @BindView(R.id.webViewBrowser)
    ObservableWebView webView;
    /**
     * Mirrors the search box focus. While it is true, onLoadResource leaves the text the user is
     * typing alone.
     */
    private boolean isHasFocus = false;
    /**
     * The current download candidate, where "" means none. getVideoData and the twitter resource
     * branch set it; disableDownloadbtn empties it.
     */
    private String mDownloadUrl = "";
    /**
     * Human-readable size text that goes with mDownloadUrl, filled in by getFileSize and shown in
     * the download sheet.
     */
    private String mFileSize = "";
    /**
     * Remembers whether the last check came from a tap on the download card, so the later
     * setVideoList callback knows whether to open a sheet.
     */
    private boolean mIsDownloadClicked = false;
    /**
     * True between onShowCustomView and onHideCustomView; the back key reads it.
     */
    private Boolean mIsFullScreenOpened = false;
    /**
     * Key for skipping repeat Vimeo and Dailymotion lookups. A passive check of the same URL does
     * nothing until the user taps download.
     */
    private String mLastLoadedUrl = "";
    private String urlToLoad;

    /**
     * Both buttons are no-ops; the dialog only informs.
     */
    class NoVideoDialogListener implements DialogUtils.DialogCallBack {
        NoVideoDialogListener() {
        }

        public void onPosButtonClicked(Bundle data) {
        }

        public void onNegButtonClicked(Bundle data) {
        }
    }

    class FbHelpDialogListener implements DialogUtils.DialogCallBack {
        FbHelpDialogListener() {
        }

        public void onPosButtonClicked(Bundle data) {
        }

        public void onNegButtonClicked(Bundle data) {
        }
    }

    /**
     * The positive button opens this app's system settings page so the user can grant what was
     * refused.
     */
    class SPermissionsDialogCallback implements DialogUtils.DialogCallBack {
        SPermissionsDialogCallback() {
        }

        public void onPosButtonClicked(Bundle data) {
            goToAppSettings();
        }

        public void onNegButtonClicked(Bundle data) {
        }
    }

    class BrowserWebViewClient extends WebViewClient {
        BrowserWebViewClient() {
        }

        /**
         * A mailto link counts as a share link, and the video address inside it goes to the share
         * sheet. Every other URL is loaded in this same WebView, and returning true keeps it from
         * leaving the app. onCreate also calls this directly.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                shareVideoLink(url);
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        /**
         * Clears the previous page's candidate and grays the card as soon as navigation starts, so
         * a stale video is never offered.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            disableDownloadbtn();
        }

        /**
         * Shows the final page URL with the cursor at the end, runs a passive check (no sheets or
         * dialogs for generic sites), then saves the URL in search history.
         */
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            mEtSearch.setText(view.getUrl());
            mEtSearch.setSelection(mEtSearch.getText().toString().trim().length());
            checkUrlBelongsTo(view, url, false);
            DataHelper.saveSearch(BrowserActivity.this, url);
            super.onPageFinished(view, url);
        }

        /**
         * Runs for every sub-resource of the page. Any exception, such as one from a missing page
         * URL early in a load, is logged so loading goes on.
         */
        public void onLoadResource(WebView view, String url) {
            try {
                if (!isHasFocus) {
                    mEtSearch.setText(view.getUrl());
                }
                if (view.getUrl().contains("twitter")) {
                    url.contains(".mp4");
                }
                checkUrlBelongsToOnLoadResource(view, url, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onLoadResource(view, url);
        }
    }

    class ChromeClient extends WebChromeClient {
        ChromeClient() {
        }

        /**
         * Forwards the 0–100 load progress to the bar shown in onPageStarted.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }

        /**
         * Keeps the callback and asks camera or gallery. Camera needs storage permission first,
         * then camera permission, and ends at request 112. Gallery uses the chooser's own intent
         * with request 113. Returning true promises that the callback will be answered.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            new DialogUtils(BrowserActivity.this).showInfoDialog("Take/Pick photo", "Please choose one to take picture", "Camera", "Gallery", "Flag_insta_camera", new DialogUtils.DialogCallBack() {
                public void onPosButtonClicked(Bundle data) {
                    if (storageAllowed()) {
                        BrowserActivity.this.requesCameraPermission();
                        return;
                    }
                    BrowserActivity.this.showNoPermissionDialog("Please allow storage and camera access in settings to use it.");
                }

                public void onNegButtonClicked(Bundle data) {
                    // FileChooserParams.createIntent exists only from API 21, so below that the
                    // gallery button does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        BrowserActivity.this.startActivityForResult(fileChooserParams.createIntent(), 113);
                    }
                }
            });
            return true;
        }

        /**
         * Puts the page's fullscreen video view into the overlay layout and hides the WebView. The
         * flag tells onKeyDown that fullscreen is open.
         */
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            webView.setVisibility(View.GONE);
            mLayoutVideoView.setVisibility(View.VISIBLE);
            mLayoutVideoView.addView(view);
            mIsFullScreenOpened = true;
        }

        /**
         * Reverses onShowCustomView: the WebView comes back, the overlay is hidden, and the flag
         * is cleared.
         */
        public void onHideCustomView() {
            super.onHideCustomView();
            webView.setVisibility(View.VISIBLE);
            mLayoutVideoView.setVisibility(View.GONE);
            mIsFullScreenOpened = false;
        }

        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    class SearchOnKey implements View.OnKeyListener {
        SearchOnKey() {
        }

        /**
         * Only the Enter key is consumed. loadWebView("") means the URL is read from the search
         * box.
         */
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                return false;
            }
            loadWebView("");
            return true;
        }
    }

    class TextChangeListener implements TextWatcher {
        TextChangeListener() {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs only while the box has focus, so setText calls made by page loads while it is
            // unfocused don't open suggestions.
            if (mEtSearch.hasFocus()) {
                setSuggestionAdapter(s.toString());
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }

    class ScrollListener implements ObservableWebView.OnScrollChangedCallback {
        ScrollListener() {
        }

        /**
         * Any scroll clears the candidate and grays the card, just as a new page load does.
         */
        public void onScroll(int l, int t, int oldl, int oldt) {
            disableDownloadbtn();
        }
    }

    class SuggestionsFound implements DataHelper.OnFindSuggestionsListener {

        class ReyclerListener implements SuggestionListAdapter.RecyclerCallBack {
            ReyclerListener() {
            }

            /**
             * Copies the suggestion into the box and moves the cursor to the end so the user can
             * keep editing instead of loading it.
             */
            public void onMoveUpClicked(String title) {
                mEtSearch.setText(title);
                mEtSearch.setSelection(title.length());
            }

            public void onItemClicked(String title) {
                loadWebView(title);
            }
        }

        SuggestionsFound() {
        }

        /**
         * A null result is treated as an empty list, so the adapter always gets a list.
         */
        public void onResults(List<SearchSugg> results) {
            if (results == null) {
                results = new ArrayList();
            }
            mAdapter = new SuggestionListAdapter(BrowserActivity.this, results, new ReyclerListener());
            mRecyclerSuggestion.setLayoutManager(new LinearLayoutManager(BrowserActivity.this));
            mRecyclerSuggestion.setAdapter(mAdapter);
        }
    }

    /**
     * The caller must pass a non-null from. "main" requires the context to be a MainActivity, and
     * any other value requires a TutorialActivity, since the context is cast before
     * startActivityForResult with request 116.
     */
    public static void start(Context context, String url,String from) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url_to_load", url);
        if(from.equals("main"))
        ((MainActivity) context).startActivityForResult(intent, 116);
        else
            ((TutorialActivity) context).startActivityForResult(intent, 116);
    }

    /**
     * Order matters: ButterKnife.bind must come before configWebView and configDefSettings touch
     * the views, and injection must come before vimeoPresenter.setView.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brower);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivityComponent().inject(this);
        sharedPref = getActivityComponent().getSharedPref();
        vimeoPresenter = getActivityComponent().getVimeoPresenter();
        vimeoPresenter.setView(this);
        configWebView();
        configDefSettings();
        // With no extra, the search box gets focus and only a VIEW intent's data string is kept.
        // With an extra, the page loads right away and the keyboard is hidden.
        urlToLoad = getIntent().getStringExtra("url_to_load");
        if (urlToLoad == null || TextUtils.isEmpty(urlToLoad)) {
            focusSearchView(true);
            urlToLoad = "";
            if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                urlToLoad = getIntent().getDataString();
            }
        } else {
            webView.loadUrl(urlToLoad);
            focusSearchView(false);
        }
        BrowserWebViewClient webViewClient = new BrowserWebViewClient();
        // Called by hand so that a URL stored from a VIEW intent is loaded too. For an extra URL
        // this loads it a second time, and a mailto value goes to the share sheet instead.
        webViewClient.shouldOverrideUrlLoading(webView, urlToLoad);
        webView.setWebViewClient(webViewClient);
        mWebChromeClient = new ChromeClient();
        webView.setWebChromeClient(mWebChromeClient);
        // Asks for storage permission with code 305. onRequestPermissionsResult acts only on 114,
        // so nothing happens here after the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 305);
        }
        webView.setDownloadListener(new DownloadListener() {
            // Handles downloads the page itself starts. Below API 23 storage permission is granted
            // at install. From API 23 on, a missing permission is requested and that download is
            // dropped, not retried. The WebView cookie header is forwarded so downloads that need
            // a session still work, and the file always gets a timestamped .mp4 name whatever the
            // mimetype.
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                    request.setDescription("Downloading file...");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationUri(Uri.parse(getDestinationFileName()));
                    try {
                        ((DownloadManager) BrowserActivity.this.getSystemService("download")).enqueue(request);
                    } catch (SecurityException e) {
                        Log.e(BrowserActivity.TAG, "downloadVideo: ", e);
                    }

                } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                    request.setDescription("Downloading file...");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationUri(Uri.parse(getDestinationFileName()));
                    try {
                        ((DownloadManager) getSystemService("download")).enqueue(request);
                    } catch (SecurityException e) {
                        Log.e(BrowserActivity.TAG, "downloadVideo: ", e);
                    }


                } else {
                    ActivityCompat.requestPermissions(BrowserActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 305);
                }

                // The hourglass appears in all three branches, including the one where permission
                // was only requested.
                Glide.with(BrowserActivity.this).load(R.drawable.hourglass).into(mImgIcDownload);
            }
        });
        animate();
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                focusSearchView(true);
            }
        });

        mImgIcHome.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Blocking HTTP download that must run off the main thread. Only a 200 response writes a file
     * into saveDir, in 4096-byte chunks; any other code is logged and nothing is saved.
     */
    public static void downloadFile(String downloadURL, String saveDir) throws IOException {
        URL url = new URL(downloadURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        int responseCode = httpConn.getResponseCode();
        httpConn.getHeaderFields();
        Log.d("BrowserActivityURL", url.toString());
        Log.d("BrowserActivityresponse", responseCode + "");

        if (responseCode == 200) {
            String fileName = "";
            String disposition = httpConn.getHeaderField("Content-Disposition");
            String contentType = httpConn.getContentType();
            int contentLength = httpConn.getContentLength();

            if (disposition != null) {
                // extracts file name from header field
                int index = disposition.indexOf("filename=");
                // For 'attachment; filename="clip.mp4"' the index lands on filename=, and index+10
                // skips the 9 letters plus the opening quote while length-1 drops the closing one,
                // giving clip.mp4. A header that starts with filename= has index 0, fails this
                // test, and leaves the name empty.
                if (index > 0) {
                    fileName = disposition.substring(index + 10,
                            disposition.length() - 1);
                }
            } else {
                // extracts file name from URL
                fileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1,
                        downloadURL.length());
            }

            Log.d("BrowserActivity", "Content-Type = " + contentType);
            Log.d("BrowserActivity", "Content-Disposition = " + disposition);
            Log.d("BrowserActivity", "Content-Length = " + contentLength);
            Log.d("BrowserActivity", "fileName = " + fileName);

            // opens input stream from the HTTP connection
            InputStream inputStream = httpConn.getInputStream();
            // getName keeps only the last path part of the extracted name, so a name such as
            // a/b.mp4 is saved as b.mp4 directly inside saveDir.
            String saveFilePath = saveDir + File.separator + new File(fileName).getName();

            // opens an output stream to save into file
            FileOutputStream outputStream = new FileOutputStream(saveFilePath);
            Log.d("BrowserActivity", "File Download start");
            int bytesRead = -1;
            byte[] buffer = new byte[4096];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
                Log.d("BrowserActivity", "Downloading");
            }

            outputStream.close();
            inputStream.close();

            Log.d("BrowserActivity", "File Download");
        } else {
            Log.d("BrowserActivity", "No file to download. Server replied HTTP code: " );
        }
        httpConn.disconnect();
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 114 (camera) is handled. A denial or an empty grant array shows the
        // settings dialog, which also cancels the pending file chooser.
        if (requestCode == 114) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showNoPermissionDialog("Please allow access to camera to use it. Go to settings and allow it.");
            } else {
                openCamera();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 112 returns the camera file Uri kept by openCamera, and 113 returns the gallery
        // pick. Any non-OK result answers the chooser callback with null.
        if (resultCode == RESULT_OK) {
            if (requestCode == 112) {
                if (mCapturedImageUri != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{mCapturedImageUri});
                }
            } else if (requestCode == 113 && data.getData() != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{data.getData()});
            }
        } else {
            mFilePathCallback.onReceiveValue(null);
        }
    }

    public void onClickCvDownload(View view) {

        // A tap runs the same check as page loads, with downloadClicked true, so sheets or dialogs
        // appear instead of only recoloring the card.
        Glide.with(this).load(R.drawable.hourglass).into(mImgIcDownload);
        checkUrlBelongsTo(webView, webView.getUrl(), true);
    }

    public void onHomeClicked(View view) {

        onBackPressed();
    }

    /**
     * Picks a tutorial by URL substring, opens TutorialActivity and finishes this screen. On
     * facebook pages the stored is_facebook_logged_in flag picks the tutorial's start page. Other
     * URLs do nothing.
     */
    public void onHelpClicked(View view) {

        if (webView != null) {
            String url = webView.getUrl();
            if (url != null) {
                if (url.contains("instagram")) {
                    TutorialModel model = new TutorialModel(R.drawable.instragram_tutorial1, R.drawable.instragram_tutorial2, "Enter your Username and  Password for Sign In", "See all your Social Videos after Sign In", "Instagram Sign In", "https://www.instagram.com");
                    Intent i = new Intent(this, TutorialActivity.class);
                    i.putExtra("model", model);
                    startActivity(i);
                    finish();
                } else if (url.contains("facebook")) {
                    Intent i = new Intent(this, TutorialActivity.class);
                    if (SharedPreferencesManager.getInstance().getBoolean("is_facebook_logged_in", false)) {
                        i.putExtra("model", new TutorialModel(R.drawable.facebook_tutorial1, R.drawable.facebook_tutorial2, "Enter your Username and  Password for Sign In", "See all your Social Videos after Sign In", "Facebook Sign In", "https://m.facebook.com/watch"));
                    } else {
                        i.putExtra("model", new TutorialModel(R.drawable.facebook_tutorial1, R.drawable.facebook_tutorial2, "Enter your Username and  Password for Sign In", "See all your Social Videos after Sign In", "Facebook Sign In", "https://m.facebook.com"));

                    }
                    startActivity(i);
                    finish();
                } else if (url.contains("twitter")) {
                    TutorialModel model = new TutorialModel(R.drawable.twitter_tutorial1, R.drawable.twitter_tutorial2, "Enter your Username and  Password for Sign In", "See all your Social Videos after Sign In", "Twitter Sign In", "https://www.twitter.com");
                    Intent i = new Intent(this, TutorialActivity.class);
                    i.putExtra("model", model);
                    startActivity(i);
                    finish();
                }
            }
        }
    }

    private void shareVideoLink(String mailto) {
        String url = "";
        if (mailto.contains("dailymotion")) {
            url = "https://www.dailymotion.com";
            try {
                url = mailto.substring(mailto.indexOf("https"), mailto.indexOf("&subject"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mailto.contains("vimeo")) {
            url = "https://vimeo.com";
            try {
                url = UtilMethods.getValidUrlVimeo(mailto.substring(mailto.indexOf("https")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.TEXT", url);
        startActivity(Intent.createChooser(sendIntent, "Share video via"));
    }

    /**
     * Runs once per loaded resource, so a page can inject its script many times. Facebook and
     * Instagram resources only get a ScriptUtil script, which can report back through the
     * "browser" interface. On a twitter page, an .mp4 resource becomes the candidate directly and
     * its size is fetched.
     */
    private void checkUrlBelongsToOnLoadResource(WebView view, String href, boolean downloadClicked) {
        if (href.contains("facebook.com")) {
            if (!href.contains("video")) {
                webView.loadUrl(ScriptUtil.FACEBOOK_SCRIPT);
            }
        } else if (href.contains("instagram")) {
            if (!href.contains(".mp4")) {
                webView.loadUrl(ScriptUtil.INSTAGRAM_SCRIPT_Clone);
            }
        } else if (view.getUrl().contains("twitter")) {
            if (href.contains(".mp4")) {
                webView.loadUrl(ScriptUtil.TWITTER_SCRIPT_Clone);
                mDownloadUrl = href;
                getFileSize(href);
            }
        }
    }

    private boolean isTwitterUrl(String url) {
        return (url.startsWith("https://video") || url.startsWith("video.twimg.com")) && !url.contains(".mp4?tag") && url.endsWith(".mp4");
    }

    private boolean isInstaUrl(String url) {
        // Null fails. Otherwise the URL must match one of the listed host patterns and also
        // contain .mp4.
        return url != null && (url.startsWith("https://instagram.flhe7-1.fna.fbcdn.net/vp/") || url.startsWith("https://instagram.flhe3-1.fna.fbcdn.net/vp/") || url.contains("fna.fbcdn.net/vp/") || url.contains("https://instagram.flhe")) && url.contains(".mp4");
    }

    /**
     * Routes by URL: Dailymotion, Vimeo, generic sites, or YouTube links. A null or empty href is
     * only reported when the user tapped download. On generic sites a passive call just clears the
     * candidate; a tap shows the Facebook help dialog when no candidate exists, or the download
     * sheet when one does.
     */
    private void checkUrlBelongsTo(WebView view, String href, boolean downloadClicked) {
        this.mIsDownloadClicked = downloadClicked;
        if ((href == null || TextUtils.isEmpty(href)) && downloadClicked) {
            showNoVideoDialog();
        } else if (href.contains("dailymotion")) {
            // Turns a page URL into a metadata URL, so ".../dailymotion.com/video/x7abc" becomes
            // Constants.DAILYMOTION_URL + "player/metadata/video/x7abc". Anything before the
            // marker is dropped.
            downloadFromDM(view, href.replaceFirst("^.*dailymotion.com/video/", Constants.DAILYMOTION_URL + "player/metadata/video/"), downloadClicked);
        } else if (href.contains("vimeo")) {
            downloadfromVimeo(view, href, downloadClicked);
        } else if (!href.toLowerCase().contains("youtu.be") && !href.toLowerCase().contains("youtube.com")) {
            if (!downloadClicked) {
                disableDownloadbtn();
            } else if (!webView.getUrl().contains("m.facebook.com") || !webView.getUrl().contains("mobile.facebook.com")) {
                if (mDownloadUrl != null) {
                    if (TextUtils.isEmpty(mDownloadUrl)) {
                        showFbHelp();
                    } else {
                        showDownloadSheet(mDownloadUrl, mFileSize);
                    }
                }
            }
        } else {
            if (href.toLowerCase().contains("youtube.com")) {
                // Reached only by URLs containing youtube.com, such as a Google search whose query
                // names that site. Those are reported as having no video.
                if (href.contains("www.google.com/search?")) {
                    showNoVideoDialog();
                } else if (mDownloadUrl == null || TextUtils.isEmpty(mDownloadUrl)) {
                    showNoVideoDialog();
                } else {
                    showDownloadSheet(mDownloadUrl, mFileSize);
                }
            }

            // Shows the YouTube dialog for every youtu.be or youtube.com href, whether or not
            // download was tapped, and also after any sheet or dialog above.
            showYoutubeDialog();
        }
    }

    private void downloadfromVimeo(WebView view, String href, boolean downloadClicked) {
        // A repeat passive check of the same URL is skipped. A tap always runs the lookup again.
        if (!mLastLoadedUrl.equalsIgnoreCase(href) || downloadClicked) {
            mLastLoadedUrl = href;
            if (webView.getUrl().substring(18) != null && !webView.getUrl().substring(18).isEmpty() && !href.equalsIgnoreCase("https://vimeo.com/watch")) {
                vimeoPresenter.getVideoList(Constants.VIMEO_PLAYER_URL + webView.getUrl().substring(18));
            } else if (downloadClicked) {
                showNoVideoDialog();
            } else {
                disableDownloadbtn();
            }
        }
    }

    public void setVideoList(List<VideoEntityJson> list) {
        // An empty list grays the card. Any other list colors it, and if the last check was a tap,
        // the quality names are collected in list order for the sheet.
        if (list != null && list.size() == 0) {
            disableDownloadbtn();
        } else {
            enableDownloadbtn();
            if (mIsDownloadClicked) {
                ArrayList<String> listGroup = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    listGroup.add(list.get(i).quality);
                }
                showVimeo_DownloadSheet(listGroup, list);
            }
        }
    }

    private void showVimeo_DownloadSheet(final ArrayList<String> qualities, final List<VideoEntityJson> list) {
        new BSUtils(this).showListSheet("Vimeo_video", "", qualities, BSUtils.TAG_VIMEO, new BSUtils.BSCallBack() {
            public void onDownloadClicked(String download_type) {
                // Here download_type is parsed as an index, so "1" picks the second quality. Every
                // entry with that quality name starts a download once storage permission is
                // granted, named from the stored video title plus ".mp4".
                String quality = qualities.get(Integer.parseInt(download_type));
                for (final VideoEntityJson videoEntityJson : list) {
                    if (quality.equals(videoEntityJson.quality)) {
                        getStoragePermission(new PermissionCallBack() {
                            public void permissionGranted() {
                                vimeoPresenter.downloadVideo(videoEntityJson.url, "" + sharedPref.getSpString(getString(R.string.video_title_key), "") + ".mp4", sharedPref.getSpString(getString(R.string.video_thumbnail_key), ""));
                                Toast.makeText(BrowserActivity.this, "Download Started...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            public void onBsHidden() {
            }
        });
    }

    private void downloadFromDM(WebView view, final String metadataUrl, final boolean downloadClicked) {
        // Same repeat-skip rule as downloadfromVimeo, keyed on the metadata URL. If replaceFirst
        // found no /video/ segment, the URL is usually still missing "video", so a tap reports no
        // video and a passive check grays the card.
        if (mLastLoadedUrl == null || !mLastLoadedUrl.equalsIgnoreCase(metadataUrl) || downloadClicked) {
            mLastLoadedUrl = metadataUrl;
            if (mLastLoadedUrl != null && mLastLoadedUrl.contains("video")) {
                new DailymotionService2(this, metadataUrl, downloadClicked, new DailymotionService2.CompleteListener() {
                    public void onSuccess(final HashMap<String, String> hashMap, String title) {
                        // An empty or null map and onFailure both leave the card as it is. A tap
                        // opens the quality sheet. A passive hit bounces the icon and, when the
                        // title mentions facebook, sets the logged-in flag.
                        if (hashMap != null && !hashMap.isEmpty()) {
                            enableDownloadbtn();
                            if (downloadClicked) {
                                showDM_DownloadSheet(title, hashMap);
                                return;
                            }
                            if (title.contains("facebook")) {
                                SharedPreferencesManager.getInstance().setBoolean("is_facebook_logged_in", true);
                            }
                            animateDownloadIcon();
                        }
                    }

                    public void onFailure() {
                    }
                }).execute(metadataUrl);
            } else if (downloadClicked) {
                showNoVideoDialog();
            } else {
                disableDownloadbtn();
            }
        }
    }

    private void showDM_DownloadSheet(String title, final HashMap<String, String> hashMap) {
        // The map keys are the sheet labels, and download_type is used as a key back into the map
        // to get the stream URL. The Vimeo sheet parses the same parameter as an index instead.
        new BSUtils(this).showListSheet(title, "", new ArrayList(hashMap.keySet()), TAG, new BSUtils.BSCallBack() {
            public void onDownloadClicked(String download_type) {
                downloadVideo(hashMap.get(download_type));
            }

            public void onBsHidden() {
            }
        });
    }

    private void setupWebviewonScrollListener() {
        webView.setOnScrollChangedCallback(new ScrollListener());
    }

    /**
     * size is the text from getFileSize and is shown as the sheet subtitle. The download card is
     * made visible again whether the user downloads, the download fails, or the sheet is
     * dismissed.
     */
    private void showDownloadSheet(final String url, String size) {

        Log.d("STr", url + ":" + size);
        new BSUtils(this).showSimpleSheet("Video", size, new BSUtils.BSCallBack() {
            public void onDownloadClicked(String download_type) {
                try {

                    mCvDownload.setVisibility(View.VISIBLE);
                    downloadVideo(url);

                } catch (Exception e) {
                    e.printStackTrace();
                    mCvDownload.setVisibility(View.VISIBLE);
                }
            }

            public void onBsHidden() {
                mCvDownload.setVisibility(View.VISIBLE);
            }
        });
    }

    public String getDestinationFileName() {

        String path = Environment.getExternalStorageDirectory() + File.separator + "AllVideoDownloads" + File.separator;

        if (!new File(path).exists())
            new File(path).mkdir();
        return "file://" + path + "/" + "Video_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".mp4";
    }

    /**
     * Empty URLs are rejected with a toast. Otherwise the trimmed URL is queued with the cookies
     * the WebView holds for it. A SecurityException from enqueue is only logged, and the hourglass
     * and toast still appear.
     */
    private void downloadVideo(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            Toast.makeText(this, "Download url not found!", Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = Uri.parse(url.trim());
        if (uri == null) {
            Toast.makeText(this, "Download url not found!", Toast.LENGTH_LONG).show();
            return;
        }

        Log.d("Parse", "" + uri);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.setDescription("Downloading file...");
        request.allowScanningByMediaScanner();
        request.setDestinationUri(Uri.parse(getDestinationFileName()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            ((DownloadManager) Objects.requireNonNull(getApplicationContext().getSystemService("download"))).enqueue(request);
        } catch (SecurityException e) {
            Log.e(TAG, "downloadVideo: ", e);
        }
        Glide.with(this).load(R.drawable.hourglass).into(mImgIcDownload);
        Toast.makeText(getApplicationContext(), "Download Started ...", Toast.LENGTH_SHORT).show();
    }

    public void animate() {
        // Pulses the help icon between 95% and 100% size around its center, 500 ms each way,
        // reversing forever.
        ScaleAnimation pulse = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(500);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        help.startAnimation(pulse);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a back key-down is handled here and consumed by returning true. Page history comes
        // first. Because the fullscreen branch follows canGoBack, it runs only when there is no
        // history. Otherwise onBackPressed takes over.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (mIsFullScreenOpened) {
            webView.goBack();
            disableDownloadbtn();
            focusSearchView(false);
        } else {
            onBackPressed();
        }
        return true;
    }

    @OnClick(R.id.imgIcCancelBrowser)

    public void onClickClear() {

        mEtSearch.setText("");
    }

    @OnClick(R.id.imgIcRefreshBrowser)

    public void onClickRefresh() {

        webView.reload();
    }

    /**
     * Tints the progress bar white, starts with a gray card and no candidate, and wires the search
     * box. Focus shows the clear icon in place of refresh, and losing focus reverses that.
     */
    private void configDefSettings() {
        progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        disableDownloadbtn();
        mEtSearch.setOnKeyListener(new SearchOnKey());
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public final void onFocusChange(View v, boolean hasFocus) {

                isHasFocus = hasFocus;
                if (hasFocus) {
                    mImgIcClear.setVisibility(View.VISIBLE);
                    mImgIcRefresh.setVisibility(View.GONE);

                } else {
                    mImgIcClear.setVisibility(View.GONE);
                    mImgIcRefresh.setVisibility(View.VISIBLE);

                }
            }
        });
        mEtSearch.addTextChangedListener(new TextChangeListener());
    }

    private void setSuggestionAdapter(String text) {
        // Shows the suggestion card and asks DataHelper for matches for the typed text; results
        // come back through SuggestionsFound.onResults.
        mCvSuggestionContainer.setVisibility(View.VISIBLE);
        DataHelper.findSuggestions(this, text, 5, 250, new SuggestionsFound());
    }

    private void loadWebView(String url) {

        focusSearchView(false);
        if (url == null || TextUtils.isEmpty(url)) {
            url = mEtSearch.getText().toString().trim();
        }
        if (url.length() > 0) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
            } else if (Patterns.WEB_URL.matcher(url).matches()) {
                webView.loadUrl("http://" + url);
                mEtSearch.setText("http://" + url);
            } else {
                webView.loadUrl(String.format("https://www.google.com/search?q=%s", Uri.encode(url)));
                mEtSearch.setText(String.format("https://www.google.com/search?q=%s", Uri.encode(url)));
            }
        }
    }

    private void showYoutubeDialog() {
        final Dialog dialog = new Dialog(this, R.style.FullWidthDialog);
        dialog.setContentView(R.layout.dialog_youtube);
        dialog.findViewById(R.id.btnOkDialogYoutube).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only changes the color; the candidate fields are left as they are.
     */
    private void enableDownloadbtn() {
        mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    private void disableDownloadbtn() {
        // The candidate is cleared at once, while the color change is posted to the card so it
        // runs on the UI thread whichever thread calls this.
        mDownloadUrl = "";
        mFileSize = "";
        mCvDownload.post(new Runnable() {
            public final void run() {

                mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorGray));
            }
        });
    }

    private void configWebView() {
        // JavaScript must be on for the injected ScriptUtil scripts. Registering this activity as
        // "browser" gives page scripts access to its @JavascriptInterface method getVideoData.
        // Third-party cookies can be turned on per WebView only from API 21, so older versions get
        // the global cookie switch.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.addJavascriptInterface(this, "browser");
        webView.getSettings().setDomStorageEnabled(true);
        setupWebviewonScrollListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    @JavascriptInterface
    public void getVideoData(final String data) {

        runOnUiThread(new Runnable() {
            public final void run() {
                try {
                    if (data != null && !data.contains("undefined")) {
                        mDownloadUrl = data;
                        getFileSize(data);
                    }
                } catch (Exception e) {
                    Toast.makeText(BrowserActivity.this, "Download Failed: " + e.toString(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Focusability is switched along with the keyboard and suggestion card, so the box takes input
     * only after a tap on it calls this with true.
     */
    private void focusSearchView(boolean focus) {
        mEtSearch.setFocusable(focus);
        mEtSearch.setFocusableInTouchMode(focus);
        if (focus) {
            ViewUtil.showSoftKeyboard(this, mEtSearch);
            mCvSuggestionContainer.setVisibility(View.VISIBLE);
            return;
        }
        ViewUtil.hideSoftKeyboard(this, mEtSearch);
        mCvSuggestionContainer.setVisibility(View.GONE);
    }

    public void showFbHelp() {
        new DialogUtils(this).showFbHelp(new FbHelpDialogListener());
    }

    @SuppressLint({"StaticFieldLeak"})
    private void getFileSize(final String url) {
        new AsyncTask<Void, Void, Long>() {
            public Long doInBackground(Void... voids) {
                try {
                    return  (long)new URL(url).openConnection().getContentLength();
                } catch (IOException e) {
                    e.printStackTrace();
                    return 0L;
                }
            }

            public void onPostExecute(Long fileSize) {
                super.onPostExecute(fileSize);
                if (url.contains("facebook")) {
                    SharedPreferencesManager.getInstance().setBoolean("is_facebook_logged_in", true);
                }

                mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
                mFileSize = FileSizes.getHumanReadableSize(fileSize, BrowserActivity.this);



                        animateDownloadIcon();

            }
        }.execute();
    }

    /**
     * Swaps the hourglass back to the download icon and plays the bounce animation.
     */
    private void animateDownloadIcon(){
        mImgIcDownload.setImageResource(R.drawable.download_icon);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        mImgIcDownload.setAnimation(animation);
        mImgIcDownload.startAnimation(animation);

        mImgIcDownload.startAnimation(animation);
    }

    /**
     * Below API 23, or when camera permission is already granted, the camera opens at once. After
     * an earlier refusal, the settings dialog is shown, which cancels the chooser. Otherwise
     * permission is requested with code 114, and onRequestPermissionsResult continues from there.
     */
    private void requesCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCamera();
        } else if (checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            showNoPermissionDialog("Please allow access to camera to use it. Go to settings and allow it.");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 114);
        }
    }

    /**
     * Before API 23 permissions are granted at install, so this is always true there. From API 23
     * on, only the write permission decides.
     */
    private boolean storageAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private void showNoVideoDialog() {
        // Clears the candidate before the dialog opens, so a later tap cannot reuse an old URL.
        disableDownloadbtn();
        new DialogUtils(this).showNoVideoFound(new NoVideoDialogListener());
    }

    private void openCamera() {
        try {
            // The authority must match a FileProvider declared for this package with the
            // ".provider" suffix. The camera app writes into the returned content Uri passed as
            // "output", with read permission granted to it. An IOException is only logged.
            File destination = createImageFile();
            mCapturedImageUri = FileProvider.getUriForFile(this, VideoApplication.getContext().getPackageName() + ".provider", destination);
            Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.putExtra("output", mCapturedImageUri);
            startActivityForResult(i, 112);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File createImageFile() throws IOException {
        // Creates AllVideoDownloads/Images at the storage root, making both levels with mkdirs if
        // needed, and returns a not-yet-created file named AVD-yyyyMMdd_HHmmss.jpeg.
        String imageFileName = "AVD-" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";

        File file = new File(new File(Environment.getExternalStorageDirectory(),"AllVideoDownloads")+"/Images");

        if (!file.exists()) {
            file.mkdirs();
        }

        return new File(file, imageFileName);
    }

    private void showNoPermissionDialog(String text) {
        // Cancels any pending file chooser with null first, so the page's input is released while
        // the dialog is open. The empty strings leave the dialog with only the settings button and
        // no flag.
        mFilePathCallback.onReceiveValue(null);
        new DialogUtils(this).showInfoDialog("Permission Required!", text, "Settings", "", "", new SPermissionsDialogCallback());
    }

    private void goToAppSettings() {
        // Opens the system detail screen for this package, where permissions can be granted.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    public void onDestroy() {
        // The WebView is destroyed before super, then the field is set to null so the null checks
        // in onPause and onResume skip it.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    public void onPause() {
        // Pauses the WebView's processing while the activity is in the background, and resumes it
        // in onResume.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    public void onBackPressed() {
        // Page history comes first. With no history, RESULT_OK goes back to the caller, which
        // started this screen with request 116, and the activity finishes; super.onBackPressed
        // also runs after finish.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            setResult(RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }
}
