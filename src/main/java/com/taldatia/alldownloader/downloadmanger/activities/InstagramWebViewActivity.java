/*
 * Hosts a WebView that loads the "uri" intent extra, detects .mp4 addresses among the page's
 * resources and saves the chosen one through the system DownloadManager. Video addresses arrive
 * two ways: PageClient.onLoadResource tests each resource with checkVideoUrl while no scroll is in
 * progress, and page script can call getVideoData through the "browser" bridge; both store
 * videoUrl and run getFileSize. The download card's background colour is the shared ready flag:
 * gray means nothing to offer, colorPrimaryDark means a video was found. Page file inputs go
 * through ChromeClient, camera or gallery intents and permission prompts before mFilePathCallback
 * is completed in onActivityResult.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.taldatia.alldownloader.downloadmanger.ObservableWebView;
import com.taldatia.alldownloader.downloadmanger.utils.BSUtils;
import com.taldatia.alldownloader.downloadmanger.utils.DialogUtils;
import com.taldatia.alldownloader.downloadmanger.utils.FileSizes;
import com.taldatia.alldownloader.downloadmanger.utils.ScriptUtil;
import com.taldatia.alldownloader.downloadmanger.utils.SharedPreferencesManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.mabrowsers.smbrowserma.R;

public class InstagramWebViewActivity extends AppCompatActivity {

    private static final String TAG = "InstagramWebViewAct";
    private static boolean IS_ALIVE = true;
    private FragmentActivity mContext;
    private CardView mCvDownload;
    /**
     * Content URI the camera writes its photo into; set by openCamera and handed back to the page
     * in onActivityResult for request 112.
     */
    private Uri mCapturedImageUri;
    /**
     * Pending file-input callback from the page, stored by onShowFileChooser and completed by
     * onActivityResult or showNoPermissionDialog with URIs or null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    private ObservableWebView webView;
    private ImageView mImgIcDownload;
    /**
     * Human-readable size of the current video, empty until getFileSize finishes; passed to the
     * download sheet.
     */
    private String mFileSize = "";
    private boolean mIsPageLoaded = false;

    /**
     * Last detected video address; the click handler offers it only while the card is
     * colorPrimaryDark.
     */
    String videoUrl = "";
    /**
     * False from a scroll event until 500 ms after it, so onLoadResource ignores media requested
     * while the user scrolls.
     */
    private boolean scrollDone = true;
    /**
     * Chooses the extension in downloadVideo: .mp4 when true, .jpg otherwise.
     */
    private boolean type = true;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_web_view);
        mContext = this;
        // Views must be bound before the WebView is configured below, since webView stays null
        // until initView runs.
        initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Asks for storage access up front because downloads are saved under the external storage
        // root.
        checkPermission();
        IS_ALIVE = true;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a tap, so video files can be requested on load and
            // reach onLoadResource.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposes this activity to page script as "browser"; only methods marked
        // @JavascriptInterface, here getVideoData, are callable from the page.
        webView.addJavascriptInterface(this, "browser");

        mCvDownload.setOnClickListener(v -> {
                    // The card colour doubles as the ready flag: only colorPrimaryDark together
                    // with a non-empty videoUrl opens the sheet; every other state resets the card
                    // to gray and shows the no-video dialog.
                    if (mCvDownload.getCardBackgroundColor().getDefaultColor() == (getResources().getColor(R.color.colorPrimaryDark))) {
                        if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                            showDownloadSheet(videoUrl);
                            return;
                        }
                    }
                    mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorGray));
                    showNoVideoDialog();
                }
        );

        // PageClient does the detection, ScrollListen pauses it during scrolling and ChromeClient
        // serves file inputs; all are attached before the first load below.
        final PageClient webViewClient = new PageClient();
        webView.setOnScrollChangedCallback(new ScrollListen());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ChromeClient());
        webView.loadUrl(getIntent().getStringExtra("uri"));

        // Third-party cookie acceptance is set per WebView from Lollipop on; older versions only
        // offer the global cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

    }

    /**
     * Called by page script on a WebView background thread, so the work moves to the UI thread
     * before touching views. Null values and strings containing "undefined" are ignored, leaving
     * the previous videoUrl in place.
     */
    @JavascriptInterface
    public void getVideoData(final String videoUrlMain) {
        runOnUiThread(() -> {
            try {
                if (videoUrlMain != null && !videoUrlMain.contains("undefined")) {
                    videoUrl = videoUrlMain;
                    getFileSize(videoUrl);
                }
            } catch (Exception e) {
                Toast.makeText(InstagramWebViewActivity.this, "Download Failed: " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    private void getFileSize(String url) {
        // Measures the file off the UI thread, then on the UI thread marks the card ready, stores
        // the readable size and bounces the download icon.
        new AsyncTask<Void, Void, Long>() {
            @Override
            public Long doInBackground(Void... voids) {
                try {
                    URL uri = new URL(url);
                    URLConnection urlConnection = uri.openConnection();
                    // getContentLength gives -1 when the server sends no length; that value is
                    // passed on unchanged.
                    return (long) urlConnection.getContentLength();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed connection reports size 0 instead of aborting, so the card still
                    // turns ready.
                    return 0L;
                }
            }

            @Override
            public void onPostExecute(Long fileSize) {
                super.onPostExecute(fileSize);
                // A video address containing "facebook" also records a logged-in flag in shared
                // preferences.
                if (url.contains("facebook")) {
                    SharedPreferencesManager.getInstance().setBoolean("is_facebook_logged_in", true);
                }
                mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                mFileSize = FileSizes.getHumanReadableSize(fileSize, InstagramWebViewActivity.this);
                Animation bounce = AnimationUtils.loadAnimation(InstagramWebViewActivity.this, R.anim.bounce);
                mImgIcDownload.setAnimation(bounce);
                mImgIcDownload.startAnimation(bounce);
                mImgIcDownload.startAnimation(bounce);


            }
        }.execute();

    }




    /**
     * Keeps every navigation inside this WebView by loading it here and returning true.
     */
    class PageClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page grays the card so a video found on the previous page is not offered.
            progressBar.setVisibility(View.VISIBLE);
            mIsPageLoaded = false;
            mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorGray));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.INVISIBLE);
            // webViewUri is replaced only when it already equals the trimmed current URL, ignoring
            // case.
            if (webViewUri.equalsIgnoreCase(webView.getUrl().trim())) {
                webViewUri = webView.getUrl();
            }
        }

        @Override
        public void onLoadResource(WebView view, String videoUrl) {
            progressBar.setProgress(webView.getProgress());
            if (scrollDone && checkVideoUrl(videoUrl)) {
                InstagramWebViewActivity.this.videoUrl = videoUrl;
                mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                getFileSize(InstagramWebViewActivity.this.videoUrl);
                view.loadUrl(ScriptUtil.INSTAGRAM_SCRIPT);
            }

        }
    }

    /**
     * Debounces detection: each scroll grays the card, clears scrollDone and posts a Done that
     * sets it back after 500 ms.
     */
    class ScrollListen implements ObservableWebView.OnScrollChangedCallback {

        @Override
        public void onScroll(int l, int t, int oldl, int oldt) {
            mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorGray));
            scrollDone = false;
            // t is the new vertical offset, so a larger t than oldt means the content moved up;
            // the branches only log.
            if (t > oldt) {
                System.out.println("Swipe UP");
            } else if (t < oldt) {
                System.out.println("Swipe Down");
            }
            Log.d(TAG, "We Scrolled etc...");
            // Each scroll event schedules its own reset; earlier ones are not cancelled.
            new Handler().postDelayed(new Done(), 500);
        }

        class Done implements Runnable {

            @Override
            public void run() {
                scrollDone = true;
            }
        }
    }

    private void checkUrlBelongsToOnLoadResource(WebView view, String url, boolean m) {
    }


    @SuppressLint("SetJavaScriptEnabled")
    class ChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            new DialogUtils(InstagramWebViewActivity.this).showInfoDialog("Take/Pick photo", "Please choose one to take picture", "Camera", "Gallery", "Flag_insta_camera", new DialogUtils.DialogCallBack() {
                @Override
                public void onPosButtonClicked(Bundle data) {
                    if (storageAllowed()) {
                        requesCameraPermission();
                    } else {
                        showNoPermissionDialog("Please allow storage and camera access in settings to use it.");
                    }
                }

                @Override
                public void onNegButtonClicked(Bundle data) {
                    // FileChooserParams.createIntent is available only from Lollipop on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = fileChooserParams.createIntent();
                        startActivityForResult(intent, 113);
                    }
                }
            });

            return true;
        }
    }

    /**
     * Below Marshmallow permissions come with the install, so the camera opens directly; otherwise
     * a previously denied camera permission sends the user to settings, and a first ask uses code
     * 114, answered in onRequestPermissionsResult.
     */
    private void requesCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCamera();
        } else {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showNoPermissionDialog("Please allow access to camera to use it. Go to settings and allow it.");
                } else {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.CAMERA},
                            114);
                }
            }
        }
    }

    private void showNoPermissionDialog(String message) {
        // Completes the pending file input with null before showing the dialog, so the page's
        // input is released; the Settings button opens this app's details screen through
        // PermissionsDialogListener.
        mFilePathCallback.onReceiveValue(null);
        new DialogUtils(this).showInfoDialog("Permission Required!", message, "Settings", "", "", new PermissionsDialogListener());
    }

    private void goToAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package-scheme URI with this app's name selects its details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * The FileProvider authority is the package name plus ".provider"; EXTRA_OUTPUT makes the
     * camera write the photo to that URI, and the result comes back as request 112. An IOException
     * is only logged, leaving the file input open.
     */
    private void openCamera() {
        try {
            File imageFile = createImageFile();

            mCapturedImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageUri);
            startActivityForResult(cameraIntent, 112);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a path only; the camera app writes the file. Names follow AVD-yyyyMMdd_HHmmss.jpeg
     * under AllVideoDownloads/Images on the external storage root, so two captures in the same
     * second get the same name.
     */
    private File createImageFile() throws IOException {
        // Generate a unique file name using the current timestamp
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "AVD-" + timeStamp + ".jpeg";

        // Directory for captured images
        String customDirectoryName = String.valueOf(new File(Environment.getExternalStorageDirectory(), "AllVideoDownloads"));
        String directoryPath = customDirectoryName + "/Images";

        // Create the directory if it doesn't exist
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            // mkdirs also creates AllVideoDownloads when it is absent.
            directory.mkdirs();
        }

        // Create the file in the custom directory
        File imageFile = new File(directory, imageFileName);

        return imageFile;
    }

    /**
     * OK button of the storage rationale dialog; asks again for storage with code 124.
     */
    class PermClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ActivityCompat.requestPermissions(InstagramWebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 114: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    showNoPermissionDialog("Please allow access to camera to use it. Go to settings and allow it.");
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 112) {
                if (mCapturedImageUri != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{mCapturedImageUri});
                }
            } else {
                if (data.getData() != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{data.getData()});
                }
            }
        } else {
            mFilePathCallback.onReceiveValue(null);
        }

    }


    /**
     * Hides the floating card while the bottom sheet is open and shows it again when the sheet
     * closes or download is chosen, even if downloadVideo throws.
     */
    private void showDownloadSheet(String videoUrl) {
        mCvDownload.setVisibility(View.GONE);
        new BSUtils(this).showSimpleSheet("Insta_Video", mFileSize, new BSUtils.BSCallBack() {
            @Override
            public void onDownloadClicked(String s) {
                try {
                    mCvDownload.setVisibility(View.VISIBLE);
                    downloadVideo(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCvDownload.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBsHidden() {
                mCvDownload.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Saves to AllVideoDownloads on the external storage root as Insta-yyyy-MM-dd-HH-mm-ss plus
     * .mp4, or .jpg when type is false; DownloadManager shows a notification while running and
     * after completion.
     */
    private void downloadVideo(String videoUrl) {


        // Creating a timestamp for unique file naming
        String videoName="";
        String fileName ="";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
       if (type == true) {

             videoName = "Insta-" + sdf.format(new Date()) + ".mp4";
            fileName = videoName;
        }
       else{
           videoName = "Insta-" + sdf.format(new Date()) + ".jpg";
           fileName = videoName;
       }


        String customDirectoryName = "AllVideoDownloads";
        String directoryPath = Environment.getExternalStorageDirectory() + File.separator + customDirectoryName + File.separator;
        File dir = new File(directoryPath);
        if (!dir.exists()) {
            // mkdir creates only this last directory level.
            dir.mkdir();
        }

        String uri ="file://" + directoryPath + "/" + fileName;

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
        request.setDestinationUri(Uri.parse(uri));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

// Get a reference to the DownloadManager service
        try {
            // A SecurityException from the service or enqueue is only logged, and the "Download
            // Started..." toast is skipped.
            DownloadManager manager = (DownloadManager) Objects.requireNonNull(getSystemService(Context.DOWNLOAD_SERVICE));
// Enqueue the download request
            manager.enqueue(request);
            Toast.makeText(this, "Download Started...", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Log.e(TAG, "downloadVideo: ", e);
        }

    }

    private boolean checkVideoUrl(String url) {
        return url != null &&
                (url.startsWith("https://instagram.flhe7-1.fna.fbcdn.net/vp/") ||
                        url.startsWith("https://instagram.flhe3-1.fna.fbcdn.net/vp/") ||
                        url.contains("fna.fbcdn.net/vp/") ||
                        url.contains("https://instagram.flhe")) &&
                                url.contains(".mp4");
    }


    private void showNoVideoDialog() {
        new DialogUtils(this).showNoVideoFound(new NoVideoDialogListener());
    }

    /**
     * Settings button leads to this app's details screen; the other button does nothing.
     */
    class PermissionsDialogListener implements DialogUtils.DialogCallBack {
        @Override
        public void onPosButtonClicked(Bundle data) {
            goToAppSettings();
        }

        @Override
        public void onNegButtonClicked(Bundle data) {

        }
    }

    /**
     * Both buttons of the no-video dialog only close it.
     */
    class NoVideoDialogListener implements DialogUtils.DialogCallBack {
        @Override
        public void onPosButtonClicked(Bundle data) {
        }

        @Override
        public void onNegButtonClicked(Bundle data) {

        }
    }


    /**
     * Storage write access comes with the install before Marshmallow, so it counts as allowed
     * there.
     */
    private boolean storageAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }



    /**
     * Binds the views the other methods use and tints the progress drawable black; must run before
     * any of them.
     */
    private void initView() {
        mImgIcDownload = findViewById(R.id.imgIcDownloadInsta);
        progressBar = findViewById(R.id.progressBar);
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
        webView = findViewById(R.id.web_view);
        mCvDownload = findViewById(R.id.cvDownloadInsta);
        tvProgress = findViewById(R.id.tvProgress);
    }


    ProgressBar progressBar;
    TextView tvProgress;



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                mIsPageLoaded = false;
                mCvDownload.setCardBackgroundColor(getResources().getColor(R.color.colorGray));
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts empty and changes only in onPageFinished.
     */
    private String webViewUri = "";


    /**
     * Runs from onCreate: on Marshmallow and later a missing storage grant leads either to a
     * rationale dialog whose OK asks with code 124, or to a direct request with the same code.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Write external storage permission is required.");
                    builder.setTitle("Please grant permission");
                    builder.setPositiveButton("OK", new PermClick());
                    builder.setNeutralButton("Cancel", null);
                    builder.create().show();
                    return;
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before teardown; onPause and onResume below forward the lifecycle
        // so page processing pauses and resumes with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }
}
