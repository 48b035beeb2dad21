/*
 * Binds one photo item to a preview layout. The item's file name goes into tvName, and its upload
 * state sets the text and visibility of the upload button and of the progress label. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, reads the photo once, derives each value and writes only the views
 * whose inputs changed. The photo's progress and uploadStatus observables are watched as local
 * fields 0 and 1, and a click on the upload button calls into the fragment with the current photo.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.BR;
import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.generated.callback.OnClickListener;

/**
 * Implementing the listener lets mCallback1 route upload-button clicks into
 * _internalCallbackOnClick with source id 1.
 */
public class FragmentPhotoObjectBindingImpl extends FragmentPhotoObjectBinding implements com.cyrelia.camera_otg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that carry no expression to slots 4 and 5 of the bindings array; slots 0 to 3
     * hold the root and the three text views the bindings write.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photo_view, 4);
        sViewsWithIds.put(R.id.gl_name, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Private view at slot 2; executeBindings only sets its visibility and never its text.
     */
    @NonNull
    private final android.widget.TextView tvUploadProgress;
    // listeners
    private OnClickListener mCallback1;

    /**
     * Walks the inflated root once to fill a six-slot array, one slot per view, then hands the
     * array to the private constructor.
     */
    public FragmentPhotoObjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoObjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: photo.progress with id 0 and
        // photo.uploadStatus with id 1.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The views are already held in fields, so their tags are cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.tvUploadProgress = (android.widget.TextView) bindings[2];
        this.tvUploadProgress.setTag(null);
        this.tvName.setTag(null);
        this.tvUpload.setTag(null);
        // Links this binding to root so it can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full bind. Until this call mDirtyFlags is all ones, so
        // hasPendingBindings already reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, but every mask in executeBindings includes it. A full
                // invalidate therefore runs each branch once, including the one-time click
                // listener setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so the caller can tell a
        // mismatched variable from one that was set.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.cyrelia.camera_otg.module.preview.PhotoObjectFragment) variable);
        }
        else if (BR.photo == variableId) {
            setPhoto((com.cyrelia.camera_otg.module.vo.ItemPhotoList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, but no mask in executeBindings tests it. The fragment is only read when the
     * upload button is clicked, so a new fragment takes effect on the next click.
     */
    public void setFragment(@Nullable com.cyrelia.camera_otg.module.preview.PhotoObjectFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    /**
     * Bit 0x8 falls inside masks 0x18, 0x1a and 0x1b, so a new photo refreshes the name, both
     * visibilities and the button text.
     */
    public void setPhoto(@Nullable com.cyrelia.camera_otg.module.vo.ItemPhotoList Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.photo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the ids passed to updateRegistration: 0 for progress and 1 for
        // uploadStatus. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePhotoProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangePhotoUploadStatus((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoProgress(androidx.databinding.ObservableInt PhotoProgress, int fieldId) {
        // ObservableInt notifies with BR._all. Only that id marks bit 0x1, and returning true
        // tells the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoUploadStatus(androidx.databinding.ObservableInt PhotoUploadStatus, int fieldId) {
        // Bit 0x2 falls in masks 0x1a and 0x1b, so a status change refreshes both visibilities and
        // the button text but not the file name.
        if (fieldId == BR._all) {
            synchronized(this) {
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
            // The flags are copied and zeroed under the lock. Any change made while the views are
            // being written sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrelia.camera_otg.module.preview.PhotoObjectFragment fragment = mFragment;
        com.cyrelia.camera_otg.module.vo.ItemPhotoList photo = mPhoto;
        boolean photoNeedUpload = false;
        java.lang.String photoDataFileName = null;
        com.cyrelia.camera_otg.vo.PhotoVo photoData = null;
        androidx.databinding.ObservableInt photoUploadStatus = null;
        int photoUploadStatusGet = 0;
        boolean photoUploadStatusIsZero = false;
        androidx.databinding.ObservableInt photoProgress = null;
        int photoProgressGet = 0;
        java.lang.String photoProgressString = null;
        boolean tvUploadVisible = false;
        boolean tvUploadProgressVisible = false;
        java.lang.String tvUploadText = null;

        // Mask 0x1b covers progress, uploadStatus, photo and a full invalidate. The locals start
        // at false, null and 0, so a null photo gives no name, both views hidden and the fixed
        // upload label.
        if ((dirtyFlags & 0x1bL) != 0) {

            if((dirtyFlags & 0x1aL) != 0) {

                if (photo != null) {
                    // read photo.needUpload
                    photoNeedUpload = photo.getNeedUpload();
                }
                // needUpload decides which derived bits are added. 0x440 turns on the status <= 4
                // and status == 5 checks below; 0x220 skips them.
                if(photoNeedUpload) {
                        dirtyFlags |= 0x440L;
                }
                else {
                        dirtyFlags |= 0x220L;
                }
            }

            // The file name is only re-read when the photo itself changed or on a full invalidate.
            // A null photo or null data leaves it null.
            if((dirtyFlags & 0x18L) != 0) {

                    if (photo != null) {
                        // read photo.data
                        photoData = photo.getData();
                    }


                    if (photoData != null) {
                        // read photo.data.fileName
                        photoDataFileName = photoData.getFileName();
                    }
            }

                if (photo != null) {
                    // read photo.uploadStatus
                    photoUploadStatus = photo.getUploadStatus();
                }
            // Points local field 1 at the photo's current uploadStatus object, so a later set() on
            // that object reaches onChangePhotoUploadStatus.
            updateRegistration(1, photoUploadStatus);


                if (photoUploadStatus != null) {
                    // read photo.uploadStatus.get()
                    photoUploadStatusGet = photoUploadStatus.get();
                }


                // read photo.uploadStatus.get() == 0
                photoUploadStatusIsZero = photoUploadStatusGet == 0;


            // A status of 0 adds bit 0x100 and any other status adds 0x80. Only 0x80 makes the
            // progress observable get read and watched below.
            if((dirtyFlags & 0x1bL) != 0) {
                if(photoUploadStatusIsZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // Runs only when needUpload is true. Statuses 0 through 4 show the upload button.
        if ((dirtyFlags & 0x40L) != 0) {
                // read photo.uploadStatus.get() <= 4
                tvUploadVisible = photoUploadStatusGet <= 4;
        }

        // Progress is read, and its observer updated, only for a non-zero status, because only
        // then does the text use the percentage. A progress of 42, for example, becomes "42%".
        if ((dirtyFlags & 0x80L) != 0) {

                if (photo != null) {
                    // read photo.progress
                    photoProgress = photo.getProgress();
                }
            updateRegistration(0, photoProgress);


                if (photoProgress != null) {
                    // read photo.progress.get()
                    photoProgressGet = photoProgress.get();
                }


                // read (photo.progress.get()) + "%"
                photoProgressString = photoProgressGet + "%";
        }

        // The progress label shows only for a status of exactly 5, so the button (status <= 4) and
        // the label are never visible at the same time.
        if ((dirtyFlags & 0x400L) != 0) {
                // read photo.uploadStatus.get() == 5
                tvUploadProgressVisible = photoUploadStatusGet == 5;
        }

        // When needUpload is false, both flags are forced false whatever the status. With
        // needUpload true, status 5 hides the button and shows the label, and status 2 does the
        // reverse.
        if ((dirtyFlags & 0x1aL) != 0) {

                // read photo.needUpload ? (photo.uploadStatus.get() <= 4) : false
                tvUploadVisible = ((photoNeedUpload) ? (tvUploadVisible) : (false));
                // read photo.needUpload ? (photo.uploadStatus.get() == 5) : false
                tvUploadProgressVisible = ((photoNeedUpload) ? (tvUploadProgressVisible) : (false));
        }

        // Status 0 shows the fixed upload label; any other status shows the percentage, so status
        // 5 with progress 42 gives "42%". The text is written even while the button is hidden.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read (photo.uploadStatus.get() == 0) ? "上传" : ((photo.progress.get()) + "%")
                tvUploadText = ((photoUploadStatusIsZero) ? ("上传") : (photoProgressString));
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            com.cyrelia.framework.binding.BindingAdapters.bindVisible(this.tvUploadProgress, tvUploadProgressVisible);
            com.cyrelia.framework.binding.BindingAdapters.bindVisible(this.tvUpload, tvUploadVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, photoDataFileName);
        }
        // Only a full invalidate carries bit 0x10, so the click listener is attached once rather
        // than on every data change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvUpload.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpload, tvUploadText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.cyrelia.camera_otg.module.preview.PhotoObjectFragment fragment = mFragment;
        // photo
        com.cyrelia.camera_otg.module.vo.ItemPhotoList photo = mPhoto;



        // The fragment is read at click time, and the click is ignored while it is null. The photo
        // is passed as is and may be null.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            fragment.onUploadPhoto(photo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photo.progress
        flag 1 (0x2L): photo.uploadStatus
        flag 2 (0x4L): fragment
        flag 3 (0x8L): photo
        flag 4 (0x10L): null
        flag 5 (0x20L): !photo.needUpload
        flag 6 (0x40L): photo.needUpload
        flag 7 (0x80L): photo.uploadStatus.get() != 0
        flag 8 (0x100L): photo.uploadStatus.get() == 0
        flag 9 (0x200L): !photo.needUpload
        flag 10 (0x400L): photo.needUpload
    flag mapping end*/
}
