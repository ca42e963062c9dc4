/*
 * Shows the player layout and, in onCreate, gives its SimpleExoPlayerView the player referenced by
 * mSimpleExoPlayer. It loads no media and controls no playback itself.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.mabrowsers.smbrowserma.R;

public class PlayerActivity extends AppCompatActivity {

    SimpleExoPlayerView mPlayerView;
    SimpleExoPlayer mSimpleExoPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mPlayerView=findViewById(R.id.exoPlayer);
        mPlayerView.setPlayer(mSimpleExoPlayer);
    }
}
