/*
 * Binds the uploaded-photo screen to three variables (a fragment, a view model and a group name)
 * and keeps the views in step with them. Setters and the observed resource LiveData set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits and
 * updates only the views whose inputs changed. The group-name text and the spinner text pass
 * clicks through numbered OnClickListener callbacks into _internalCallbackOnClick, which calls the
 * current fragment. The resource value is handed to bindUdPhotoItems, along with the fragment and
 * the view model, to fill the RecyclerView.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;

public class FragmentUploadedPgBindingImpl extends FragmentUploadedPgBinding implements com.cyrelia.camera_otg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id; each value is the view's slot in the
        // bindings array, after slots 0 to 3, which hold the root and the three views with
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.ll_config_bar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView groupNameView;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView photoList;
    // variables
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener spinnerClickListener;
    private final android.view.View.OnClickListener changeGroupClickListener;
    public FragmentUploadedPgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 the group-name text, 2 the spinner text, 3 the photo list,
        // and 4 to 6 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentUploadedPgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed field slots; slot 0 holds the view model's resource
        // LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupNameView = (android.widget.TextView) bindings[1];
        this.groupNameView.setTag(null);
        this.photoList = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.photoList.setTag(null);
        this.tvSpinner.setTag(null);
        setRootTag(root);
        // listeners
        spinnerClickListener = new com.cyrelia.camera_otg.generated.callback.OnClickListener(this, 2);
        changeGroupClickListener = new com.cyrelia.camera_otg.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, which every branch of executeBindings
                // tests, so the next pass rebinds the listeners, the text and the list.
                mDirtyFlags = 0x10L;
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
        if (BR.fragment == variableId) {
            setFragment((com.cyrelia.camera_otg.module.uploaded.UploadedPGFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel) variable);
        }
        else if (BR.groupName == variableId) {
            setGroupName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its dirty bit under the lock, notifies property observers
     * and schedules executeBindings instead of updating views at once.
     */
    public void setFragment(@Nullable com.cyrelia.camera_otg.module.uploaded.UploadedPGFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel ViewModel) {

        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setGroupName(@Nullable java.lang.String GroupName) {

        this.mGroupName = GroupName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.groupName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the resource LiveData registered in executeBindings; no other slot is
                // observed, so any other id reports no change.
                return onChangeViewModelResource((androidx.lifecycle.LiveData<com.cyrelia.framework.adapter.Resource<java.util.List<com.cyrelia.framework.vo.UIItem>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResource(androidx.lifecycle.LiveData<com.cyrelia.framework.adapter.Resource<java.util.List<com.cyrelia.framework.vo.UIItem>>> ViewModelResource, int fieldId) {
        switch (fieldId) {
            // Any change to the LiveData sets bit 0x1 and returns true, so a rebind follows and
            // the photo-list block runs again.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear the bits under the lock, so a setter called during binding sets bits
            // for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrelia.camera_otg.module.uploaded.UploadedPGFragment fragment = mFragment;
        com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.cyrelia.framework.adapter.Resource<java.util.List<com.cyrelia.framework.vo.UIItem>>> viewModelResource = null;
        java.lang.String groupName = mGroupName;
        java.lang.String textViewGroupNameAndroidStringPhotoGroupSGroupName = null;
        com.cyrelia.framework.adapter.Resource<java.util.List<com.cyrelia.framework.vo.UIItem>> viewModelResourceValue = null;

        // 0x17 covers resource, fragment, viewModel and full invalidation. Example: after
        // setGroupName alone the flags are 0x8, so 0x8 & 0x17 is 0 and the list is skipped, while
        // 0x8 & 0x18 is nonzero and the label is rebuilt.
        if ((dirtyFlags & 0x17L) != 0) {



                if (viewModel != null) {
                    // read viewModel.resource
                    viewModelResource = viewModel.getResource();
                }
                // Registers slot 0 again on each pass, so a new view model's LiveData is observed
                // in place of the previous one; viewModelResource stays null when there is no view
                // model.
                updateLiveDataRegistration(0, viewModelResource);


                if (viewModelResource != null) {
                    // read viewModel.resource.getValue()
                    viewModelResourceValue = viewModelResource.getValue();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // group label text
            textViewGroupNameAndroidStringPhotoGroupSGroupName = "照片分组：" + groupName;
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listeners are attached only on a full invalidation, because they never change.
            this.groupNameView.setOnClickListener(changeGroupClickListener);
            this.tvSpinner.setOnClickListener(spinnerClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupNameView, textViewGroupNameAndroidStringPhotoGroupSGroupName);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Receives a null resource value when there is no view model or the LiveData holds no
            // value yet.
            com.cyrelia.camera_otg.binding.CustomBindingAdaptersKt.bindUdPhotoItems(this.photoList, fragment, viewModel, viewModelResourceValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // fragment
                com.cyrelia.camera_otg.module.uploaded.UploadedPGFragment fragment = mFragment;
                // fragment != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (fragment) != (null);
                if (viewModelJavaLangObjectNull) {




                    fragment.onSpinner();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragment
                com.cyrelia.camera_otg.module.uploaded.UploadedPGFragment fragment = mFragment;
                // fragment != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (fragment) != (null);
                if (viewModelJavaLangObjectNull) {




                    fragment.onChangeGroup();
                }
                break;
            }
        }
    }
}
