/*
 * Covers MainActivity's navigation shell under Robolectric: the welcome dialog, the bottom bar
 * tabs, the drawer header rows, the toolbar search, the chain of back-press steps and the storage
 * permission callback. setUp builds a fresh activity through launch, which keeps the controller so
 * tests can drive lifecycle steps, and caches the bottom bar. Started activities are never really
 * launched: tests read them back as intents from the activity's shadow. Fragment changes are
 * checked through the fragment in frame_layout after idling the main looper.
 */
package com.taldatia.alldownloader.downloadmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.taldatia.alldownloader.downloadmanger.Fragments.download_url;
import com.taldatia.alldownloader.downloadmanger.Fragments.home;
import com.taldatia.alldownloader.downloadmanger.Fragments.show_downloads;
import com.taldatia.alldownloader.downloadmanger.activities.BrowserActivity;
import com.taldatia.alldownloader.downloadmanger.activities.MainActivity;
import com.taldatia.alldownloader.downloadmanger.activities.MyVideos;
import com.taldatia.alldownloader.downloadmanger.activities.VideosActivity;
import com.taldatia.alldownloader.downloadmanger.app.AVD;
import com.taldatia.alldownloader.downloadmanger.app.Constants;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mabrowsers.smbrowserma.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can pause, stop, restart and resume this same activity, as happens when
     * another screen returns to it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BottomNavigationView nav;

    @Before
    public void setUp() {
        // Nothing listens there: the home tab's list fails fast instead of reaching out.
        Constants.DAILYMOTION_API_URL = "http://127.0.0.1:9/";
        AVD.getINSTANCE().isMultiSelectedMode = false;
        launch();
    }

    /**
     * Each call builds a new activity and replaces all three fields. Tests call it again to see
     * what a fresh launch shows, such as whether the welcome dialog returns.
     */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        nav = activity.findViewById(R.id.navigation);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        // Clicks the item's view, as a user tap would, then idles so the fragment swap completes
        // before the caller looks.
        nav.findViewById(id).performClick();
        idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private Intent row(int id) {
        // The drawer rows live in the NavigationView's first header view, not its menu. A row that
        // only swaps fragments starts no activity, so this returns null for it.
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Dialog welcome() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that holds the welcome checkbox counts. Any other latest dialog, or none,
        // gives null.
        return dialog != null && dialog.findViewById(R.id.welcome_dialog_checkbox) != null ? dialog : null;
    }

    @Test
    public void welcomeDialogShowsUntilItsCheckboxIsChecked() {
        Dialog first = welcome();
        assertTrue(first.isShowing());
        // A second launch without the box checked shows a new welcome dialog. After checking the
        // box and tapping done, the next launch shows none, so the latest dialog is still the
        // closed one.
        launch();
        Dialog second = welcome();
        assertNotSame(first, second);
        ((CheckBox) second.findViewById(R.id.welcome_dialog_checkbox)).performClick();
        second.findViewById(R.id.welcome_dialog_done).performClick();
        assertFalse(second.isShowing());
        launch();
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bottomBarSwapsTabsAndVideosReturnsToTheTabLeft() {
        assertTrue(shown() instanceof home);
        tap(R.id.action_item2);
        assertTrue(shown() instanceof download_url);
        tap(R.id.action_item3);
        assertTrue(shown() instanceof show_downloads);

        // The Videos item starts VideosActivity without swapping tabs. Cycling the lifecycle as if
        // that screen returned must leave the downloads tab selected and shown.
        tap(R.id.bottomMenuItemVideos);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), started.getComponent().getClassName());
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(R.id.action_item3, nav.getSelectedItemId());
        assertTrue(shown() instanceof show_downloads);

        tap(R.id.action_item1);
        assertTrue(shown() instanceof home);
    }

    @Test
    public void videosReturningOkShowsHome() {
        tap(R.id.action_item3);
        tap(R.id.bottomMenuItemVideos);
        // Started for a result, so the request intent is kept to feed back with RESULT_OK.
        Intent videos = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause().stop().restart().start();
        // The result is delivered between start and resume, the order Android uses when a started
        // activity returns. RESULT_OK then switches to home and selects action_item1.
        shadowOf(activity).receiveResult(videos, Activity.RESULT_OK, null);
        controller.resume();
        idle();
        assertTrue(shown() instanceof home);
        assertEquals(R.id.action_item1, nav.getSelectedItemId());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        // The downloads row starts no activity, so row returns null. Instead it shows
        // show_downloads and selects action_item3 on the bar.
        assertNull(row(R.id.downloads_layout));
        assertTrue(shown() instanceof show_downloads);
        assertEquals(R.id.action_item3, nav.getSelectedItemId());

        Intent watchLater = row(R.id.watch_later_layout);
        assertEquals(MyVideos.class.getName(), watchLater.getComponent().getClassName());
        // Both rows open MyVideos and differ only in the MY_VIDEO_TYPE extra.
        assertEquals("Watch Later", watchLater.getStringExtra(MyVideos.MY_VIDEO_TYPE));
        assertEquals("Favourite", row(R.id.favourit_layout).getStringExtra(MyVideos.MY_VIDEO_TYPE));

        Intent privacy = row(R.id.privacy_layout);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/privacy", privacy.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=org.mabrowsers.smbrowserma",
                row(R.id.rateus_layout).getDataString());

        // Sharing goes through a chooser; its wrapped EXTRA_INTENT is an ACTION_SEND whose text
        // carries the store link.
        Intent chooser = row(R.id.share_layout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=org.mabrowsers.smbrowserma"));
    }

    @Test
    public void toolbarSearchOpensTheBrowser() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only if the item was found and performed. The
        // browser then starts with an empty url_to_load extra.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", started.getStringExtra("url_to_load"));
    }

    @Test
    public void backClosesDrawerThenLeavesSelectionThenGoesHomeThenAsks() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        tap(R.id.action_item3);
        AVD.getINSTANCE().isMultiSelectedMode = true;
        // With the drawer open, the downloads tab shown and selection mode on, all four back steps
        // are set up at once, and each back press below undoes exactly one.
        drawer.openDrawer(Gravity.START, false);

        activity.onBackPressed();
        // Closing is animated, so this steps the clock 50 ms at a time, at most 40 times or two
        // seconds. Each step calls computeScroll to advance the drawer's scroller until it reports
        // closed.
        for (int i = 0; i < 40 && drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back only closes the drawer; selection mode is untouched.
        assertTrue(AVD.getINSTANCE().isMultiSelectedMode);

        activity.onBackPressed();
        assertFalse(AVD.getINSTANCE().isMultiSelectedMode);
        assertTrue(shown() instanceof show_downloads);

        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof home);
        assertEquals(R.id.action_item1, nav.getSelectedItemId());
        // Back from another tab goes home instead of finishing. Only back on home shows the exit
        // dialog, and its positive button finishes the activity.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermissionCallsBackOnlyOnceGranted() {
        // A one-element array lets each lambda increment a counter it captures.
        int[] calls = {0};
        activity.getStoragePermission(() -> calls[0]++);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Permission denied, so the callback has not run.
        assertEquals(0, calls[0]);

        // The grant is tested on a new activity with its own request. The permission is granted to
        // the application first, so later checks see it.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        second.getStoragePermission(() -> calls[0]++);
        request = shadowOf(second).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        second.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The callback ran once on the grant. The next call, with the permission already held,
        // runs it again at once, bringing the count to 2.
        assertEquals(1, calls[0]);

        second.getStoragePermission(() -> calls[0]++);
        assertEquals(2, calls[0]);
    }
}
