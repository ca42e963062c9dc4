/*
 * Robolectric tests of the splash screen's routing. Before each test a fresh config server is
 * started, SPLASH_CHECK_URL is pointed at it and showNative is set; the server is stopped
 * afterwards. The inputs vary between first launch, repeat launch, a deep link and the server
 * being down. The tests check whether the splash opens MainActivity or an ACTION_VIEW intent for a
 * built URL. Routing finishes off the main thread, so nextStarted polls for the started activity.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.taldatia.alldownloader.downloadmanger.app.Constants;
import com.taldatia.alldownloader.downloadmanger.handler.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mabrowsers.smbrowserma.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.SplashConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {
    private SplashConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = SplashConfigServer.start();
        // The field is static and set before every test, so each splash asks the server of its own
        // test.
        Constants.SPLASH_CHECK_URL = server.url() + "check.aspx";
        SplashActivity.showNative = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchAsksServerAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version: 1.0", ((TextView) splash.findViewById(R.id.textview_version)).getText().toString());
        splash.second = 9; // the wait for a deep-link user runs on a real-time executor: skip most of its 10 s
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // A first launch leaves the second-time flag set.
        assertTrue(Utility.isSecondTime(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void isBAnswerOpensBuiltUrlOutsideTheApp() throws Exception {
        // Unlike firstLaunchAsksServerAndOpensMain, this launch counts as a repeat one.
        Utility.setSecondTime(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // Only the start is fixed: the offer address with the locale's language, then packageName
        // and flowName=BsEx. The parameters after the last & are not checked.
        assertTrue(next.getDataString(), next.getDataString().startsWith(
                "https://offers.example/de/start?packageName=" + splash.getPackageName() + "&flowName=BsEx&"));
    }

    @Test
    public void deepLinkGoesStraightOn() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("smbrowser://open?tobeloaded=site.example/page&logs=false"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        assertTrue(nextStarted(splash).getDataString().startsWith("https://site.example/page?packageName="));
        assertTrue(Utility.isDeeplinkUser(splash));

        // The same intent, now with nativeFeature=true, routes the deep link to MainActivity
        // instead.
        view.setData(Uri.parse("smbrowser://open?tobeloaded=site.example/page&nativeFeature=true"));
        splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void serverDownStillOpensMain() throws Exception {
        // The server is stopped before the activity is built and the second-time flag is set.
        // MainActivity can then only come from the route taken when the config request fails.
        server.stop();
        Utility.setSecondTime(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /** The activity started next, idling the main looper for up to 5 s (less than the 10 s wait). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // 100 rounds with a 50 ms sleep each make the 5 s. Each round first runs what background
        // work has posted to the main looper, then looks for a started activity.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started within 5 s");
    }
}
