/*
 * Binds one uploaded-photo list row: an image, a status tag, a file-name line and a size line,
 * plus a click on the whole row. The setters and the observable item status set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them and updates only the views whose bits are set. A click goes through the generated
 * OnClickListener back to _internalCallbackOnClick, which hands the current item to the view
 * model.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.binding.GlideBindingAdaptersKt;
import com.cyrelia.camera_otg.utils.GlideUtil;

/**
 * Implements the generated click Listener so the row's only callback, source id 1, arrives in
 * _internalCallbackOnClick.
 */
public class ItemUploadedPhotoListBindingImpl extends ItemUploadedPhotoListBinding implements com.cyrelia.camera_otg.generated.callback.OnClickListener.Listener {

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
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemUploadedPhotoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated row and returns 5 views indexed by their binding tags: 0
        // is the root, the base class takes 1 as the image and 2 as a text view, and 3 and 4 are
        // the two text lines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemUploadedPhotoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is used for item.status.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags that mapBindings used to find each view are cleared once the views are held in
        // fields.
        this.ivImg.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[4];
        this.mboundView3.setTag(null);
        this.tvTag.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cyrelia.camera_otg.generated.callback.OnClickListener(this, 1);
        // Marks a full refresh so the first executeBindings also sets the click listener and the
        // shape background, which only run under 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 alone matches every mask in
                // executeBindings, since each mask includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x8 from setViewModel, which no view reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids change nothing and return false; a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.cyrelia.camera_otg.module.vo.ItemPhotoList) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cyrelia.camera_otg.module.vo.ItemPhotoList Item) {
        // The field is written before the flag, so the next executeBindings reads the new item;
        // 0x2 refreshes the image, both texts and the status.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        // 0x4 only re-runs the image binding, which receives the fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel ViewModel) {
        // 0x8 is in no mask of executeBindings, so this changes no view; the click handler reads
        // mViewModel at the moment the row is tapped.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the ObservableInt that executeBindings registers from item.status.
                return onChangeItemStatus((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemStatus(androidx.databinding.ObservableInt ItemStatus, int fieldId) {
        // ObservableInt.set notifies with BR._all, so only that id sets 0x1; the rebind that
        // follows touches only the status tag.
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
            // Reading and clearing under the lock means a setter that runs during binding leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrelia.camera_otg.module.vo.ItemPhotoList item = mItem;
        androidx.fragment.app.Fragment fragment = mFragment;
        com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel viewModel = mViewModel;
        java.lang.String itemDataPreviewUrl = null;
        String sizeFormat = null;
        java.lang.String itemDataFileName = null;
        com.cyrelia.camera_otg.vo.PhotoVo itemData = null;
        int itemDataHeight = 0;
        int itemDataWidth = 0;
        androidx.databinding.ObservableInt itemStatus = null;
        int itemStatusGet = 0;
        java.lang.String itemDataSize = null;

        // 0x17 covers item.status, item, fragment and the full refresh. For example, setFragment
        // alone (0x4) passes here and then only the 0x16 branch, so the image reloads while the
        // texts and the status are skipped.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x12L) != 0) {
                        // read item != null ? item.getSizeFormat() : null
                        sizeFormat = item != null ? item.getSizeFormat() : null;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                        // read item != null ? item.getData() : null
                        itemData = item != null ? item.getData() : null;
                // With no item or no data, width and height stay 0. A 4000 by 3000 photo with a
                // size format of 2.1 MB gives "4000 x 3000    2.1 MB".
                if ((dirtyFlags & 0x12L) != 0) {
                        if(itemData != null){

                            // read item.data.getWidth()
                            itemDataWidth = itemData.getWidth();
                            // read item.data.getFileName()
                            itemDataFileName = itemData.getFileName();
                            // read item.data.getHeight()
                            itemDataHeight = itemData.getHeight();
                        }

                    // read item.data.getWidth() + " x " + item.data.getHeight() + "    " + item.getSizeFormat()
                    itemDataSize = itemDataWidth + " x " + itemDataHeight + "    " + sizeFormat;
                }
                        // Also runs for fragment-only changes, because the image binding under
                        // 0x16 needs the URL even when the texts are not refreshed.
                        if(itemData != null){
                            // read item.data.previewUrl()
                            itemDataPreviewUrl = itemData.previewUrl();
                        }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                        // read item.status
                        if (item != null) {
                            itemStatus = item.getStatus();
                        }
                        // Points slot 0 at the current item's status, so swapping items stops
                        // updates from the old one; with a null item the observation is dropped.
                        updateRegistration(0, itemStatus);

                // read item.status.get()
                if (itemStatus != null) {
                    itemStatusGet = itemStatus.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x16L) != 0) {
            // api target 1

            GlideBindingAdaptersKt.bindImage(this.ivImg, null, fragment, itemDataPreviewUrl, GlideUtil.ImageStyle.CENTER_CROP, 5, false, false);
        }
        // The background shape and the click listener depend on no variable, so they are set only
        // on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            com.cyrelia.framework.binding.BindingAdapters.bindViewShapeBg(this.ivImg, getColorFromResource(this.ivImg, R.color.black_4), 5);
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDataSize);
        }
        // The status tag follows both item swaps and status value changes; itemStatusGet stays 0
        // when the item or its status is null.
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1

            com.cyrelia.camera_otg.binding.CustomBindingAdaptersKt.bindPhotoStatus(this.tvTag, itemStatusGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel viewModel = mViewModel;
        // item
        com.cyrelia.camera_otg.module.vo.ItemPhotoList item = mItem;



        // The item and the view model are read at click time, not at bind time. A null view model
        // makes the click do nothing, while a null item is passed through. sourceId is not checked
        // because 1 is the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onViewerPhotoEvent(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.status
        flag 1 (0x2L): item
        flag 2 (0x4L): fragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
