/*
 * Drives the download-by-link tab of MainActivity under Robolectric: a test types a link, taps
 * download, waits for the qualities bottom sheet, taps a quality, then checks the DownloadManager
 * request and the row written to the downloads database. The two servers start once for the class.
 * Before every test, setUp points the Constants endpoints at them, so the tab's lookups reach them
 * and not the real sites. The helpers form a chain: download opens the tab through openTab, choose
 * polls until the sheet appears, and enqueued and records read back what the quality tap produced.
 * A last test pages through the help dialog instead.
 */
package com.taldatia.alldownloader.downloadmanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taldatia.alldownloader.downloadmanger.activities.MainActivity;
import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.entity.DaoMaster;

import java.io.File;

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
import org.robolectric.shadows.ShadowToast;

import standin.DailymotionServer;
import standin.VimeoServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadUrlTest {

    /**
     * Shared by all tests of the class: started in startServers and stopped in stopServers, so
     * each test talks to the same two instances.
     */
    private static DailymotionServer dailymotion;
    private static VimeoServer vimeo;

    @BeforeClass
    public static void startServers() throws Exception {
        dailymotion = DailymotionServer.start();
        vimeo = VimeoServer.start();
    }

    @AfterClass
    public static void stopServers() {
        dailymotion.stop();
        vimeo.stop();
    }

    @Before
    public void setUp() {
        // Constants are static and writable, so every test sets them again. The downloads folder
        // sits under the emulated external storage, and request destinations are compared against
        // it.
        Constants.SAVED_MEDIA_PATH = Environment.getExternalStorageDirectory() + File.separator + "AllVideoDownloads";
        Constants.DAILYMOTION_API_URL = dailymotion.apiUrl();
        Constants.DAILYMOTION_URL = dailymotion.siteUrl();
        // The Dailymotion endpoints take the server's own apiUrl and siteUrl. The Vimeo player URL
        // is built from the base url with video/ appended.
        Constants.VIMEO_PLAYER_URL = vimeo.url() + "video/";
        // Granted before any activity starts, so the download flow does not stop at a storage
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so fragment swaps and click handlers
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity openTab() {
        // setup() takes the activity through create, start and resume. Selecting action_item2 then
        // swaps in the link tab, and idle lets that transaction run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item2);
        idle();
        return activity;
    }

    private static void download(String link) {
        MainActivity activity = openTab();
        ((EditText) activity.findViewById(R.id.etLinkDownloadUrl)).setText(link);
        activity.findViewById(R.id.btnDownloadUrl).performClick();
    }

    /** Waits for the qualities sheet and taps the item with the given text. */
    private static void choose(String quality) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, because the sheet appears only after
        // the lookup answers. Idling after each sleep lets that result reach the main thread. If
        // the sheet never appears, the lookup on the next line does not find the items and the
        // test fails there.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog); i++) {
            Thread.sleep(50);
            idle();
        }
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.bsItems);
        // Every child whose text equals quality is clicked. With no match nothing is clicked, and
        // enqueued then fails its count check.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(quality)) items.getChildAt(i).performClick();
        }
    }

    private static DownloadManager.Request enqueued() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request must exist, so a missing enqueue or a duplicate fails here instead
        // of passing silently on request 0.
        assertEquals(1, manager.getRequestCount());
        return manager.getRequest(0);
    }

    @Test
    public void dailymotionLinkDownloadsTheChosenQualityAndRecordsIt() throws Exception {
        // The id x8m1a from the link reappears in the media URL asserted below, joined with the
        // chosen 720 quality.
        download("https://www.dailymotion.com/video/x8m1a");
        choose("720p");
        // The sheet is still the latest dialog after the tap, so its title can be read from it.
        assertEquals("Evening Piano Session",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bsTitle)).getText().toString());

        DownloadManager.Request request = enqueued();
        assertEquals(dailymotion.url() + "media/x8m1a-720.mp4", shadowOf(request).getUri().toString());
        // Only the parent folder is compared here. The Vimeo test below pins the full file name as
        // well.
        assertEquals(Constants.SAVED_MEDIA_PATH, new File(shadowOf(request).getDestination().getPath()).getParent());
        // try-with-resources closes the cursor. Columns are read by position, in the order given
        // by the select list in records.
        try (Cursor record = records()) {
            assertEquals(1, record.getCount());
            record.moveToFirst();
            assertEquals(dailymotion.url() + "media/x8m1a-720.mp4", record.getString(0));
            assertEquals(shadowOf(request).getDestination().getPath(), record.getString(2));
        }
    }

    private static Cursor records() {
        // Opens the database named downtube_video through the DAO helper and selects four columns
        // in a fixed order, which the tests index by position: 0 URL, 1 FILE_NAME, 2 FILE_PATH, 3
        // THUMBNAIL.
        return new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "downtube_video", null)
                .getReadableDatabase().rawQuery("SELECT URL, FILE_NAME, FILE_PATH, THUMBNAIL FROM DOWNLOAD_MISSION_ITEM", null);
    }

    @Test
    public void vimeoLinkDownloadsTheChosenQualityAndRecordsIt() throws Exception {
        download("https://vimeo.com/76979871");
        choose("720p");

        String media = vimeo.url() + "media/76979871-720p.mp4";
        // The expected file is the video title plus .mp4, spaces kept, inside SAVED_MEDIA_PATH.
        File file = new File(Constants.SAVED_MEDIA_PATH, "Morning over the harbour.mp4");
        DownloadManager.Request request = enqueued();
        assertEquals(media, shadowOf(request).getUri().toString());
        // The whole destination URI is compared here, file name included.
        assertEquals(Uri.fromFile(file), shadowOf(request).getDestination());
        try (Cursor record = records()) {
            assertEquals(1, record.getCount());
            record.moveToFirst();
            assertEquals(media, record.getString(0));
            assertEquals(file.getName(), record.getString(1));
            assertEquals(file.getPath(), record.getString(2));
            // The thumbnail URL is stored in the fourth column; the Dailymotion test does not
            // check it.
            assertEquals(vimeo.url() + "thumbs/76979871_640.jpg", record.getString(3));
        }
    }

    @Test
    public void emptyLinkGetsAMessage() {
        // A single space still gets the empty-link toast, so whitespace alone does not count as a
        // link.
        download(" ");
        assertEquals("Please paste a video link first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpDialogPagesMoveTheDotsAndText() {
        MainActivity activity = openTab();
        activity.findViewById(R.id.btnHelpDownloadUrl).performClick();
        idle();
        // The help dialog is a DialogFragment held by the tab's child fragment manager, so it is
        // found as that manager's first fragment and read through its view.
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        View help = ((DialogFragment) tab.getChildFragmentManager().getFragments().get(0)).getView();
        ViewPager pager = help.findViewById(R.id.pager);
        // Three pages. setCurrentItem(2) moves to the last page; the status text then changes, and
        // each indicator image is checked by the drawable resource it was created from.
        assertEquals(3, pager.getAdapter().getCount());
        TextView text = help.findViewById(R.id.text_status);
        assertEquals("Copy the link of the video which you want to download.", text.getText().toString());

        pager.setCurrentItem(2);
        idle();
        assertEquals("Select the quality of the video first, and then download it with one-click.", text.getText().toString());
        assertEquals(R.drawable.ic_rec, shadowOf(((ImageView) help.findViewById(R.id.first)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.circle_black, shadowOf(((ImageView) help.findViewById(R.id.third)).getDrawable()).getCreatedFromResId());
    }
}
