/*
 * Shows the progress string as the photo viewer's toolbar title. setProgress and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * under the lock, then copies mProgress into the title. Bit 1 marks a changed progress value and
 * bit 2 marks a full refresh, and executeBindings checks both with the mask 3.
 */
package com.cyrelia.camera_otg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class ActivityPhotoViewBindingImpl extends ActivityPhotoViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the view ids page_view and appBarLayout to slots 2 and 3 of the array that mapBindings
     * returns.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.page_view, 2);
        sparseIntArray.put(R.id.appBarLayout, 3);
    }

    public ActivityPhotoViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 4-slot array: slot 0 is the root FrameLayout, slot 1 the toolbar,
        // and slots 2 and 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityPhotoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[3], (ViewPager2) bindings[2], (MaterialToolbar) bindings[1]);
        // Starts with every bit set; the invalidateAll call below replaces this with 2, so the
        // first executeBindings still applies the title.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only the progress variable is known here; any other id returns false and leaves state
        // unchanged.
        if (BR.progress != variableId) {
            return false;
        }
        setProgress((String) variable);
        return true;
    }

    @Override // com.cyrelia.camera_otg.databinding.ActivityPhotoViewBinding
    public void setProgress(String Progress) {
        this.mProgress = Progress;
        synchronized (this) {
            // Setting bit 1 lets the next executeBindings pass the (dirtyFlags & 3) test. For
            // example, setProgress("3/10") gives flags 1, then 1 & 3 = 1, so the title becomes
            // "3/10".
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Declares no observable fields (local field count 0), so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String progress = this.mProgress;
        if ((dirtyFlags & 3) != 0) {
            this.toolbar.setTitle(progress);
        }
    }
}
