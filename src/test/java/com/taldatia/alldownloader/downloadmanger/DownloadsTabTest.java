/*
 * Exercises the downloads tab and the WhatsApp status list of MainActivity, together with
 * FullScreenActivity, the viewer their rows open. Tests write real files into the downloads folder
 * or a status folder on the emulated external storage and open the screen. They then force a
 * layout of the RecyclerView so its rows exist, and click rows or their buttons. A row click only
 * records an intent, so each test builds the viewer from that intent itself. setUp resets the
 * Constants paths and the AVD multi-select flag, static state the app reads, before every test.
 */
package com.taldatia.alldownloader.downloadmanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.taldatia.alldownloader.downloadmanger.Fragments.WAStatusFragment;
import com.taldatia.alldownloader.downloadmanger.Fragments.show_downloads;
import com.taldatia.alldownloader.downloadmanger.activities.FullScreenActivity;
import com.taldatia.alldownloader.downloadmanger.activities.MainActivity;
import com.taldatia.alldownloader.downloadmanger.activities.PlayerActivity;
import com.taldatia.alldownloader.downloadmanger.app.AVD;
import com.taldatia.alldownloader.downloadmanger.app.Constants;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mabrowsers.smbrowserma.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTabTest {

    /**
     * The downloads folder, created in setUp. It is both the folder the tab lists and the folder
     * the viewer saves a status into.
     */
    private File folder;

    @Before
    public void setUp() {
        Constants.SAVED_MEDIA_PATH = Environment.getExternalStorageDirectory() + File.separator + "AllVideoDownloads";
        // Both Dailymotion endpoints go to port 9 on the loopback address, so the home tab that
        // MainActivity shows first does not reach the network.
        Constants.DAILYMOTION_API_URL = "http://127.0.0.1:9/";
        Constants.DAILYMOTION_URL = "http://127.0.0.1:9/";
        folder = new File(Constants.SAVED_MEDIA_PATH);
        folder.mkdirs();
        // Selection mode is a flag on a shared singleton. Clearing it gives each test normal row
        // clicks and back presses, whatever an earlier test left.
        AVD.getINSTANCE().isMultiSelectedMode = false;
    }

    private static File file(File dir, String name) throws Exception {
        // Creates the folder as needed and writes "data of" plus the name, so each file is
        // non-empty and differs from the others. The save test compares these bytes.
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), ("data of " + name).getBytes());
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity openTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item3);
        idle();
        return activity;
    }

    private static RecyclerView list(MainActivity activity, int id) {
        RecyclerView recycler = activity.findViewById(id);
        // Measuring and laying out the list at a fixed 1080 by 1920 makes the RecyclerView bind
        // its rows, so getChildAt(0) returns a row view.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private static Intent clickFirst(MainActivity activity, RecyclerView recycler) {
        // The click does not launch anything under Robolectric. The intent is read back as the
        // next started activity and must name FullScreenActivity.
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void tabListsDownloadsAndOpensOneInTheViewer() throws Exception {
        File clip = file(folder, "clip.mp4");
        // A file with no extension. The item count of 1 below shows it is left out of the list.
        file(folder, "notes");
        MainActivity activity = openTab();

        RecyclerView recycler = list(activity, R.id.recyclerShowDownloads);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("clip.mp4", ((TextView) recycler.getChildAt(0).findViewById(R.id.tvStatusTitleItemWAStatusList)).getText().toString());
        // The nothing-found text stays hidden while the list has items. The delete test checks
        // that it comes back when the list is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.tvNothingFoundShowDownloads).getVisibility());

        FullScreenActivity viewer = Robolectric.buildActivity(FullScreenActivity.class, clickFirst(activity, recycler)).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.videoFullScreen).getVisibility());
        // For a downloaded video the viewer shows its video view and hides the save button, and
        // opening the viewer leaves the file on disk.
        assertEquals(View.GONE, viewer.findViewById(R.id.btnSaveFullScreen).getVisibility());
        assertTrue(clip.exists());
    }

    @Test
    public void deleteTakesTheConfirmDialog() throws Exception {
        File clip = file(folder, "clip.mp4");
        MainActivity activity = openTab();
        RecyclerView recycler = list(activity, R.id.recyclerShowDownloads);

        recycler.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(clip.exists());

        recycler.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming removes the file from disk, empties the adapter and shows the nothing-found
        // text again.
        assertFalse(clip.exists());
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNothingFoundShowDownloads).getVisibility());
    }

    @Test
    public void backLeavesSelectionModeAndStaysOnTheTab() {
        MainActivity activity = openTab();
        // Set after the tab opens, so the back press meets selection mode. That first back only
        // clears the flag: the downloads fragment stays shown and show_downloads.IS_ALIVE stays
        // true.
        AVD.getINSTANCE().isMultiSelectedMode = true;

        activity.onBackPressed();
        idle();

        assertFalse(AVD.getINSTANCE().isMultiSelectedMode);
        assertTrue(show_downloads.IS_ALIVE);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof show_downloads);
    }

    private static MainActivity showStatuses(File dir) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow puts WAStatusFragment in place at once, with the folder path it should scan.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, WAStatusFragment.newInstance(dir.getAbsolutePath())).commitNow();
        return activity;
    }

    private static void installWhatsApp() {
        // Registers a package named com.whatsapp with the shadow package manager. The status test
        // shows the fragment's message depends on whether this package is present.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static TextView waitForStatuses(MainActivity activity) throws InterruptedException {
        RecyclerView recycler = activity.findViewById(R.id.recyclerWAStatusFragment);
        // The adapter is set some time after the fragment appears, so this polls up to 200 times
        // at 50 ms. The text view is returned even if the adapter never arrives, and the caller's
        // assertions then decide.
        for (int i = 0; i < 200 && recycler.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return activity.findViewById(R.id.tvNothingFoundWA_Status);
    }

    @Test
    public void statusListSaysWhyItIsEmpty() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // Without the package the message is set at once. After installing it, the folder, which
        // this test never creates, gives No media found.
        TextView text = showStatuses(statuses).findViewById(R.id.tvNothingFoundWA_Status);
        assertEquals("WhatsApp is not installed on this phone.", text.getText().toString());

        installWhatsApp();
        text = waitForStatuses(showStatuses(statuses));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("No media found", text.getText().toString());
    }

    @Test
    public void viewerSavesAStatusToTheDownloadFolder() throws Exception {
        installWhatsApp();
        // Saving writes into the downloads folder, so storage write is granted before the viewer
        // is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File status = file(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"), "status.jpg");
        MainActivity activity = showStatuses(status.getParentFile());
        // With one status file present, the nothing-found text is hidden once the list has loaded.
        assertEquals(View.GONE, waitForStatuses(activity).getVisibility());

        FullScreenActivity viewer = Robolectric.buildActivity(FullScreenActivity.class,
                clickFirst(activity, list(activity, R.id.recyclerWAStatusFragment))).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.imgFullScreen).getVisibility());
        viewer.findViewById(R.id.btnSaveFullScreen).performClick();

        File saved = new File(folder, "status.jpg");
        // The saved copy keeps the status file's name in the downloads folder and matches it byte
        // for byte.
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void playerActivityShowsItsPlayerView() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // Only checks that the layout inflates with an ExoPlayer view under exoPlayer; no media is
        // given to it.
        assertTrue(activity.findViewById(R.id.exoPlayer) instanceof SimpleExoPlayerView);
    }
}
