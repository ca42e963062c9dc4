/*
 * The start command (see README): boots the app under Robolectric, its host here, from the
 * launcher activity that the manifest names, with the stand-in servers of stubs/ running on this
 * machine and the app's server settings pointed at them. It follows each activity the app starts
 * (the splash leads to the main screen) and writes a PNG of each screen it shows, with the name of
 * the activity showing, to target/screens/.
 */
package com.taldatia.alldownloader.downloadmanger;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taldatia.alldownloader.downloadmanger.app.Constants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.DailymotionServer;
import standin.SplashConfigServer;
import standin.VimeoServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int screen;

    @Test
    public void start() throws Exception {
        SplashConfigServer splash = SplashConfigServer.start();
        DailymotionServer dailymotion = DailymotionServer.start();
        VimeoServer vimeo = VimeoServer.start();
        Constants.SPLASH_CHECK_URL = splash.url() + "check.aspx";
        Constants.DAILYMOTION_API_URL = dailymotion.apiUrl();
        Constants.DAILYMOTION_URL = dailymotion.siteUrl();
        Constants.VIMEO_PLAYER_URL = vimeo.url() + "video/";
        Constants.SAVED_MEDIA_PATH = new File(android.os.Environment.getExternalStorageDirectory(), "AllVideoDownloads").getPath();

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = show(intent);
            intent = nextStarted(activity);
        }
        splash.stop();
        dailymotion.stop();
        vimeo.stop();
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(3000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, ++screen + "-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + ": " + type.getSimpleName() + " -> " + png.getAbsolutePath());
        return activity;
    }

    /** The activity that the shown one starts inside the app, waiting up to 20 s (the splash waits 10 s). */
    private Intent nextStarted(Activity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null) return next;
                System.out.println("Started outside the app: " + next);
                return null;
            }
            settle(100);
        }
        return null;
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }
}
