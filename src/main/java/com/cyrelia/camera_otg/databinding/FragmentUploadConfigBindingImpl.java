/*
 * Binds the upload configuration dialog to a view model and its fragment. The Sony switch is bound
 * both ways to the view model's sonyRealTime LiveData: the value sets the switch and the selected
 * state of tvSyncStatus, and a user toggle writes back through an inverse listener. The upload
 * mode radio group receives the whole view model, and tapping the close icon dismisses the
 * fragment. Setters and LiveData callbacks only set bits in mDirtyFlags, which executeBindings
 * takes and clears under a lock before writing just the views whose inputs changed.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.generated.callback.OnClickListener;

public class FragmentUploadConfigBindingImpl extends FragmentUploadConfigBinding implements com.cyrelia.camera_otg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views that carry no expression, in slots 5 to 9. Slots 0 to 4 are the root and the
     * views the bindings below write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_mode, 6);
        sViewsWithIds.put(R.id.rb_click_upload, 7);
        sViewsWithIds.put(R.id.rb_auto_upload, 8);
        sViewsWithIds.put(R.id.tv_sony, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivClose;
    @NonNull
    private final android.widget.RadioGroup rgUploadMode;
    @NonNull
    private final android.widget.TextView tvSyncStatus;
    // listeners
    private OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sbSonycheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch's checked state changes and copies that state into sonyRealTime. It
        // does nothing if the view model or its LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.sonyRealTime.getValue()
            //         is viewModel.sonyRealTime.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = sbSony.isChecked();
            // localize variables for thread safety
            // viewModel
            com.cyrelia.camera_otg.module.index.CameraOTGViewModel viewModel = mViewModel;
            // viewModel.sonyRealTime
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSonyRealTime = null;

            if (viewModel != null) {


                // viewModel.sonyRealTime
                viewModelSonyRealTime = viewModel.getSonyRealTime();

                if (viewModelSonyRealTime != null) {
                    // The write returns through onChangeViewModelSonyRealTime and re-applies the
                    // value to the switch. CompoundButtonBindingAdapter.setChecked leaves the
                    // switch alone when its state already matches, which stops a loop.
                    viewModelSonyRealTime.setValue(callbackArg_0);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public FragmentUploadConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a ten-slot array, one slot per view in the layout, before any field is assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentUploadConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: sonyRealTime with id 0.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClose = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.ivClose.setTag(null);
        this.rgUploadMode = (android.widget.RadioGroup) bindings[2];
        this.rgUploadMode.setTag(null);
        this.tvSyncStatus = (android.widget.TextView) bindings[4];
        this.tvSyncStatus.setTag(null);
        this.sbSony.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Starts the first full bind; mDirtyFlags is all ones until this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in every mask executeBindings tests, so on its own it runs each
                // branch, including the one-time listener and background setup.
                mDirtyFlags = 0x8L;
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
        // Accepts only the fragment and viewModel ids; any other id returns false.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.cyrelia.camera_otg.module.index.dialog.UploadConfigDialogFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cyrelia.camera_otg.module.index.CameraOTGViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 appears in no mask in executeBindings, because the fragment is only read when the
     * close icon is tapped.
     */
    public void setFragment(@Nullable com.cyrelia.camera_otg.module.index.dialog.UploadConfigDialogFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in masks 0xc and 0xd, so a new view model re-reads sonyRealTime and re-runs
     * bindUploadMode.
     */
    public void setViewModel(@Nullable com.cyrelia.camera_otg.module.index.CameraOTGViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the sonyRealTime slot registered in executeBindings; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSonyRealTime((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSonyRealTime(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSonyRealTime, int fieldId) {
        // Bit 0x1 falls only in mask 0xd, so a LiveData change refreshes the switch and
        // tvSyncStatus but not the radio group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so bits set while the views are
            // being written schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSonyRealToGetValue = false;
        com.cyrelia.camera_otg.module.index.dialog.UploadConfigDialogFragment fragment = mFragment;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSonyRealTime = null;
        java.lang.Boolean viewModelSonyRealTimeGetValue = null;
        com.cyrelia.camera_otg.module.index.CameraOTGViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xdL) != 0) {



                // A null view model leaves sonyRealTime null, which detaches slot 0, and the value
                // ends as false.
                if (viewModel != null) {
                    // read viewModel.sonyRealTime
                    viewModelSonyRealTime = viewModel.getSonyRealTime();
                }
            // Moves the slot 0 observer to the current LiveData. Its updates reach onFieldChange
            // only once the binding has a lifecycle owner.
            updateLiveDataRegistration(0, viewModelSonyRealTime);


                if (viewModelSonyRealTime != null) {
                    // read viewModel.sonyRealTime.getValue()
                    viewModelSonyRealTimeGetValue = viewModelSonyRealTime.getValue();
                }


                // read safeUnbox(viewModel.sonyRealTime.getValue())
                viewModelSonyRealToGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSonyRealTimeGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivClose.setOnClickListener(mCallback1);
            // The background is built once from color_fa and the value 8; neither depends on any
            // variable.
            com.cyrelia.framework.binding.BindingAdapters.bindViewShapeBg(this.tvSyncStatus, getColorFromResource(tvSyncStatus, R.color.color_fa), 8);
            // Installs the inverse listener without a user listener. Without this step, user
            // toggles would never reach sonyRealTime.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sbSony, (android.widget.CompoundButton.OnCheckedChangeListener)null, sbSonycheckedAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs on a new view model or a full invalidate, never on a sonyRealTime change alone.
            com.cyrelia.camera_otg.binding.CustomBindingAdaptersKt.bindUploadMode(this.rgUploadMode, viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Both views take the same unboxed value: true marks tvSyncStatus selected and checks
            // the switch.
            com.cyrelia.framework.binding.BindingAdapters.bindSelected(this.tvSyncStatus, viewModelSonyRealToGetValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sbSony, viewModelSonyRealToGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.cyrelia.camera_otg.module.index.dialog.UploadConfigDialogFragment fragment = mFragment;



        // The fragment is read at tap time, and with no fragment set the tap does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            // Dismisses even after the fragment's state has been saved, where a plain dismiss
            // would throw.
            fragment.dismissAllowingStateLoss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sonyRealTime
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
