/*
 * Concrete binding for the help dialog layout that only maps views. It fills eight slots from the
 * view tree, hands them to the base class and keeps one dirty flag. There are no variables or
 * expressions, so executeBindings has no view work, and a rebind only clears the flag.
 */
package com.taldatia.alldownloader.downloadmanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import org.mabrowsers.smbrowserma.R;

public class DownloadUrlHelpDialogBindingImpl extends DownloadUrlHelpDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ids to slots. Slot 0, the root constraint layout, is found without an entry here.
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.text_status, 2);
        sViewsWithIds.put(R.id.dots_layout, 3);
        sViewsWithIds.put(R.id.first, 4);
        sViewsWithIds.put(R.id.second, 5);
        sViewsWithIds.put(R.id.third, 6);
        // The check box is matched by appcompat's checkbox id rather than an id from the app's own
        // R class.
        sViewsWithIds.put(androidx.appcompat.R.id.checkbox, 7);
    }


    private long mDirtyFlags = -1L;

    public DownloadUrlHelpDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DownloadUrlHelpDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: checkbox is slot 7,
        // pager slot 1 and topLayout slot 0.
        super(bindingComponent, root, 0, (CheckBox) bindings[7], (LinearLayout) bindings[3], (ImageView) bindings[4], (ViewPager) bindings[1], (ImageView) bindings[5], (TextView) bindings[2], (ImageView) bindings[6]
                , (ConstraintLayout) bindings[0]
        );
        this.topLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit, 0x1, marks a full rebind, since there is nothing finer to track.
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
            // Zeroing the flag is the whole rebind, and afterwards hasPendingBindings returns
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
