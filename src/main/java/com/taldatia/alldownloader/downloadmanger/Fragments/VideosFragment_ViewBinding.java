/*
 * Binds VideosFragment's RecyclerView field to the view with id recyclerVideoFragment, failing if
 * the layout lacks it, and clears that field again on unbind.
 */
package com.taldatia.alldownloader.downloadmanger.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.mabrowsers.smbrowserma.R;

public class VideosFragment_ViewBinding implements Unbinder {
    private VideosFragment target;

    @UiThread
    public VideosFragment_ViewBinding(VideosFragment target, View source) {
        this.target = target;

        target.mRecyclerVideosList = Utils.findRequiredViewAsType(source, R.id.recyclerVideoFragment,
                "field 'mRecyclerVideosList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideosFragment target = this.target;
        // Unbinding works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerVideosList = null;
    }
}
