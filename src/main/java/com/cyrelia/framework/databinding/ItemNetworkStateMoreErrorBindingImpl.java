/*
 * Concrete binding for the more-error item, whose only bound view is its root FrameLayout. Setters
 * record changes as bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and updates the views. A tap on the root reaches
 * _internalCallbackOnClick through an OnClickListener with source id 1, and that method runs the
 * retry callback.
 */
package com.cyrelia.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.framework.BR;
import com.cyrelia.framework.vo.NetworkStateItem;

public class ItemNetworkStateMoreErrorBindingImpl extends ItemNetworkStateMoreErrorBinding implements com.cyrelia.framework.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemNetworkStateMoreErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns one slot per bound view; the count of 1 covers
        // only the root, which is stored at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemNetworkStateMoreErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.cyrelia.framework.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone stands for a full rebind, and
                // executeBindings does all view setup when it sees that bit.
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
        if (BR.retryCallback == variableId) {
            setRetryCallback((java.lang.Runnable) variable);
        }
        else if (BR.item == variableId) {
            setItem((NetworkStateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRetryCallback(@Nullable java.lang.Runnable RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.retryCallback);
        // No view holds the callback. The click handler reads mRetryCallback at tap time, so a
        // replaced callback applies to the next tap even before the rebind runs.
        super.requestRebind();
    }
    public void setItem(@Nullable com.cyrelia.framework.vo.NetworkStateItem Item) {
        // This only stores the item. executeBindings never reads it, and no dirty bit or rebind is
        // requested.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a setter running at the same time
            // either lands in this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Runnable retryCallback = mRetryCallback;

        // Listener and full-span setup run only on a full invalidation (bit 0x4). A retry callback
        // change (bit 0x1) leaves the views as they are.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
            com.cyrelia.framework.binding.BindingAdapters.bindFullSpan(this.mboundView0, true);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        java.lang.Runnable retryCallback = mRetryCallback;
        // retryCallback != null
        boolean retryCallbackJavaLangObjectNull = false;



        retryCallbackJavaLangObjectNull = (retryCallback) != (null);
        // With a null callback, a tap does nothing instead of throwing.
        if (retryCallbackJavaLangObjectNull) {


            retryCallback.run();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
