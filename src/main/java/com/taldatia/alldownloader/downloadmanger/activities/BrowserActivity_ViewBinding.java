/*
 * Connects BrowserActivity's annotated fields to their views and its two @OnClick methods to the
 * clear and refresh icons, as ButterKnife generates it. unbind clears the fields and the click
 * listeners, and may run only once.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldatia.alldownloader.downloadmanger.ObservableWebView;

import org.mabrowsers.smbrowserma.R;

public class BrowserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null here to detect a second call.
     */
    private BrowserActivity target;

    /**
     * Kept so unbind can remove the click listeners without looking the views up again.
     */
    private View viewImgIcCancelBrowser;

    private View viewImgIcRefreshBrowser;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity browserActivity) {
        // Binds against the window's decor view, so setContentView must already have run when this
        // constructor is called.
        this(browserActivity, browserActivity.getWindow().getDecorView());
    }

    @UiThread
    public BrowserActivity_ViewBinding(final BrowserActivity browserActivity, View source) {
        this.target = browserActivity;
        View view;
        // Each findRequiredViewAsType throws if the id is missing from source or the view is not
        // of the given class; the quoted string names the field in that error.
        browserActivity.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", ImageView.class);
        browserActivity.mCvDownload = Utils.findRequiredViewAsType(source, R.id.cvDownloadBrowser, "field 'mCvDownload'", CardView.class);
        browserActivity.mCvSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.cvSuggestionsContainerBrowser, "field 'mCvSuggestionContainer'", CardView.class);
        browserActivity.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearchBrowser, "field 'mEtSearch'", EditText.class);
        // For views that also have a click method, the view is found once, then cast for the field
        // and kept for the listener.
        view = Utils.findRequiredView(source, R.id.imgIcCancelBrowser, "field 'mImgIcClear' and method 'onClickClear'");
        browserActivity.mImgIcClear = Utils.castView(view, R.id.imgIcCancelBrowser, "field 'mImgIcClear'", ImageView.class);
        viewImgIcCancelBrowser = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a quick double tap runs onClickClear once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                browserActivity.onClickClear();
            }
        });
        browserActivity.mImgIcDownload = Utils.findRequiredViewAsType(source, R.id.imgIcDownloadBrowser, "field 'mImgIcDownload'", ImageView.class);
        browserActivity.mImgIcHome = Utils.findRequiredViewAsType(source, R.id.imgIcHomeBrowserActivity, "field 'mImgIcHome'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imgIcRefreshBrowser, "field 'mImgIcRefresh' and method 'onClickRefresh'");
        browserActivity.mImgIcRefresh = Utils.castView(view, R.id.imgIcRefreshBrowser, "field 'mImgIcRefresh'", ImageView.class);
        viewImgIcRefreshBrowser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                browserActivity.onClickRefresh();
            }
        });
        browserActivity.mLayoutVideoView = Utils.findRequiredViewAsType(source, R.id.layoutVideoView, "field 'mLayoutVideoView'", RelativeLayout.class);
        browserActivity.mLayoutWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webViewContainerBrowser, "field 'mLayoutWebViewContainer'", RelativeLayout.class);
        browserActivity.mRecyclerSuggestion = Utils.findRequiredViewAsType(source, R.id.recyclerSuggestionListBrowser, "field 'mRecyclerSuggestion'", RecyclerView.class);
        browserActivity.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.etSearchContainerBrowserActivity, "field 'mSearchContainer'", LinearLayout.class);
        browserActivity.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The layout must declare this view as an ObservableWebView, or the type check throws.
        browserActivity.webView = Utils.findRequiredViewAsType(source, R.id.webViewBrowser, "field 'webView'", ObservableWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserActivity browserActivity = this.target;
        // Clearing the fields stops the activity holding view references after unbinding; the
        // listeners are removed too, because they capture browserActivity.
        if (browserActivity != null) {
            this.target = null;
            browserActivity.help = null;
            browserActivity.mCvDownload = null;
            browserActivity.mCvSuggestionContainer = null;
            browserActivity.mEtSearch = null;
            browserActivity.mImgIcClear = null;
            browserActivity.mImgIcDownload = null;
            browserActivity.mImgIcHome = null;
            browserActivity.mImgIcRefresh = null;
            browserActivity.mLayoutVideoView = null;
            browserActivity.mLayoutWebViewContainer = null;
            browserActivity.mRecyclerSuggestion = null;
            browserActivity.mSearchContainer = null;
            browserActivity.progressBar = null;
            browserActivity.webView = null;
            viewImgIcCancelBrowser.setOnClickListener(null);
            viewImgIcCancelBrowser = null;
            viewImgIcRefreshBrowser.setOnClickListener(null);
            viewImgIcRefreshBrowser = null;
            return;
        }
        // Reached on any call after the first, since target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
