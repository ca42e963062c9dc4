/*
 * Hosts the main screen, where a bottom navigation bar swaps fragments into one frame, a side
 * drawer's header rows open other screens or outside actions, and the toolbar menu opens the
 * browser. Every fragment swap goes through replaceFragment. It commits only while mIsSafeToCommit
 * is true, which onPause and onStop clear and onResume or a returning result sets again. The back
 * button works in layers: it closes the drawer, then leaves download multi-selection, then returns
 * to the home tab, and finally asks before finishing. A first-run welcome dialog stores a
 * preference through its checkbox so later launches can skip it.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.taldatia.alldownloader.downloadmanger.Fragments.download_url;
import com.taldatia.alldownloader.downloadmanger.Fragments.home;
import com.taldatia.alldownloader.downloadmanger.Fragments.show_downloads;
import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.app.AVD;
import com.taldatia.alldownloader.downloadmanger.database.SharedPref;
import com.taldatia.alldownloader.downloadmanger.handler.Utility;
import com.taldatia.alldownloader.downloadmanger.utils.SharedPreferencesManager;

import org.jetbrains.annotations.NotNull;
import org.mabrowsers.smbrowserma.R;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    @BindView(R.id.navigation)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Guards fragment commits. A commit after the activity's state is saved throws
     * IllegalStateException, so replaceFragment silently drops the swap while this is false.
     */
    private boolean mIsSafeToCommit = true;
    /**
     * Index of the current top-level page. onBackPressed treats 0 as home and any other value as a
     * page to return from.
     */
    private int navItemIndex = 0;
    /**
     * Public static flags read by other classes. onResume resets addStatus to true, and status is
     * cleared when backing out of page 1 and set when the download-URL tab is chosen.
     */
    public static boolean addStatus = true;
    public static boolean status = true;

    private SharedPref sharedPref;
    /**
     * Id of the bottom item that was selected before the videos item opened a separate activity. 0
     * means none was recorded, so onResume skips the restore.
     */
    private int currentBottomNavigationId;

    @Override
    public void onRequestPermissionsResult(final int requestCode,@NotNull final String[] permissions,@NotNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Set true in onPause and just before the exit dialog finishes the activity, and false again
     * in onResume.
     */
    private boolean isAppInBackground;

    @SuppressLint({"InvalidWakeLockTag"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The preferences wrapper comes from the application's component, so this cast needs the
        // application class to be VideoApplication.
        sharedPref = ((VideoApplication) getApplicationContext()).getAppComponent().getSharedPref();

        setTitle("");
        // Binding must follow setContentView so the annotated fields can be found, and must come
        // before setSupportActionBar and every later use of those fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        bottomNavigationView.setOnNavigationItemSelectedListener(new NavItemSelectionListener());
        // Home is always the first fragment shown, whatever saved state exists.
        replaceFragment(home.newInstance());

        // The key defaults to false, so the welcome dialog appears until its checkbox has been
        // checked once.
        if (!SharedPreferencesManager.getInstance().getBoolean("show_welcome_dialog",false)){
            welcomeDialog();
        }

        //drawer code starts
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        // Tapping the toolbar navigation icon opens the drawer from the start edge.
        mDrawerToggle.setToolbarNavigationClickListener(view -> drawerLayout.openDrawer(Gravity.START));
        mDrawerToggle.getDrawerArrowDrawable().setColor(Color.BLACK);
        // syncState makes the toggle icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();

        // Every drawer entry lives inside the header view at index 0, not in a menu.
        View headerView = navigationView.getHeaderView(0);
        LinearLayout downloadslayout = headerView.findViewById(R.id.downloads_layout);
        downloadslayout.setOnClickListener(v -> {
            replaceFragment(show_downloads.newInstance());
            bottomNavigationView.setSelectedItemId(R.id.action_item3);

            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
        });

        LinearLayout watchlaterlayout = headerView.findViewById(R.id.watch_later_layout);
        watchlaterlayout.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, MyVideos.class);
            // The extra value decides which saved list MyVideos loads: "Favourite" loads
            // favourites, and any other value loads the watch-later list.
            intent.putExtra(MyVideos.MY_VIDEO_TYPE, "Watch Later");
            startActivity(intent);

        });

        LinearLayout favourialayout = headerView.findViewById(R.id.favourit_layout);
        favourialayout.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, MyVideos.class);
            intent.putExtra(MyVideos.MY_VIDEO_TYPE, "Favourite");
            startActivity(intent);
        });

        LinearLayout privacylayout = headerView.findViewById(R.id.privacy_layout);
        privacylayout.setOnClickListener(v -> {
            Utility.openExternal(MainActivity.this,  "https://policy.example/privacy");
        });

        LinearLayout rateuslayout = headerView.findViewById(R.id.rateus_layout);
        rateuslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                rateUs();
            }
        });

        LinearLayout sharelayout = headerView.findViewById(R.id.share_layout);
        sharelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onShareApp();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        addStatus = true;
        isAppInBackground = false;
        mIsSafeToCommit = true;
        // Re-checks the item recorded before VideosActivity was started, so the bar shows the tab
        // the user left from.
        if (currentBottomNavigationId != 0)
            bottomNavigationView.getMenu().findItem(currentBottomNavigationId).setChecked(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume or a returning result, replaceFragment ignores requests.
        this.mIsSafeToCommit = false;
        this.isAppInBackground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mIsSafeToCommit = false;
    }

    @Override
    public void onBackPressed() {
        // An open drawer always wins. Otherwise multi-selection is left, then a non-home page
        // returns to home, and only on home does the exit dialog appear.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            AVD instance = AVD.getINSTANCE();
            // Selection mode is left only when the downloads fragment reports itself alive.
            // Otherwise back falls through to the page checks below.
            if (instance.isMultiSelectedMode) {
                if (show_downloads.IS_ALIVE) {
                    show_downloads.sInstance.disableSelectionMode();
                    return;
                }
            }

            if (navItemIndex == 1) {
                status = false;
            }

            if (navItemIndex != 0) {
                navItemIndex = 0;
                replaceFragment(home.newInstance());
                bottomNavigationView.setSelectedItemId(R.id.action_item1);
            } else {
                prepareExitDialog();
            }
        }
    }

    static class WelcomeCheckListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * The listener keeps no state, so one shared instance serves every welcome dialog.
         */
        public static final CompoundButton.OnCheckedChangeListener INSTANCE = new WelcomeCheckListener();

        private WelcomeCheckListener(){}

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Stores the checkbox state directly. Checking it hides the welcome dialog on the next
            // onCreate, and unchecking it brings the dialog back.
            SharedPreferencesManager.getInstance().setBoolean("show_welcome_dialog", isChecked);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            // Opens the browser with an empty address and the source tag "main".
            BrowserActivity.start(this, "","main");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 111 resets the screen to the home tab. Any other result
        // leaves the current page.
        if (RESULT_OK == resultCode && 111 == requestCode) {
            // A result comes before onResume, when commits are allowed again; home also replaces
            // the tab that onResume would restore.
            mIsSafeToCommit = true;
            currentBottomNavigationId = 0;
            replaceFragment(home.newInstance());
            bottomNavigationView.setSelectedItemId(R.id.action_item1);
            navItemIndex = 0;
        }
    }

    private void rateUs() {


        // Starts with the web store address. It is replaced by the market-scheme address only if
        // the store app's package is installed.
        String url = "https://play.google.com/store/apps/details?id=" + "org.mabrowsers.smbrowserma";
        try {
            // A missing package throws here, and the empty catch leaves the web address in place.
            getPackageManager().getPackageInfo("com.android.vending", 0);
            url = "market://details?id=" + "org.mabrowsers.smbrowserma";
        } catch (Exception e) {
        }
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    private void onShareApp() {
        Intent intent = new Intent("android.intent.action.SEND");
        // The share text holds the package name and a store link, and the chooser below has no
        // title.
        intent.putExtra("android.intent.extra.TEXT", "Install this App \n " + getPackageName() + " \n  https://play.google.com/store/apps/details?id=" + "org.mabrowsers.smbrowserma");
        intent.putExtra("android.intent.extra.SUBJECT", "Video Downloader");
        intent.putExtra("android.intent.extra.TITLE", "Video Downloader");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, null));

    }

    private void onMoreAppsClicked() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://developer?id=DeveloperName")));
                } catch (ActivityNotFoundException unused) {
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=DeveloperName")));
                }
            }
        }, 500);
    }

    private void replaceFragment(Fragment fragment) {
        // Requests made while paused or stopped are dropped, not queued, so the page does not
        // change when the activity returns.
        if (mIsSafeToCommit) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace( R.id.frame_layout, fragment);
            transaction.commit();
        }
    }

    @SuppressLint({"InflateParams"})
    private void prepareExitDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        // Only the positive button finishes the activity.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.cancel_action), new ExitListener());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.ok), new OkListener());
        dialog.show();
    }

    @SuppressLint({"InflateParams"})
    private void welcomeDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_what_app_do, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        CheckBox checkBox = view.findViewById(R.id.welcome_dialog_checkbox);
        TextView textView = view.findViewById(R.id.welcome_dialog_done);
        // If the layout has no checkbox, the done text gets no click handler, and the dialog
        // closes only through back or an outside tap.
        if (checkBox != null){
            checkBox.setOnCheckedChangeListener(WelcomeCheckListener.INSTANCE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        // getWindow is available once create has run, so the rounded background is applied before
        // show.
        dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.background_white_rounded));
        dialog.setView(view);
        dialog.show();
    }

    class OkListener implements DialogInterface.OnClickListener {
        OkListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            isAppInBackground = true;
            finish();
        }
    }

    class ExitListener implements DialogInterface.OnClickListener {
        ExitListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    class NavItemSelectionListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        NavItemSelectionListener() {
        }

        @Override
        public boolean onNavigationItemSelected(@NotNull MenuItem menuItem) {
            Fragment fragment = null;

            switch (menuItem.getItemId()) {
                case R.id.action_item1: {
                    navItemIndex = 0;
                    fragment = home.newInstance();
                    break;
                }
                // The videos item opens its own activity instead of a fragment, and null marks
                // that case for the check below.
                case R.id.bottomMenuItemVideos: {
                    fragment = null;
                    break;
                }
                case R.id.action_item2: {
                    // Set whenever the download-URL tab is chosen. onBackPressed clears it only
                    // when leaving page 1.
                    status = true;
                    navItemIndex = 1;
                    fragment = download_url.newInstance();
                    break;
                }
                case R.id.action_item3: {
                    navItemIndex = 2;
                    fragment = show_downloads.newInstance();
                    break;
                }
                // Unknown ids fall back to home.
                default:
                    fragment = home.newInstance();
            }

            if (fragment == null) {
                // Inside this listener the selection has not changed yet, so this records the
                // previously selected tab for onResume to restore.
                currentBottomNavigationId = bottomNavigationView.getSelectedItemId();
                VideosActivity.start(MainActivity.this);
            } else {
                replaceFragment(fragment);
            }

            // Returning true lets the bar mark the tapped item as selected, including the videos
            // item.
            return true;
        }
    }
}
