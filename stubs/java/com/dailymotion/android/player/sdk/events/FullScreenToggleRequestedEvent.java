/* Stand-in for the Dailymotion player SDK's event sent when the player's full-screen button is tapped. */
package com.dailymotion.android.player.sdk.events;

public class FullScreenToggleRequestedEvent extends PlayerEvent {
}
