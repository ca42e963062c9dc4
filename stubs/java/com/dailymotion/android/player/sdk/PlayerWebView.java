/*
 * Stand-in for the Dailymotion player SDK's PlayerWebView (the SDK is served by no registry here).
 * A plain WebView that loads the site's embed page of a video; the page reports player events by
 * calling the "player" script interface with an event name. Not the real player.
 */
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.taldatia.alldownloader.downloadmanger.app.Constants;

import java.util.Map;

public class PlayerWebView extends WebView {

    public interface PlayerEventListener {
        void onEvent(PlayerEvent playerEvent);
    }

    private PlayerEventListener mListener;
    private boolean mFullscreenButton = true;

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "player");
    }

    public void load(String videoId, Map<String, ?> params) {
        StringBuilder url = new StringBuilder(Constants.DAILYMOTION_URL + "embed/video/" + videoId + "?fullscreen-action=" + (mFullscreenButton ? "trigger_event" : "none"));
        for (Map.Entry<String, ?> e : params.entrySet()) url.append('&').append(e.getKey()).append('=').append(e.getValue());
        loadUrl(url.toString());
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        mListener = listener;
    }

    public void setFullscreenButton(boolean fullscreenButton) {
        mFullscreenButton = fullscreenButton;
    }

    public void pause() {
        evaluateJavascript("document.querySelectorAll('video').forEach(function(v){v.pause();})", null);
    }

    public void release() {
        mListener = null;
        loadUrl("about:blank");
        destroy();
    }

    /** Called by the page with the name of a player event, e.g. "fullscreen_toggle_requested". */
    @JavascriptInterface
    public void onEvent(String name) {
        final PlayerEvent event = "fullscreen_toggle_requested".equals(name) ? new FullScreenToggleRequestedEvent() : new PlayerEvent();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) mListener.onEvent(event);
        });
    }
}
