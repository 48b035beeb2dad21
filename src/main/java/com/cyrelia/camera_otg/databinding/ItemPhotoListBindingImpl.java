/*
 * Binds one photo row to an ItemPhotoList item, a Fragment and a CameraOTGViewModel. The setters
 * and the two observable-field callbacks each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, reads only the item parts whose
 * bits are set, and pushes the file name, size text, image, progress and upload-status visibility
 * into the views. Clicks on the root view and on tvUpload go through two OnClickListener instances
 * to _internalCallbackOnClick, which passes the current item to the view model. Upload status 4
 * shows the progress views, and status 0 or 6 shows the upload button.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;

public class ItemPhotoListBindingImpl extends ItemPhotoListBinding implements com.cyrelia.camera_otg.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to collect for
     * this layout.
     */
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
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public ItemPhotoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the count of tagged views, so the bindings array is indexed 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemPhotoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 gives two observable slots: slot 0 holds item.progress and
        // slot 1 holds item.uploadStatus, both filled by updateRegistration in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Each tag that mapBindings used to find a view is cleared once the view is stored in a
        // field.
        this.ivImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.progressBar.setTag(null);
        this.tvName.setTag(null);
        this.tvTag.setTag(null);
        this.tvUpload.setTag(null);
        this.tvUploadStatusDesc.setTag(null);
        // Stores this binding on the root view so that later lookups of the binding from that view
        // find it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.cyrelia.camera_otg.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.cyrelia.camera_otg.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x20 so the first executeBindings runs every block, including the one-time
        // click listeners and shape background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 alone is enough, because every mask tested in executeBindings
                // contains 0x20 except 0x40, and 0x40 is derived there from the 0x26 block.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not applied.
        if (BR.item == variableId) {
            setItem((com.cyrelia.camera_otg.module.vo.ItemPhotoList) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cyrelia.camera_otg.module.index.CameraOTGViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cyrelia.camera_otg.module.vo.ItemPhotoList Item) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 is part of masks 0x24, 0x2c, 0x25 and 0x26, so a new item refreshes the
            // text, image, progress and status views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 appears only in mask 0x2c (and the outer 0x2f), so a new fragment only
            // reloads the image.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.cyrelia.camera_otg.module.index.CameraOTGViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in no mask that executeBindings tests, so this rebind changes no view.
            // The view model is read only when a click arrives.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateRegistration: 0 for progress and 1 for
        // upload status. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeItemUploadStatus((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemProgress(androidx.databinding.ObservableInt ItemProgress, int fieldId) {
        // ObservableInt reports its changes with BR._all, so only that id marks the binding dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is covered by mask 0x25, so a progress change only re-reads the
                    // progress and updates progressBar.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemUploadStatus(androidx.databinding.ObservableInt ItemUploadStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is covered by mask 0x26, so a status change re-runs only the
                    // visibility, tag and description bindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock, so a change arriving during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults of 0 and null below are what the views receive when the item, its data or
        // an observable is null.
        int progressGetInt = 0;
        java.lang.String itemSizeFormat = null;
        boolean uploadStatusIs0 = false;
        boolean uploadStatusIs4 = false;
        boolean uploadStatusIs6 = false;
        boolean tvUploadVisible = false;
        java.lang.String itemAbsolutePath = null;
        int itemWidth = 0;
        com.cyrelia.camera_otg.vo.PhotoVo itemData = null;
        java.lang.String itemFileName = null;
        int itemUploadStatusGet = 0;
        androidx.databinding.ObservableInt itemProgress = null;
        java.lang.String sizePrefix = null;
        java.lang.String sizeText = null;
        androidx.databinding.ObservableInt itemUploadStatus = null;
        int itemHeight = 0;
        com.cyrelia.camera_otg.module.vo.ItemPhotoList item = mItem;
        androidx.fragment.app.Fragment fragment = mFragment;
        com.cyrelia.camera_otg.module.index.CameraOTGViewModel viewModel = mViewModel;

        // Mask 0x2f covers progress, status, item, fragment and the initial flag, so all reads
        // from the item sit inside this block.
        if ((dirtyFlags & 0x2fL) != 0) {

            if ((dirtyFlags & 0x24L) != 0) {

                    if (item != null) {
                        // read item.sizeFormat
                        itemSizeFormat = item.getSizeFormat();
                    }
            }
            // Mask 0x2c includes the fragment bit because absolutePath is read here for bindImage,
            // which also takes the fragment.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (item != null) {
                        // read item.data
                        itemData = item.getData();
                    }

                // The size text is rebuilt only when the item or the initial flag changed, not for
                // fragment-only changes.
                if ((dirtyFlags & 0x24L) != 0) {

                    if (itemData != null) {
                        // read item.data.width
                        itemWidth = itemData.getWidth();
                        // read item.data.fileName
                        itemFileName = itemData.getFileName();
                        // read item.data.height
                        itemHeight = itemData.getHeight();
                    }

                    // read (item.data.width) + (" x ")
                    sizePrefix = (itemWidth) + (" x ");
                    // read (((item.data.width) + (" x ")) + (item.data.height)) + ("    ") + (item.sizeFormat)
                    sizeText = ((sizePrefix) + (itemHeight)) + ("    ");
                    // For example, width 4000, height 3000 and sizeFormat "2 MB" give "4000 x 3000
                    // 2 MB". With a null item, Java string concatenation gives "0 x 0    null".
                    sizeText = (sizeText) + (itemSizeFormat);
                }

                    if (itemData != null) {
                        // read item.data.absolutePath
                        itemAbsolutePath = itemData.getAbsolutePath();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (item != null) {
                        // read item.progress
                        itemProgress = item.getProgress();
                    }
                // Moves the slot-0 observer onto the current item's progress, or removes it when
                // the value is null. Later set() calls on progress then reach
                // onChangeItemProgress.
                updateRegistration(0, itemProgress);

                    if (itemProgress != null) {
                        // read item.progress.get()
                        progressGetInt = itemProgress.get();
                    }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    if (item != null) {
                        // read item.uploadStatus
                        itemUploadStatus = item.getUploadStatus();
                    }
                // Slot 1 is re-registered in the same way, so status changes on the current item
                // arrive through onChangeItemUploadStatus.
                updateRegistration(1, itemUploadStatus);

                    if (itemUploadStatus != null) {
                        // read item.uploadStatus.get()
                        itemUploadStatusGet = itemUploadStatus.get();
                    }

                    // read item.uploadStatus == 0
                    uploadStatusIs0 = itemUploadStatusGet == 0;
                    // read item.uploadStatus == 4
                    uploadStatusIs4 = itemUploadStatusGet == 4;
                if((dirtyFlags & 0x26L) != 0) {
                    // Records on the local copy only whether status is 0: flag 0x80 means true and
                    // 0x40 means false. This lets the "== 6" test below run only when status is
                    // not 0.
                    if(uploadStatusIs0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // Flag 0x40 is set only on this local copy, so uploadStatusIs6 stays false whenever the
        // status is 0.
        if ((dirtyFlags & 0x40L) != 0) {

                // read item.uploadStatus == 6
                uploadStatusIs6 = itemUploadStatusGet == 6;
        }
        // For example, status 6 makes uploadStatusIs0 false, sets 0x40 and makes uploadStatusIs6
        // true, so tvUpload is visible. Status 0 shows it without testing 6, and status 4 hides
        // it.
        if ((dirtyFlags & 0x26L) != 0) {

                // read item.uploadStatus == 0 || item.uploadStatus == 6
                tvUploadVisible = (uploadStatusIs0) || (uploadStatusIs6);
        }

        if ((dirtyFlags & 0x2cL) != 0) {

            // This runs when the item, the fragment or the initial flag changed. itemAbsolutePath
            // is null when the item or its data is null.
            com.cyrelia.camera_otg.binding.GlideBindingAdaptersKt.bindImage(this.ivImg, null, fragment, itemAbsolutePath, com.cyrelia.camera_otg.utils.GlideUtil.ImageStyle.CENTER_CROP, 5, false, false);
        }
        // Only invalidateAll sets 0x20, so the shape background and both click listeners are
        // applied once and then stay on the views.
        if ((dirtyFlags & 0x20L) != 0) {

            com.cyrelia.framework.binding.BindingAdapters.bindViewShapeBg(this.ivImg, getColorFromResource(this.ivImg, R.color.black_4), 5);
            this.mboundView0.setOnClickListener(mCallback10);
            this.tvUpload.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Both size views receive the same text, and the status bindings below decide which of
            // the two is shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, sizeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, sizeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemFileName);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // mboundView4 gets uploadStatusIs4 through bindGone, while mboundView6 and progressBar
            // get it through bindVisible. The two groups are therefore driven by the same flag
            // with opposite adapters.
            com.cyrelia.framework.binding.BindingAdapters.bindGone(this.mboundView4, uploadStatusIs4);
            com.cyrelia.framework.binding.BindingAdapters.bindVisible(this.mboundView6, uploadStatusIs4);
            com.cyrelia.framework.binding.BindingAdapters.bindVisible(this.progressBar, uploadStatusIs4);
            // The tag and the description are computed from the raw status int by the custom
            // adapters, not from the derived booleans.
            com.cyrelia.camera_otg.binding.CustomBindingAdaptersKt.bindUploadStatus(this.tvTag, itemUploadStatusGet);
            com.cyrelia.framework.binding.BindingAdapters.bindVisible(this.tvUpload, tvUploadVisible);
            com.cyrelia.camera_otg.binding.CustomBindingAdaptersKt.bindUploadStatusDesc(this.tvUploadStatusDesc, itemUploadStatusGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The progress is pushed on item, item.progress or initial changes. With no item or
            // progress, the bar is set to 0.
            this.progressBar.setProgress(progressGetInt);
        }
    }
    /**
     * Called by both OnClickListener instances with the source id given at their construction. It
     * reads mItem and mViewModel at click time, not at bind time.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.cyrelia.camera_otg.module.vo.ItemPhotoList item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.cyrelia.camera_otg.module.index.CameraOTGViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With a null view model the root click does nothing. The item is passed on even
                // when it is null.
                if (viewModelJavaLangObjectNull) {

                    viewModel.onViewerPhotoEvent(item);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With a null view model the upload click does nothing. Otherwise the current item
                // is handed to onUploadPhoto.
                if (viewModelJavaLangObjectNull) {

                    viewModel.onUploadPhoto(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.progress
        flag 1 (0x2L): item.uploadStatus
        flag 2 (0x4L): item
        flag 3 (0x8L): fragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): item.uploadStatus == 0 is false
        flag 7 (0x80L): item.uploadStatus == 0 is true
    flag mapping end*/
}
