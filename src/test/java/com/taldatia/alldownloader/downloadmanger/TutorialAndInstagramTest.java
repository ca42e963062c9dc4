/*
 * Robolectric tests for the tutorial screen, the home screen's three top buttons and the Instagram
 * web view. Each test builds an activity with the extras it reads: "model" for the tutorial and
 * "uri" for Instagram. It then reads what the activity started next from its shadow. Tests that
 * need network answers start a local server and, where needed, point a static Constants field at
 * it; both are undone in a finally block. The web-view and download helpers come from
 * BrowserActivityTest.
 */
package com.taldatia.alldownloader.downloadmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldatia.alldownloader.downloadmanger.activities.BrowserActivity;
import com.taldatia.alldownloader.downloadmanger.activities.InstagramWebViewActivity;
import com.taldatia.alldownloader.downloadmanger.activities.MainActivity;
import com.taldatia.alldownloader.downloadmanger.activities.TutorialActivity;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.model.TutorialModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mabrowsers.smbrowserma.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DailymotionServer;
import standin.VimeoServer;

@RunWith(RobolectricTestRunner.class)
public class TutorialAndInstagramTest {

    @Before
    public void grant() {
        // Granted before every test, so any code that checks write-storage permission goes on as
        // if the user had allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static TutorialActivity tutorial() {
        // The test later expects "See your videos" as the second step's details text and the last
        // argument as the browser's url_to_load.
        TutorialModel model = new TutorialModel(R.drawable.twitter_tutorial1, R.drawable.twitter_tutorial2, "Sign in", "See your videos", "Twitter Sign In", "https://www.twitter.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class).putExtra("model", model);
        return Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
    }

    private static InstagramWebViewActivity instagram() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstagramWebViewActivity.class).putExtra("uri", "https://www.instagram.com/p/b");
        return Robolectric.buildActivity(InstagramWebViewActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity takes the next intent off the shadow's queue. If nothing was started
     * it returns null, and the next line then fails with a NullPointerException rather than an
     * assertion message.
     */
    private static void assertOpensBrowser(android.app.Activity activity, String url) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url_to_load"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tutorialNextShowsTheSecondStepThenSkipOrSignInOpenTheBrowser() {
        TutorialActivity activity = tutorial();
        // The first click on next moves to the second step instead of leaving, which is why
        // details then holds the model's second text.
        activity.findViewById(R.id.next).performClick();
        assertEquals("See your videos", ((TextView) activity.findViewById(R.id.details)).getText().toString());
        activity.findViewById(R.id.next).performClick();
        assertOpensBrowser(activity, "https://www.twitter.com");
        // A fresh activity is built because the first one has finished; skip on the first step
        // goes straight to the browser.
        activity = tutorial();
        activity.findViewById(R.id.skip).performClick();
        assertOpensBrowser(activity, "https://www.twitter.com");
    }

    @Test
    public void homeTopButtonsOpenTheTutorialFirstThenTheBrowser() throws Exception {
        DailymotionServer server = DailymotionServer.start();
        String api = Constants.DAILYMOTION_API_URL;
        // The field is static, so it is restored in finally; otherwise later tests would also call
        // this server.
        Constants.DAILYMOTION_API_URL = server.apiUrl();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The adapter is set only once the catalogue answer has come back, so the test waits
            // for it.
            BrowserActivityTest.waitFor(() -> list.getAdapter() != null);
            // A measure and layout pass at 1080x1920 makes RecyclerView create and bind its item
            // views, so that findViewById can reach the buttons below.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // For each button, the first click opens TutorialActivity and the second opens
            // BrowserActivity, so the app must record that the tutorial was seen.
            for (int id : new int[]{R.id.fb_layout, R.id.twitter_layout, R.id.instagram_layout}) {
                activity.findViewById(id).performClick();
                assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                activity.findViewById(id).performClick();
                assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            Constants.DAILYMOTION_API_URL = api;
            server.stop();
        }
    }

    @Test
    public void instagramChooserDeniedOrCancelledAnswersThePageWithNoFile() {
        InstagramWebViewActivity activity = instagram();
        BrowserActivityTest.chooserWithoutAFile(activity, activity.findViewById(R.id.web_view));
    }

    @Test
    public void instagramPageOffersAFoundMp4AndDownloadsIt() throws Exception {
        VimeoServer server = VimeoServer.start();
        try {
            InstagramWebViewActivity activity = instagram();
            WebView web = activity.findViewById(R.id.web_view);
            // The URL has .mp4 in its path and fbcdn.net in its query, yet it points at the local
            // server.
            String video = server.url() + "media/76979871-360p.mp4?cdn=fna.fbcdn.net/vp/";
            // Robolectric's WebView loads nothing, so onLoadResource is called directly, as a page
            // fetching that resource would trigger it.
            shadowOf(web).getWebViewClient().onLoadResource(web, video);
            BrowserActivityTest.idle();
            activity.findViewById(R.id.cvDownloadInsta).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bsDownload).performClick();
            assertEquals(video, BrowserActivityTest.lastDownload());
            assertEquals(1, ShadowToast.shownToastCount());

            // The activity's base context is given a DownloadManager whose enqueue throws, so the
            // second attempt is refused.
            ShadowContextImpl context = Shadow.extract(activity.getBaseContext());
            context.setSystemService(Context.DOWNLOAD_SERVICE, new DownloadManager(activity) {
                @Override
                public long enqueue(Request request) {
                    throw new SecurityException("destination not writable");
                }
            });
            activity.findViewById(R.id.cvDownloadInsta).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bsDownload).performClick();
            // shownToastCount counts every toast since the test began, so staying at 1 means the
            // refused enqueue added no toast.
            assertEquals("a refused download is not told as started", 1, ShadowToast.shownToastCount());
        } finally {
            server.stop();
        }
    }
}
