/*
 * Connects the camera OTG screen's layout to a fragment and a view model. Each setter or observed
 * LiveData change sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits, re-reads only the view-model values whose bits are set, and pushes them into
 * the views. Six LiveData sources are watched through numbered slots 0 to 5, and onFieldChange
 * maps a change in each slot back to its bit. Six click listeners are created once, attached on
 * the first full pass, and forward by numeric id to fragment methods, reading the fragment at
 * click time.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.binding.CustomBindingAdaptersKt;
import com.cyrelia.camera_otg.generated.callback.OnClickListener;
import com.cyrelia.camera_otg.module.index.CameraOTGFragment;

@SuppressWarnings("unchecked")
public class FragmentCameraOtgBindingImpl extends FragmentCameraOtgBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots 14–23 of the 24-entry bindings array. The views with
        // expressions fill slots 0–13, so these indices must stay unique and below 24.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.card_header, 16);
        sViewsWithIds.put(R.id.iv_header, 17);
        sViewsWithIds.put(R.id.tv_key1, 18);
        sViewsWithIds.put(R.id.tv_key2, 19);
        sViewsWithIds.put(R.id.tv_key3, 20);
        sViewsWithIds.put(R.id.tv_key4, 21);
        sViewsWithIds.put(R.id.ll_config_bar, 22);
        sViewsWithIds.put(R.id.ll_upload_config_bar, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This and the other mboundView fields are views that take bindings or click handlers but are
     * not exposed by the base class. The number in each name is the bindings slot it is read from
     * in the constructor.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each mCallback wraps this binding with a fixed id from 1 to 6, and _internalCallbackOnClick
     * switches on that id. The number in the field name is not the id: mCallback16 carries id 5.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    /**
     * Bit set of pending work: 0x1 to 0x20 for LiveData slots 0 to 5, 0x40 for the fragment, 0x80
     * for the view model and 0x100 for a full refresh. It starts with every bit set, so a binding
     * is pending until the constructor's invalidateAll narrows it to 0x100.
     */
    private long mDirtyFlags = -1L;

    public FragmentCameraOtgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a 24-entry array, using sViewsWithIds for the id-only
        // views, then hands that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentCameraOtgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots this binding can observe, matching the cases in
        // onFieldChange. The casts must follow the base constructor's parameter order, and each
        // index must be the slot that view was mapped to.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rvList.setTag(null);
        this.tvClearCache.setTag(null);
        this.tvConnectStatus.setTag(null);
        this.tvDeviceName.setTag(null);
        this.tvUploaded.setTag(null);
        this.tvVal1.setTag(null);
        this.tvVal2.setTag(null);
        this.tvVal3.setTag(null);
        this.tvVal4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 4);
        mCallback16 = new OnClickListener(this, 5);
        mCallback12 = new OnClickListener(this, 1);
        mCallback17 = new OnClickListener(this, 6);
        mCallback13 = new OnClickListener(this, 2);
        mCallback14 = new OnClickListener(this, 3);
        // Runs last because the first pass, bit 0x100, attaches the listeners created just above.
        // It only requests a rebind here; it does not run one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone is enough. Every block in
                // executeBindings tests a mask that includes 0x100, so all values are re-read and
                // all views are reset.
                mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the refresh bit, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the fragment and viewModel ids. Any other id stores nothing and returns
        // false, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((CameraOTGFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cyrelia.camera_otg.module.index.CameraOTGViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable CameraOTGFragment Fragment) {
        // Only bit 0x40 is set, and it appears only in mask 0x1c1, so a new fragment re-runs the
        // photo-list binding alone. Click handlers need no rebind because they read mFragment when
        // clicked.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.cyrelia.camera_otg.module.index.CameraOTGViewModel ViewModel) {
        // Bit 0x80 is in every block's mask, so a new view model re-reads all six LiveData sources
        // and points each observation slot at the new model's objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings:
        // 0 resource, 1 canClearCache, 2 cameraName, 3 connected, 4 statusCount, 5 curGroupName.
        // An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResource((androidx.lifecycle.LiveData<com.cyrelia.framework.adapter.Resource<java.util.List<com.cyrelia.framework.vo.UIItem>>>) object, fieldId);
            case 1 :
                return onChangeViewModelCanClearCache((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCameraName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelStatusCount((androidx.lifecycle.MutableLiveData<java.util.Map<java.lang.String, java.lang.Integer>>) object, fieldId);
            case 5 :
                return onChangeViewModelCurGroupName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResource(androidx.lifecycle.LiveData<com.cyrelia.framework.adapter.Resource<java.util.List<com.cyrelia.framework.vo.UIItem>>> ViewModelResource, int fieldId) {
        // A LiveData change arrives with BR._all; this marks slot 0's bit and returns true so that
        // a rebind is scheduled, and any other field id is ignored. The five handlers below follow
        // the same pattern with bits 0x2, 0x4, 0x8, 0x10 and 0x20.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanClearCache(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanClearCache, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCameraName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCameraName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusCount(androidx.lifecycle.MutableLiveData<java.util.Map<java.lang.String, java.lang.Integer>> ViewModelStatusCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurGroupName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurGroupName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives while views are being
        // updated then sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrelia.framework.adapter.Resource<java.util.List<com.cyrelia.framework.vo.UIItem>> viewModelResourceGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCanClearCache = null;
        androidx.lifecycle.LiveData<com.cyrelia.framework.adapter.Resource<java.util.List<com.cyrelia.framework.vo.UIItem>>> viewModelResource = null;
        com.cyrelia.camera_otg.module.index.CameraOTGViewModel viewModel = mViewModel;
        java.lang.Integer viewModelStatusCountGetValueGetLocal = null;
        boolean viewModelCanClearCacheGetValueInverse = false;
        java.lang.Integer viewModelStatusCountGetValueGetFail = null;
        CameraOTGFragment fragment = mFragment;
        java.lang.Boolean viewModelCanClearCacheGetValue = null;
        java.lang.Integer viewModelStatusCountGetValueGetWait = null;
        java.lang.String concatConnectStatus = null;
        java.lang.String viewModelCurGroupNameGetValue = null;
        java.lang.String cameraName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurGroupName = null;
        boolean viewModelCanClearCacheGetValue_uninverse = false;
        int concatConnectStatusVMTvConnectStatusAndroidColorColor2ccb51VMTvConnectStatusAndroidColorColor999 = 0;
        boolean connected = false;
        java.lang.Boolean viewModelConnectedGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCameraName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelConnected = null;
        androidx.lifecycle.MutableLiveData<java.util.Map<java.lang.String, java.lang.Integer>> viewModelStatusCount = null;
        java.lang.Integer viewModelStatusCountGetValueGetUploaded = null;
        java.util.Map<java.lang.String, java.lang.Integer> viewModelStatusCountGetValue = null;
        java.lang.String viewModelStatusCountGetValueGetLocalJavaLangString = null;
        java.lang.String viewModelStatusCountGetValueGetFailJavaLangString = null;
        java.lang.String viewModelCurGroupNameGetValueJavaLangString = null;
        java.lang.String viewModelStatusCountGetValueGetWaitJavaLangString = null;
        java.lang.String viewModelStatusCountGetValueGetUploadedJavaLangString = null;

        // 0x1ff covers all nine input bits. Each inner mask combines 0x100, 0x80 and one LiveData
        // bit, so for example a cameraName change (0x4) re-runs only the 0x184 blocks.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x1c1 also includes the fragment bit 0x40, because the list binding below takes the
            // fragment as an argument.
            if ((dirtyFlags & 0x1c1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.resource
                        viewModelResource = viewModel.getResource();
                    }
                // Called even when viewModel is null, so slot 0 always refers to the current
                // model's LiveData, or to null when there is no model.
                updateLiveDataRegistration(0, viewModelResource);


                if (viewModelResource != null) {
                    // read viewModel.resource.getValue()
                    viewModelResourceGetValue = viewModelResource.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.canClearCache
                        viewModelCanClearCache = viewModel.getCanClearCache();
                    }
                updateLiveDataRegistration(1, viewModelCanClearCache);


                    // read viewModel.canClearCache.getValue()
                    viewModelCanClearCacheGetValue = viewModelCanClearCache != null ? viewModelCanClearCache.getValue() : null;
                    // safeUnbox turns a null Boolean into false. For example, no view model or no
                    // value yet gives false here, and true for the inverse passed to
                    // bindInvisible.
                    viewModelCanClearCacheGetValue_uninverse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanClearCacheGetValue);
                    // the clear-cache button is hidden while clearing is not possible
                    viewModelCanClearCacheGetValueInverse = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelCanClearCacheGetValue_uninverse);
            }
            if ((dirtyFlags & 0x184L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.cameraName
                        viewModelCameraName = viewModel.getCameraName();
                    }
                updateLiveDataRegistration(2, viewModelCameraName);


                if (viewModelCameraName != null) {
                    // read viewModel.cameraName.getValue()
                    cameraName = viewModelCameraName.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.connected
                        viewModelConnected = viewModel.getConnected();
                    }
                updateLiveDataRegistration(3, viewModelConnected);


                    // read viewModel.connected.getValue()
                    viewModelConnectedGetValue = viewModelConnected != null ? viewModelConnected.getValue() : null;
                    // A null connected value unboxes to false, so a missing model shows the second
                    // label, color_999, and passes false to bindVisible for tvDeviceName.
                    connected = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnectedGetValue);
                    if ((dirtyFlags & 0x188L) != 0) {
                        if (connected) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                        }
                    }
                    // status text and color follow the connection state
                    concatConnectStatusVMTvConnectStatusAndroidColorColor2ccb51VMTvConnectStatusAndroidColorColor999 = ((connected) ? 
                            getColorFromResource(tvConnectStatus, R.color.color_2ccb51) : getColorFromResource(tvConnectStatus, R.color.color_999));
                    // Both label variants share the same fixed prefix; only the tail switches on
                    // connected.
                    concatConnectStatus = "\u25cf ".concat(((connected) ? "\u5df2\u8fde\u63a5" : "\u672a\u8fde\u63a5"));
            }
            if ((dirtyFlags & 0x190L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.statusCount
                        viewModelStatusCount = viewModel.getStatusCount();
                    }
                updateLiveDataRegistration(4, viewModelStatusCount);


                if (viewModelStatusCount != null) {
                    // read viewModel.statusCount.getValue()
                    viewModelStatusCountGetValue = viewModelStatusCount.getValue();
                }


                // The four counts stay null when the map is missing or lacks a key.
                if (viewModelStatusCountGetValue != null) {
                    viewModelStatusCountGetValueGetLocal = viewModelStatusCountGetValue.get("local");
                    viewModelStatusCountGetValueGetFail = viewModelStatusCountGetValue.get("fail");
                    viewModelStatusCountGetValueGetWait = viewModelStatusCountGetValue.get("wait");
                    viewModelStatusCountGetValueGetUploaded = viewModelStatusCountGetValue.get("uploaded");
                }


                    // Concatenating with an empty string turns a count of 3 into "3" and a null
                    // count into the text "null".
                    viewModelStatusCountGetValueGetLocalJavaLangString = "" + viewModelStatusCountGetValueGetLocal;
                    viewModelStatusCountGetValueGetFailJavaLangString = "" + viewModelStatusCountGetValueGetFail;
                    viewModelStatusCountGetValueGetWaitJavaLangString = "" + viewModelStatusCountGetValueGetWait;
                    viewModelStatusCountGetValueGetUploadedJavaLangString = "" + viewModelStatusCountGetValueGetUploaded;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.curGroupName
                        viewModelCurGroupName = viewModel.getCurGroupName();
                    }
                updateLiveDataRegistration(5, viewModelCurGroupName);


                if (viewModelCurGroupName != null) {
                    // read viewModel.curGroupName.getValue()
                    viewModelCurGroupNameGetValue = viewModelCurGroupName.getValue();
                }


                    // A null group name is appended after the fixed prefix as the text "null".
                    viewModelCurGroupNameGetValueJavaLangString = "\u7167\u7247\u5206\u7ec4\uff1a" + viewModelCurGroupNameGetValue;
            }
        }
        // The listeners are final and never change, so they are attached only on a full refresh
        // (0x100). The constructor's invalidateAll guarantees that refresh on the first pass.
        if ((dirtyFlags & 0x100L) != 0) {

            // Click wiring: mboundView12 gets id 5, mboundView13 id 6, mboundView2 id 2,
            // mboundView9 id 3, tvClearCache id 1 and tvUploaded id 4.
            this.mboundView12.setOnClickListener(mCallback16);
            this.mboundView13.setOnClickListener(mCallback17);
            this.mboundView2.setOnClickListener(mCallback13);
            this.mboundView9.setOnClickListener(mCallback14);
            this.tvClearCache.setOnClickListener(mCallback12);
            this.tvUploaded.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelCurGroupNameGetValueJavaLangString);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {

            // Re-runs whenever the resource, fragment or view model changes. It passes the current
            // Resource value, which is null without a model or before any value has been set.
            CustomBindingAdaptersKt.bindPhotoItems(this.rvList, fragment, viewModel, viewModelResourceGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            com.cyrelia.framework.binding.BindingAdapters.bindInvisible(this.tvClearCache, viewModelCanClearCacheGetValueInverse);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectStatus, concatConnectStatus);
            this.tvConnectStatus.setTextColor(concatConnectStatusVMTvConnectStatusAndroidColorColor2ccb51VMTvConnectStatusAndroidColorColor999);
            // tvDeviceName's visibility follows connected, while its text comes from cameraName in
            // a separate block, so each one updates on its own bit.
            com.cyrelia.framework.binding.BindingAdapters.bindVisible(this.tvDeviceName, connected);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, cameraName);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The targets are not in read order: tvVal1 gets local, tvVal2 wait, tvVal3 uploaded
            // and tvVal4 fail.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal1, viewModelStatusCountGetValueGetLocalJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal2, viewModelStatusCountGetValueGetWaitJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal3, viewModelStatusCountGetValueGetUploadedJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVal4, viewModelStatusCountGetValueGetFailJavaLangString);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor, and each case reads
        // mFragment at click time. A click with no fragment set, or with an id outside 1–6, does
        // nothing. For example, tapping tvUploaded runs mCallback15, whose id 4 reaches
        // onViewerUploaded.
        switch(sourceId) {
            case 1: {
                com.cyrelia.camera_otg.module.index.CameraOTGFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClearCacheAll();


                }
                break;
            }
            case 2: {
                com.cyrelia.camera_otg.module.index.CameraOTGFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onOpenCourse();


                }
                break;
            }
            case 3: {
                com.cyrelia.camera_otg.module.index.CameraOTGFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onChangeGroup();


                }
                break;
            }
            case 4: {
                com.cyrelia.camera_otg.module.index.CameraOTGFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onViewerUploaded();


                }
                break;
            }
            case 5: {
                com.cyrelia.camera_otg.module.index.CameraOTGFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onUploadConfig();


                }
                break;
            }
            case 6: {
                com.cyrelia.camera_otg.module.index.CameraOTGFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onUploadAllPhoto();


                }
                break;
            }
        }
    }
}
