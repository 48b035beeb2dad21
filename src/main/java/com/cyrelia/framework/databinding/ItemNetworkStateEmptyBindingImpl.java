/*
 * Binds the empty-state row: the root scroll view is always set to span the full staggered-grid
 * width, and the text view shows the item's message. Setters record what changed as bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits are set. Bit 0x1 stands for item, and bit 0x2 for the
 * bindings that depend on no variable.
 */
package com.cyrelia.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.framework.BR;

public class ItemNetworkStateEmptyBindingImpl extends ItemNetworkStateEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemNetworkStateEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 2 views of the layout, root first, into the array that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemNetworkStateEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The tags used to locate these views are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs invalidateAll so the first binding pass applies both the full span and the message,
        // even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 instead of ORing. Because the text update tests mask
                // 0x3, this one bit still refreshes the message along with the full-span setting.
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
        if (BR.item == variableId) {
            setItem((com.cyrelia.framework.vo.NetworkStateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cyrelia.framework.vo.NetworkStateItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets only bit 0x1, so the next pass refreshes the text but skips bindFullSpan, since
            // 0x1 & 0x2 is 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so nothing here triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock means a setter called during this pass
            // sets fresh bits and schedules another pass, and that change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrelia.framework.vo.NetworkStateItem Item = mItem;
        java.lang.String ItemMessage = null;

        // For example, after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the message
        // is read. A null item leaves ItemMessage null, which clears the text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    // read Item.message
                    ItemMessage = Item.getMessage();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.cyrelia.framework.binding.BindingAdapters.bindFullSpan(this.mboundView0, true);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
