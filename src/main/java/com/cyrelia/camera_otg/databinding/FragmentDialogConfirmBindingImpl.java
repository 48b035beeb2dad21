/*
 * Concrete binding for the confirm dialog: each setter stores its value, sets one dirty bit and
 * asks for a rebind, and executeBindings later copies only the changed values into the views. The
 * bits are 0x1 for the fragment, 0x2 for the positive text, 0x4 for the message, 0x8 for the
 * negative text, 0x10 for the title and 0x20 for a full refresh. Both buttons use this object as
 * their click listener through callbacks with ids 1 and 2, and _internalCallbackOnClick routes
 * those ids to the fragment's negative and positive handlers. Dirty flags are read and changed
 * only under the object's lock.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;

public class FragmentDialogConfirmBindingImpl extends FragmentDialogConfirmBinding implements com.cyrelia.camera_otg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-refresh bit 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDialogConfirmBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's views into a five-slot array: slot 0 is the root, 1 the
        // title, 2 the description, and 3 and 4 the two buttons. The private constructor casts
        // them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDialogConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags drops the markers that were used to locate these views.
        this.mboundView0.setTag(null);
        this.tv01.setTag(null);
        this.tv02.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTitle.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.cyrelia.camera_otg.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.cyrelia.camera_otg.generated.callback.OnClickListener(this, 2);
        // Forces a first executeBindings that fills every view and installs the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x20 alone already matches every mask in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit remains that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so callers can tell the value was
        // ignored. A value of the wrong type throws ClassCastException at the cast.
        if (BR.fragment == variableId) {
            setFragment((com.cyrelia.camera_otg.common.dialog.ConfirmDialogFragment) variable);
        }
        else if (BR.positiveButtonText == variableId) {
            setPositiveButtonText((java.lang.CharSequence) variable);
        }
        else if (BR.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (BR.negativeButtonText == variableId) {
            setNegativeButtonText((java.lang.CharSequence) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.cyrelia.camera_otg.common.dialog.ConfirmDialogFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings tests 0x1 on its own, so setting the fragment changes no
            // view; the click handler reads mFragment at the moment a click fires.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered for BR.fragment hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setPositiveButtonText(@Nullable java.lang.CharSequence PositiveButtonText) {
        this.mPositiveButtonText = PositiveButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.positiveButtonText);
        super.requestRebind();
    }
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public void setNegativeButtonText(@Nullable java.lang.CharSequence NegativeButtonText) {
        this.mNegativeButtonText = NegativeButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.negativeButtonText);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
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
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrelia.camera_otg.common.dialog.ConfirmDialogFragment fragment = mFragment;
        java.lang.CharSequence positiveButtonText = mPositiveButtonText;
        java.lang.String message = mMessage;
        java.lang.CharSequence negativeButtonText = mNegativeButtonText;
        java.lang.CharSequence title = mTitle;
        // Each mask pairs a value's own bit with 0x20. For example, after setTitle the flags are
        // 0x10, so only 0x10 & 0x30 is non-zero and only tvTitle is rewritten.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv02, positiveButtonText);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv01, negativeButtonText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Unlike the other texts, the message goes through bindFromHtml instead of plain
            // setText.
            com.cyrelia.framework.binding.BindingAdapters.bindFromHtml(this.tvDesc, message);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The background and the listeners are set only on a full refresh, so later setter
            // calls leave them untouched.
            com.cyrelia.framework.binding.BindingAdapters.bindViewShapeBg(this.mboundView0, getColorFromResource(this.mboundView0, R.color.colorBackground), 0x10);
            this.tv01.setOnClickListener(mCallback1);
            this.tv02.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    private com.cyrelia.camera_otg.generated.callback.OnClickListener mCallback1;
    private com.cyrelia.camera_otg.generated.callback.OnClickListener mCallback2;
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fragment is read at click time, so one that is set after the views were bound still
        // receives clicks; with none set, the click does nothing.
        com.cyrelia.camera_otg.common.dialog.ConfirmDialogFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        switch (sourceId) {
            // Id 1 belongs to mCallback1 on tv01, the negative button.
            case 1: {
                // fragment.onNegativeButton(view)
                if (fragmentJavaLangObjectNull) {
                    fragment.onNegativeButton(callbackArg_0);
                }
                break;
            }
            // Id 2 belongs to mCallback2 on tv02, the positive button.
            case 2: {
                // fragment.onPositiveButton(view)
                if (fragmentJavaLangObjectNull) {
                    fragment.onPositiveButton(callbackArg_0);
                }
                break;
            }
        }
    }
}
