/*
 * Drives BrowserActivity under Robolectric: each test builds the activity with a url_to_load
 * extra, then acts on its views, WebView clients or dialogs. It checks the address the WebView
 * shadow last loaded, which dialog or activity came up, or the request that reached the shadow
 * DownloadManager. Tests that need network replies start a DailymotionServer or VimeoServer and
 * point the matching Constants field at it. They restore that field and stop the server in a
 * finally block, because the static field outlives the test. The helpers idle, waitFor, click,
 * lastDownload, tapSheetItem, chooserWithoutAFile and Params are package-visible statics, so other
 * tests in this package can call them.
 */
package com.taldatia.alldownloader.downloadmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatia.alldownloader.downloadmanger.activities.BrowserActivity;
import com.taldatia.alldownloader.downloadmanger.activities.TutorialActivity;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.model.TutorialModel;
import com.taldatia.alldownloader.downloadmanger.utils.FileSizes;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mabrowsers.smbrowserma.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.DailymotionServer;
import standin.VimeoServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Both permissions are granted before each test, so any check the activity makes for them
     * succeeds unless a test denies one, as chooserWithoutAFile does for the camera.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Runs the tasks already due on the paused main looper, including work that views and
     * background threads posted; tasks delayed into the future stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the looper after each sleep so
     * results posted from worker threads reach the UI; the final assert fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * performClick runs the click listener synchronously, and the idle that follows flushes
     * anything the listener posted.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The url of the last download enqueued in the system DownloadManager. */
    static String lastDownload() {
        // getRequestCount() - 1 is the newest request, so call this only after at least one
        // download has been enqueued.
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(manager.getRequest(manager.getRequestCount() - 1)).getUri().toString();
    }

    /** Taps the item of the latest bottom sheet list that reads text. */
    static void tapSheetItem(String text) {
        // Expects the latest dialog to hold a bsItems layout whose children are all TextViews.
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.bsItems);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every child whose text matches is clicked, not just the first, and the comparison is
            // exact, so "720p" does not match "720p60".
            if (((TextView) items.getChildAt(i)).getText().toString().equals(text)) items.getChildAt(i).performClick();
        }
        idle();
    }

    private static BrowserActivity open(String url) {
        // Tests that need no particular page pass an empty string as the address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url_to_load", url);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views and WebView clients exist when it returns.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.webViewBrowser);
    }

    private static String loaded(Activity activity) {
        // The shadow records the last address passed to loadUrl, and that is what these tests
        // compare.
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    @Test
    public void addressBarLoadsAddressDomainOrSearch() {
        BrowserActivity activity = open("");
        EditText search = activity.findViewById(R.id.etSearchBrowser);
        String[][] cases = {{"https://example.org/a", "https://example.org/a"}, {"example.org", "http://example.org"},
                {"cute cats", "https://www.google.com/search?q=cute%20cats"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            // Only an Enter key-down is sent, and the assert expects it alone to start the load.
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertEquals(c[1], loaded(activity));
        }
    }

    @Test
    public void followedLinkIsLoadedByTheAppAlone() {
        BrowserActivity activity = open("");
        WebView web = web(activity);
        // A true result from shouldOverrideUrlLoading means the WebView does not load the link
        // itself, and the test then expects the activity to have passed it to loadUrl.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/next"));
        assertEquals("https://example.org/next", loaded(activity));
    }

    @Test
    public void visitedPagesComeBackAsSuggestions() {
        BrowserActivity activity = open("");
        WebView web = web(activity);
        // Calling onPageFinished directly records both pages as visited without any network load.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example.org/today");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example.com/");
        EditText search = activity.findViewById(R.id.etSearchBrowser);
        search.performClick();
        // Upper-case NEWS is expected to match the news.example.org page and not shop.example.com.
        search.setText("NEWS");
        // idleFor moves the paused clock 300 ms ahead, so delayed work queued by the text change
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = activity.findViewById(R.id.recyclerSuggestionListBrowser);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so the test
        // gives it a 1080 by 1920 size before reading child 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // The arrow icon is expected to copy the suggestion into the address bar, and tapping the
        // row itself to load it.
        list.getChildAt(0).findViewById(R.id.imgIcMoveUpSuggestion).performClick();
        assertEquals("https://news.example.org/today", search.getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("https://news.example.org/today", loaded(activity));
    }

    @Test
    public void refreshReloadsAndClearEmptiesTheAddressBar() {
        BrowserActivity activity = open("https://example.org/");
        // getReloadInvocations counts the reload() calls the WebView received.
        click(activity, R.id.imgIcRefreshBrowser);
        assertEquals(1, shadowOf(web(activity)).getReloadInvocations());
        EditText search = activity.findViewById(R.id.etSearchBrowser);
        search.setText("https://example.org/");
        click(activity, R.id.imgIcCancelBrowser);
        assertEquals("", search.getText().toString());
    }

    @Test
    public void dailymotionPageOffersItsQualitiesAndDownloadsTheChosenOne() throws Exception {
        DailymotionServer server = DailymotionServer.start();
        // The site address is saved first, pointed at the local server and put back in finally.
        String site = Constants.DAILYMOTION_URL;
        Constants.DAILYMOTION_URL = server.siteUrl();
        try {
            BrowserActivity activity = open("https://www.dailymotion.com/video/x8m1a");
            click(activity, R.id.cvDownloadBrowser);
            // The sheet appears only after a background fetch, so the test waits for a dialog that
            // holds the bsItems list, not for just any dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bsItems) != null);
            // Three quality rows are expected for video x8m1a.
            assertEquals(3, ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.bsItems)).getChildCount());
            tapSheetItem("720p");
            // Choosing 720p should enqueue the server's media file for x8m1a at that quality.
            assertEquals(server.url() + "media/x8m1a-720.mp4", lastDownload());
        } finally {
            Constants.DAILYMOTION_URL = site;
            server.stop();
        }
    }

    @Test
    public void vimeoPageOffersItsQualitiesThroughThePresenter() throws Exception {
        VimeoServer server = VimeoServer.start();
        String player = Constants.VIMEO_PLAYER_URL;
        // Only the player address goes to the server; the page address stays on vimeo.com, so the
        // id 76979871 has to come from the page address.
        Constants.VIMEO_PLAYER_URL = server.url() + "video/";
        try {
            BrowserActivity activity = open("https://vimeo.com/76979871");
            click(activity, R.id.cvDownloadBrowser);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bsItems) != null);
            tapSheetItem("720p");
            assertEquals(server.url() + "media/76979871-720p.mp4", lastDownload());
        } finally {
            Constants.VIMEO_PLAYER_URL = player;
            server.stop();
        }
    }

    @Test
    public void socialPageVideoIsSizedOfferedAndDownloaded() throws Exception {
        VimeoServer server = VimeoServer.start();
        // All three pages use the same media file, whose size the test expects to come back as
        // 6144 bytes.
        String video = server.url() + "media/76979871-720p.mp4";
        try {
            for (String page : new String[]{"https://m.facebook.com/watch", "https://twitter.com/a/status/1", "https://www.instagram.com/p/b"}) {
                BrowserActivity activity = open(page);
                ((BrowserActivity) shadowOf(web(activity)).getJavascriptInterface("browser")).getVideoData(video);
                CardView download = activity.findViewById(R.id.cvDownloadBrowser);
                // The test waits for the download card to turn colorAccent, and only then opens
                // the sheet.
                int ready = activity.getResources().getColor(R.color.colorAccent);
                waitFor(() -> download.getCardBackgroundColor().getDefaultColor() == ready);
                click(activity, R.id.cvDownloadBrowser);
                Dialog sheet = ShadowDialog.getLatestDialog();
                // The expected size is formatted with the same FileSizes helper, so the check
                // holds in any locale.
                assertEquals(FileSizes.getHumanReadableSize(6144, activity), ((TextView) sheet.findViewById(R.id.bsSize)).getText().toString());
                sheet.findViewById(R.id.bsDownload).performClick();
                // lastDownload reads the newest request, so each page's round is checked against
                // its own enqueue.
                assertEquals(video, lastDownload());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void youtuBeAddressShowsTheYoutubeDialog() {
        BrowserActivity activity = open("https://youtu.be/abc");
        click(activity, R.id.cvDownloadBrowser);
        // Only the presence of the YouTube dialog's OK button is checked, which tells this dialog
        // apart from the others.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkDialogYoutube));
    }

    @Test
    public void pageWithoutVideoSaysSo() {
        // Dailymotion and Vimeo addresses with no video id are expected to give the no-video
        // dialog, and any other site the help dialog.
        String[][] cases = {{"https://www.dailymotion.com/", "No video found"}, {"https://vimeo.com/watch", "No video found"},
                {"https://example.org/", "How to download"}};
        for (String[] c : cases) {
            click(open(c[0]), R.id.cvDownloadBrowser);
            // getLatestAlertDialog returns the newest alert, the one shown by this round's click.
            assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }

    @Test
    public void helpOpensTheSitesTutorial() {
        BrowserActivity activity = open("https://www.instagram.com/");
        click(activity, R.id.help);
        // Help is expected to start TutorialActivity with a TutorialModel holding the site's root
        // address without a trailing slash, and to finish the browser.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.instagram.com", ((TutorialModel) started.getParcelableExtra("model")).getActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserOffersCameraOrGalleryAndHandsThePictureToThePage() {
        BrowserActivity activity = open("https://m.facebook.com/");
        // A one-element array lets the lambda keep the Uri[] it receives, because captured locals
        // must be effectively final.
        Uri[][] chosen = new Uri[1][];
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The negative button stands for the gallery and the positive one for the camera, as the
        // action assert below shows.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            shadowOf(web(activity)).getWebChromeClient().onShowFileChooser(web(activity), value -> chosen[0] = value, new Params(picker));
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            // For the gallery the test supplies a content Uri of its own; for the camera the
            // expected answer is the address the activity put in EXTRA_OUTPUT.
            Uri picture = button == AlertDialog.BUTTON_NEGATIVE ? Uri.parse("content://media/external/images/7") : asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? Intent.ACTION_GET_CONTENT : MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // The camera result comes back RESULT_OK with null data, so the page's answer must
            // come from the EXTRA_OUTPUT address the activity chose.
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, button == AlertDialog.BUTTON_NEGATIVE ? new Intent().setData(picture) : null);
            assertEquals(picture, chosen[0][0]);
        }
    }

    @Test
    public void deniedCameraOrCancelledPickerAnswersThePageWithNoFile() {
        BrowserActivity activity = open("https://m.facebook.com/");
        chooserWithoutAFile(activity, web(activity));
    }

    /** Denies the camera, then cancels the picker: the page hears "no file" each time, and the camera is asked once. */
    static void chooserWithoutAFile(Activity activity, WebView web) {
        // Denying the camera here undoes the @Before grant, so the activity's check fails and it
        // must ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The sentinel "none" tells a page that was never answered apart from one answered with
        // null.
        Object[] answer = {"none"};
        Params params = new Params(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> answer[0] = value, params);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame shows that the denial did not lead to a second permission request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        // A null value is the page being told that no file was chosen.
        assertNull(answer[0]);

        answer[0] = "none";
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> answer[0] = value, params);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The picker started for a result is cancelled with no data, which must also answer the
        // page with null.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
    }

    @Test
    public void backLeavesWithResultOk() {
        BrowserActivity activity = open("");
        // Back is pressed at most three times, stopping as soon as the activity is finishing.
        for (int i = 0; i < 3 && !activity.isFinishing(); i++) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** What the page's file input asks for: a picker of images. */
    static class Params extends WebChromeClient.FileChooserParams {
        /**
         * The intent createIntent returns; the tests pass an image picker, which is what the
         * gallery button is expected to start.
         */
        private final Intent intent;

        Params(Intent intent) {
            this.intent = intent;
        }

        /**
         * MODE_OPEN asks for a single existing file.
         */
        public int getMode() {
            return MODE_OPEN;
        }

        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        public boolean isCaptureEnabled() {
            return false;
        }

        public CharSequence getTitle() {
            return null;
        }

        public String getFilenameHint() {
            return null;
        }

        public Intent createIntent() {
            return intent;
        }
    }
}
