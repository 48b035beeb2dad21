/*
 * Binds the error-state row: the root spans the full staggered-grid width, the inner LinearLayout
 * gets a click listener, and the text view shows the item's message. Each setter sets one bit in
 * mDirtyFlags (0x1 retryCallback, 0x2 item, 0x4 bindings that depend on no variable) and requests
 * a rebind. executeBindings then updates only the views whose bits are set. Clicks go through
 * mCallback1 to _internalCallbackOnClick, which looks up the current retry callback at the moment
 * of the click.
 */
package com.cyrelia.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.framework.BR;

public class ItemNetworkStateErrorBindingImpl extends ItemNetworkStateErrorBinding implements com.cyrelia.framework.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemNetworkStateErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 views of the layout, root first, into the array that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNetworkStateErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cyrelia.framework.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone refreshes the full span, the click listener and the message,
                // because the text mask 0x6 includes it.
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
        // Accepts BR.retryCallback and BR.item and returns false for any other id. Each cast
        // throws on a value of the wrong type.
        boolean variableSet = true;
        if (BR.retryCallback == variableId) {
            setRetryCallback((java.lang.Runnable) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.cyrelia.framework.vo.NetworkStateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable java.lang.Runnable RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1, so a new callback updates no view. It
            // takes effect because the click handler reads mRetryCallback on every click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.retryCallback);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.cyrelia.framework.vo.NetworkStateItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 refreshes only the message text and leaves the click listener and full span
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a setter running during this pass
            // marks its change for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Runnable retryCallback = mRetryCallback;
        com.cyrelia.framework.vo.NetworkStateItem Item = mItem;
        java.lang.String ItemMessage = null;

        // For example, after setItem the flags are 0x2, and 0x2 & 0x6 is nonzero, so the message
        // is re-read. After only setRetryCallback the flags are 0x1, and 0x1 & 0x6 is 0, so
        // nothing is updated.
        if ((dirtyFlags & 0x6L) != 0) {

                if (Item != null) {
                    // read Item.message
                    ItemMessage = Item.getMessage();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.cyrelia.framework.binding.BindingAdapters.bindFullSpan(this.mboundView0, true);
            // The listener is attached only on a full invalidation because it never changes; the
            // Runnable it calls is looked up later.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ItemMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading the field on each click means a callback set after binding is used without a
        // rebind. A null callback makes the click do nothing. sourceId is not checked because 1 is
        // the only source.
        java.lang.Runnable retryCallback = mRetryCallback;
        // retryCallback != null
        boolean retryCallbackJavaLangObjectNull = false;

        retryCallbackJavaLangObjectNull = (retryCallback) != (null);
        if (retryCallbackJavaLangObjectNull) {

            retryCallback.run();
        }
    }
}
