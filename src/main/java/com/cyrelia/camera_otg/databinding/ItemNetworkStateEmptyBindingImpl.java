/*
 * Binds the empty network-state item layout, whose root is a NestedScrollView. Its only binding is
 * a call to bindFullSpan on that root with the constant true, made when a full invalidation is
 * pending. The item variable is stored but feeds no view.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrelia.camera_otg.BR;

public class ItemNetworkStateEmptyBindingImpl extends ItemNetworkStateEmptyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view is looked up by id; the root alone fills the single slot requested
        // from mapBindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    // variables
    private long mDirtyFlags = -1L;
    public ItemNetworkStateEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemNetworkStateEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Returns true for the item id and false for any other id; a value that is not a
        // NetworkStateItem throws ClassCastException.
        if (BR.item == variableId) {
            setItem((com.cyrelia.framework.vo.NetworkStateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item only: no dirty bit is set, no property change is notified and no rebind is
     * requested.
     */
    public void setItem(@Nullable com.cyrelia.framework.vo.NetworkStateItem Item) {
        this.mItem = Item;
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

        // Runs only after invalidateAll, so bindFullSpan is applied once per full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            com.cyrelia.framework.binding.BindingAdapters.bindFullSpan(this.scrollView, true);
        }
    }
}
