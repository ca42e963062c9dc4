/*
 * Exercises the home screen, the channel tabs, the saved-video lists and the full-screen player
 * against one DailymotionServer started for the whole class. Before each test the API and site
 * Constants point at that server and storage permission is granted. The trending list, the
 * channels and the per-channel video map kept in the AVD singleton are also reset, so no test sees
 * lists another one loaded. Lists load off the main thread, so row() polls with waitFor until the
 * adapter has enough items. It then measures and lays out the RecyclerView by hand so the row's
 * view holder exists.
 */
package com.taldatia.alldownloader.downloadmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.taldatia.alldownloader.downloadmanger.activities.FullScreenVideoActivity;
import com.taldatia.alldownloader.downloadmanger.activities.MainActivity;
import com.taldatia.alldownloader.downloadmanger.activities.MyVideos;
import com.taldatia.alldownloader.downloadmanger.Fragments.VideosFragment;
import com.taldatia.alldownloader.downloadmanger.activities.VideosActivity;
import com.taldatia.alldownloader.downloadmanger.app.AVD;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmVideo;
import com.taldatia.alldownloader.downloadmanger.utils.SharedPreferencesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mabrowsers.smbrowserma.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.DailymotionServer;

/** Home's trending list, the channel tabs and the saved lists, against the stand-in Dailymotion server. */
@RunWith(RobolectricTestRunner.class)
public class DailymotionListsTest {

    private static DailymotionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DailymotionServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // The download test compares the enqueued destination's folder with this path.
        Constants.SAVED_MEDIA_PATH = Environment.getExternalStorageDirectory() + File.separator + "AllVideoDownloads";
        Constants.DAILYMOTION_API_URL = server.apiUrl();
        Constants.DAILYMOTION_URL = server.siteUrl();
        // The AVD singleton outlives each test, so its cached lists are cleared here.
        AVD.getINSTANCE().setTrendingList(null);
        AVD.getINSTANCE().setDmChannels(null);
        AVD.getINSTANCE().getChannelVideosMap().clear();
        SharedPreferencesManager.getInstance().setBoolean("show_welcome_dialog", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls 20 ms apart (about 10 s), idling the main looper each time so results
        // posted from worker threads get delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The row shown at the adapter position, once the list has loaded. */
    private static View row(Activity activity, int listId, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A tall exact height lets several rows lay out at once, and
        // findViewHolderForAdapterPosition finds holders only for rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvVideoTitleItemVideo)).getText().toString();
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeListsTrendingVideosUnderTheTopButtonsWithSavedFlags() throws Exception {
        // A saved record marked watch-later only, carrying the id of the second trending video, so
        // the flags on that row can be checked.
        DmVideo saved = new DmVideo();
        saved.id = "x8m1a";
        saved.watchLater = true;
        // The DAO call runs on its own thread and is joined, so the record exists before the home
        // screen loads.
        Thread insert = new Thread(() -> ((VideoApplication) RuntimeEnvironment.getApplication())
                .getAppComponent().getDmVideoDao().insertDmVideo(saved));
        insert.start();
        insert.join();

        MainActivity activity = home();
        View top = row(activity, R.id.recyclerView, 0);
        // Position 0 is the header with the social buttons, so trending videos start at position
        // 1.
        assertTrue(top.findViewById(R.id.fb_layout) != null && top.findViewById(R.id.instagram_layout) != null);
        assertEquals("Street Drummers Live", title(row(activity, R.id.recyclerView, 1)));
        View second = row(activity, R.id.recyclerView, 2);
        assertEquals("Evening Piano Session", title(second));
        // The watch-later icon is selected and the favourite icon is not, matching the saved
        // record's flags.
        assertTrue(second.findViewById(R.id.imgIcWatch).isSelected());
        assertFalse(second.findViewById(R.id.imgIcFav).isSelected());
    }

    @Test
    public void downloadOffersTheQualitiesAndEnqueuesTheChosenOne() throws Exception {
        MainActivity activity = home();
        // Row 1 shows video x8m2b, whose qualities come from the server.
        row(activity, R.id.recyclerView, 1).findViewById(R.id.imgIcDownloadItemVideo).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.bsItems);
        // Two quality rows are expected for that video.
        assertEquals(2, items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals("480p")) items.getChildAt(i).performClick();
        }

        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Choosing 480p must enqueue exactly one request, for the server's x8m2b-480.mp4 file.
        assertEquals(1, manager.getRequestCount());
        DownloadManager.Request request = manager.getRequest(0);
        assertEquals(server.url() + "media/x8m2b-480.mp4", shadowOf(request).getUri().toString());
        // getParent drops the file name, so only the folder is compared with SAVED_MEDIA_PATH.
        assertEquals(Constants.SAVED_MEDIA_PATH, new File(shadowOf(request).getDestination().getPath()).getParent());
    }

    @Test
    public void shareSendsTheLinkOfTheVideoShown() throws Exception {
        MainActivity activity = home();
        row(activity, R.id.recyclerView, 2).findViewById(R.id.imgIcShareItemVideo).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The space after the id makes the check fail if other characters follow the id directly.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.dailymotion.com/video/x8m1a "));
        assertEquals("Evening Piano Session", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void favouriteIsSavedAndListedInMyVideos() throws Exception {
        View first = row(home(), R.id.recyclerView, 1);
        first.findViewById(R.id.imgIcFav).performClick();
        // Saving the favourite is asynchronous, so the test waits until the icon becomes selected.
        waitFor(() -> first.findViewById(R.id.imgIcFav).isSelected());

        MyVideos myVideos = Robolectric.buildActivity(MyVideos.class,
                new Intent(RuntimeEnvironment.getApplication(), MyVideos.class).putExtra(MyVideos.MY_VIDEO_TYPE, "Favourite")).setup().get();
        View saved = row(myVideos, R.id.myvideorecyclerView, 0);
        assertEquals("Street Drummers Live", title(saved));
        // Only the one favourite just saved is listed.
        assertEquals(1, ((RecyclerView) myVideos.findViewById(R.id.myvideorecyclerView)).getAdapter().getItemCount());
        saved.findViewById(R.id.imgIcShareItemVideo).performClick();
        assertTrue(shadowOf(myVideos).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("/video/x8m2b "));
    }

    @Test
    public void myVideosWithNoneSavedShowsItsEmptyText() throws Exception {
        MyVideos myVideos = Robolectric.buildActivity(MyVideos.class,
                new Intent(RuntimeEnvironment.getApplication(), MyVideos.class).putExtra(MyVideos.MY_VIDEO_TYPE, "Watch Later")).setup().get();
        // The progress bar turning INVISIBLE marks the end of loading, after which the empty text
        // must be visible.
        waitFor(() -> myVideos.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, myVideos.findViewById(R.id.novideosStatus).getVisibility());
    }

    @Test
    public void videosPlayInlineAndFullScreenUntilTheToggle() throws Exception {
        MainActivity activity = home();
        View first = row(activity, R.id.recyclerView, 1);
        first.findViewById(R.id.imgIcPlayItemVideo).performClick();
        // Tapping play is expected to show the row's inline player and load the server's embed
        // page for x8m2b.
        PlayerWebView player = first.findViewById(R.id.playerViewItemVideo);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(shadowOf(player).getLastLoadedUrl().startsWith(server.siteUrl() + "embed/video/x8m2b"));

        // onEvent is called directly with the event name the player would report.
        player.onEvent("fullscreen_toggle_requested");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());

        // The intent the main screen started is reused here to build the full-screen activity,
        // which must load the same video.
        FullScreenVideoActivity fullScreen = Robolectric.buildActivity(FullScreenVideoActivity.class, started).setup().get();
        PlayerWebView fullPlayer = fullScreen.findViewById(R.id.playerViewFullScreen);
        assertTrue(shadowOf(fullPlayer).getLastLoadedUrl().startsWith(server.siteUrl() + "embed/video/x8m2b"));
        fullPlayer.onEvent("fullscreen_toggle_requested");
        shadowOf(Looper.getMainLooper()).idle();
        // A second toggle event is expected to finish the full-screen activity.
        assertTrue(fullScreen.isFinishing());
    }

    @Test
    public void homeWithoutConnectionSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = home();
        assertEquals("Internet Not Connected", ((TextView) activity.findViewById(R.id.please)).getText().toString());
    }

    @Test
    public void videosActivityLoadsChannelTabsAndEachChannelsVideos() throws Exception {
        // An empty trending list is set before launch, and the last assert checks the same object
        // is still there, so loading the channels must not replace it.
        ArrayList<DmVideo> trending = new ArrayList<>();
        AVD.getINSTANCE().setTrendingList(trending);
        VideosActivity activity = Robolectric.buildActivity(VideosActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayoutVideosActivity);
        // Five channel tabs are expected, each with a custom view holding its name.
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("Music", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabName)).getText().toString());
        assertEquals("News", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabName)).getText().toString());

        // The channel's videos are expected under the lower-case key "music".
        waitFor(() -> AVD.getINSTANCE().getChannelVideosMap().containsKey("music"));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment music = null;
        // The first VideosFragment found is taken as the Music tab's.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (music == null && f instanceof VideosFragment) music = f;
        }
        RecyclerView list = music.getView().findViewById(R.id.recyclerVideoFragment);
        // Three videos are expected in the Music channel's list.
        assertEquals(3, list.getAdapter().getItemCount());
        assertSame("home's trending list is not a channel's", trending, AVD.getINSTANCE().getTrendingList());
    }
}
