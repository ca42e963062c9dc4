/*
 * Concrete binding for layout_btns_home_top that maps nine views, the root card plus eight views
 * with ids, into slots and passes them to the base class. It has no variables or expressions, so
 * its dirty flag only records that a rebind was requested, and executeBindings clears it without
 * touching any view.
 */
package com.taldatia.alldownloader.downloadmanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mabrowsers.smbrowserma.R;

public class LayoutBtnsHomeTopBindingImpl extends LayoutBtnsHomeTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each layout sits just before its icon: slots 1 and 2, 3 and 4, 5 and 6, 7 and 8. Slot 0
        // is the root card view.
        sViewsWithIds.put(R.id.fb_layout, 1);
        sViewsWithIds.put(R.id.facebook_icon, 2);
        sViewsWithIds.put(R.id.dailymotion_layout, 3);
        sViewsWithIds.put(R.id.dailmotion_icon, 4);
        sViewsWithIds.put(R.id.twitter_layout, 5);
        sViewsWithIds.put(R.id.twitter_icon, 6);
        sViewsWithIds.put(R.id.instagram_layout, 7);
        sViewsWithIds.put(R.id.instagram_icon, 8);
    }


    // views
    @NonNull
    private final CardView mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutBtnsHomeTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutBtnsHomeTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's alphabetical parameter order, so slot 4 is passed
        // first and slot 5 last.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (LinearLayout) bindings[3], (ImageView) bindings[2], (LinearLayout) bindings[1], (ImageView) bindings[8], (LinearLayout) bindings[7], (ImageView) bindings[6]
                , (LinearLayout) bindings[5]);
        this.mboundView0 = (CardView) bindings[0];
        // Drops the plain tag the root carried during mapping, and setRootTag then links the root
        // to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // With no expressions to evaluate, resetting the flag alone completes the rebind.
            mDirtyFlags = 0;
        }
    }
}
