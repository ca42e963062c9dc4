/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2), which no registry here
 * serves. A plain player object: the app only hands it to a SimpleExoPlayerView, so it has no members.
 */
package com.google.android.exoplayer2;

public class SimpleExoPlayer {
}
