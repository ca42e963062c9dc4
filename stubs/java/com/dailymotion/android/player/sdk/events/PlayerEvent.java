/* Stand-in for the Dailymotion player SDK's PlayerEvent: an event reported by the player page. */
package com.dailymotion.android.player.sdk.events;

public class PlayerEvent {
}
