/*
 * Plays one DmVideo full screen in a Dailymotion PlayerWebView. start packs the video into the
 * Intent, and onCreate reads it back, loads the player with autoplay and finishes the activity
 * when the player asks to toggle full screen. onCreate finds the player view, and onPause and
 * onDestroy then pause it and release it, so both rely on onCreate having run first.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.taldatia.alldownloader.downloadmanger.model.dailymotion.DmVideo;

import java.util.HashMap;

import org.mabrowsers.smbrowserma.R;

/** Plays one Dailymotion video full screen; the player's full-screen toggle leaves it. */
public class FullScreenVideoActivity extends AppCompatActivity {

    private static final String EXTRA_VIDEO = "video";
    private PlayerWebView mPlayerWebView;

    public static void start(Context context, DmVideo video) {
        Intent starter = new Intent(context, FullScreenVideoActivity.class);
        starter.putExtra(EXTRA_VIDEO, video);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        // The video must have been put in by start; if the extra is missing, video is null and the
        // load call below throws.
        DmVideo video = (DmVideo) getIntent().getSerializableExtra(EXTRA_VIDEO);
        mPlayerWebView = findViewById(R.id.playerViewFullScreen);
        mPlayerWebView.setPlayerEventListener(playerEvent -> {
            if (playerEvent instanceof FullScreenToggleRequestedEvent) finish();
        });
        HashMap<String, String> params = new HashMap<>();
        // The player takes its options as string pairs, so "true" here asks playback to start as
        // soon as the video loads.
        params.put("autoplay", "true");
        mPlayerWebView.load(video.getId(), params);
    }

    @Override
    protected void onPause() {
        // Pausing before super stops playback while the screen is hidden.
        mPlayerWebView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPlayerWebView.release();
        super.onDestroy();
    }
}
