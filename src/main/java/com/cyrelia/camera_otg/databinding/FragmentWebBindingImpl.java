/*
 * Implements the web screen binding: progress drives the progress bar's value and visibility, and
 * title drives the toolbar title. Setters set a dirty bit and request a rebind; executeBindings
 * copies and clears the bits, then touches only the affected views. Nothing is observed, so
 * onFieldChange always returns false.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;

public class FragmentWebBindingImpl extends FragmentWebBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 come after the root at 0, the toolbar at 1 and the progress bar at 2.
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;
    public FragmentWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed field slots, since neither variable is an observable source.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.webkit.WebView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.progress == variableId) {
            // Unboxes the Object, so a null or non-Integer value throws.
            setProgress((int) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progress = mProgress;
        java.lang.String title = mTitle;
        boolean progressAboveZero = false;
        boolean progressBelowHundred = false;
        boolean progressVisible = false;

        // 0x5 means progress changed or a full invalidation is pending.
        if ((dirtyFlags & 0x5L) != 0) {
            // read progress > 0
            progressAboveZero = (progress) > (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(progressAboveZero) {
                        // Marks that progress < 100 must be checked; when progress is 0 or less,
                        // that check is skipped and the result stays false.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // read progress < 100
            progressBelowHundred = progress < 100;
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // visible only while 0 < progress < 100
                progressVisible = (progressAboveZero) ? (progressBelowHundred) : (false);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The value is applied on every progress change, whether or not the bar is visible.
            this.progressBar.setProgress(progress);
            com.cyrelia.framework.binding.BindingAdapters.bindVisible(this.progressBar, progressVisible);
        }
        // 0x6 means title changed or a full invalidation, so a progress change alone leaves the
        // toolbar title untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbar.setTitle(title);
        }
    }
}
