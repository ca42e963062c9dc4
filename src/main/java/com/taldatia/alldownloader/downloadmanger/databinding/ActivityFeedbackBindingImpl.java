/*
 * Concrete binding for the feedback layout that sends submit-button clicks to the current
 * FeedbackActivity listener. Construction maps the view tree into a seven-slot array, passes the
 * views to the base class and schedules a first rebind. mDirtyFlags, guarded by the instance lock,
 * tracks pending work: 0x2 means everything is invalid and 0x1 means the listener changed.
 * executeBindings attaches one shared click callback. At click time that callback reads mListener
 * and calls onSubmitClicked when a listener is set.
 */
package com.taldatia.alldownloader.downloadmanger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.taldatia.alldownloader.downloadmanger.activities.FeedbackActivity;
import com.taldatia.alldownloader.downloadmanger.generated.callback.OnClickListener;

import org.mabrowsers.smbrowserma.R;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. The root (slot 0) and submit (slot
        // 1) are absent here, and the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.design, 2);
        sViewsWithIds.put(R.id.functionality, 3);
        sViewsWithIds.put(R.id.performance, 4);
        sViewsWithIds.put(R.id.feedbackLayout, 5);
        sViewsWithIds.put(R.id.feedback, 6);
    }


    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root, the submit button and the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order; for example, design
        // is slot 2, feedback slot 6 and submit slot 1.
        super(bindingComponent, root, 0, (AppCompatCheckBox) bindings[2], (TextInputEditText) bindings[6], (TextInputLayout) bindings[5], (AppCompatCheckBox) bindings[3], (AppCompatCheckBox) bindings[4], (AppCompatButton) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any earlier bits, and this first call is what later makes
            // executeBindings attach the click listener.
            mDirtyFlags = 0x2L;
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
        // Id 1 is the listener variable. Any other id returns false so the caller knows nothing
        // was stored.
        if (1 == variableId) {
            setListener((FeedbackActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable FeedbackActivity Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // The OR keeps a pending 0x2 full rebind from being lost when the listener changes
            // before the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs during this method adds
            // bits to the now-cleared field and requests another rebind instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackActivity Listener = mListener;
        // Only a full rebind attaches the listener. A listener-only change (0x1) needs no view
        // work because the callback reads mListener when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.submit.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // localize variables for thread safety
        // listener.mListener != null
        boolean listenerMListenerJavaLangObjectNull = false;
        // listener.mListener
        FeedbackActivity Listener = mListener;


        // If no listener is set, the click is ignored.
        listenerMListenerJavaLangObjectNull = (Listener) != (null);
        if (listenerMListenerJavaLangObjectNull) {


            Listener.onSubmitClicked();
        }
    }
}
