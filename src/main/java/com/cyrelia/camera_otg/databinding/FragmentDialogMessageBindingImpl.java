/*
 * Concrete binding for the one-button message dialog. Each setter stores a value, sets a dirty bit
 * (0x1 fragment, 0x2 message, 0x4 button text, 0x8 title, 0x10 full refresh) and requests a
 * rebind. executeBindings then consumes the bits and rewrites only the affected views. The
 * button's text and its visibility are both derived from the button text, and a click on the
 * button dismisses the bound fragment.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;

public class FragmentDialogMessageBindingImpl extends FragmentDialogMessageBinding implements com.cyrelia.camera_otg.generated.callback.OnClickListener.Listener {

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
     * Begins with every bit set; the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDialogMessageBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: 0 is the root, 1 the title, 2 the description and 3 the button,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDialogMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tv01.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTitle.setTag(null);
        // Tags the root so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback7 = new com.cyrelia.camera_otg.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches every mask in executeBindings, so one full pass refreshes
                // everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and leave the binding unchanged; a value of the wrong type
        // fails at the cast.
        if (BR.fragment == variableId) {
            setFragment((androidx.fragment.app.DialogFragment) variable);
        }
        else if (BR.message == variableId) {
            setMessage((java.lang.CharSequence) variable);
        }
        else if (BR.buttonText == variableId) {
            setButtonText((java.lang.CharSequence) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable androidx.fragment.app.DialogFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings tests 0x1 alone, so a new fragment updates no view; the
            // click handler reads mFragment when a click fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setMessage(@Nullable java.lang.CharSequence Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public void setButtonText(@Nullable java.lang.CharSequence ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.buttonText);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
            // Swapping under the lock keeps a setter that runs during this pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.fragment.app.DialogFragment fragment = mFragment;
        java.lang.CharSequence message = mMessage;
        java.lang.CharSequence buttonText = mButtonText;
        java.lang.CharSequence title = mTitle;

        // the button is shown only when it has text
        boolean buttonTextNotEmpty = false;
        // Fires on bit 0x4 or 0x10. Null and "" both give length 0, so buttonTextNotEmpty stays
        // false; "OK" gives 2 and makes it true.
        if ((dirtyFlags & 0x14L) != 0) {
            if ((buttonText != null ? buttonText.length() : 0) > 0) {
                buttonTextNotEmpty = true;
            }
        }
        // Text and visibility share the mask, so they always change together. A pass caused only
        // by setTitle (0x8) leaves both untouched.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv01, buttonText);
            com.cyrelia.framework.binding.BindingAdapters.bindVisible(this.tv01, buttonTextNotEmpty);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The message is set as plain text here, unlike the confirm dialog's bindFromHtml.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, message);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The background and the click listener are applied only on a full refresh.
            com.cyrelia.framework.binding.BindingAdapters.bindViewShapeBg(this.mboundView0, getColorFromResource(this.mboundView0, R.color.colorBackground), 0x10);
            this.tv01.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    private com.cyrelia.camera_otg.generated.callback.OnClickListener mCallback7;
    /**
     * Whatever sourceId arrives, the handler acts on the fragment current at click time; if no
     * fragment is set, the click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment.dismissAllowingStateLoss()
        androidx.fragment.app.DialogFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            // dismissAllowingStateLoss still dismisses after the host has saved its state, where
            // plain dismiss would throw. The trade-off is that the dismissal may not survive a
            // state restore.
            fragment.dismissAllowingStateLoss();
        }
    }
}
