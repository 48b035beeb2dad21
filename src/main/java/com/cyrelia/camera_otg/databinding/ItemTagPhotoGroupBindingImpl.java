/*
 * Binds a group tag TextView to an AlbumGroupVo and a ChangeGroupDialogFragment. The view shows
 * the group name and is marked selected when the item's id equals the fragment's observable
 * curGroupId. The setters and the curGroupId observer set dirty bits and request a rebind.
 * executeBindings then takes and clears those bits under the lock, re-reads the values and updates
 * the TextView.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrelia.camera_otg.BR;

public class ItemTagPhotoGroupBindingImpl extends ItemTagPhotoGroupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemTagPhotoGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The single tagged view is the root TextView itself, found at bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTagPhotoGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot exists, slot 0, which holds fragment.curGroupId.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 is inside both masks tested in executeBindings (0xa and 0xf), so it
                // forces the name and the selection to be bound.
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
        boolean variableSet = true;
        // Any other id returns false, because this layout declares only item and fragment.
        if (BR.item == variableId) {
            setItem((com.cyrelia.camera_otg.vo.AlbumGroupVo) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cyrelia.camera_otg.vo.AlbumGroupVo Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 is in masks 0xa and 0xf, so a new item updates both the name and the
            // selected state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setFragment(@Nullable com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x4 is only in mask 0xf, so a new fragment re-registers its curGroupId and
            // recomputes the selection without touching the text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCurGroupId((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentCurGroupId(androidx.databinding.ObservableInt FragmentCurGroupId, int fieldId) {
        // ObservableInt reports changes with BR._all. Bit 0x1 is only in mask 0xf, so a new
        // curGroupId just recomputes the selection.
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
            dirtyFlags = mDirtyFlags;
            // The bits are snapshotted and cleared under the lock, so changes arriving during the
            // pass are kept for the next one.
            mDirtyFlags = 0;
        }
        int itemId = 0;
        boolean equalItemFragmentCurGroupIdJavaLangInteger = false;
        java.lang.String itemName = null;
        com.cyrelia.camera_otg.vo.AlbumGroupVo item = mItem;
        androidx.databinding.ObservableInt fragmentCurGroupId = null;
        com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment fragment = mFragment;

        if ((dirtyFlags & 0xfL) != 0) {

                // The name is read only when the item or the initial flag changed, which matches
                // the text binding's mask 0xa.
                if ((dirtyFlags & 0xaL) != 0 && item != null) {
                    // read item.name
                    itemName = item.getName();
                }
                // The id is read on every pass that has any bit set, because the selection
                // compares it whenever the fragment or curGroupId changes.
                if (item != null) {
                    // read item.id
                    itemId = item.getId();
                }


                if (fragment != null) {
                    // read fragment.curGroupId
                    fragmentCurGroupId = fragment.getCurGroupId();
                }
            // Moves the slot-0 observer onto the current fragment's curGroupId, or removes it when
            // that is null, so later set() calls reach onChangeFragmentCurGroupId.
            updateRegistration(0, fragmentCurGroupId);


                // read item.id == fragment.curGroupId
                equalItemFragmentCurGroupIdJavaLangInteger = itemId == (fragmentCurGroupId != null ? fragmentCurGroupId.get() : 0);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, itemName);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The selected state is re-applied on any change, since it depends on the item, the
            // fragment and curGroupId.
            com.cyrelia.framework.binding.BindingAdapters.bindSelected(this.tvTag, equalItemFragmentCurGroupIdJavaLangInteger);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.curGroupId
        flag 1 (0x2L): item
        flag 2 (0x4L): fragment
        flag 3 (0x8L): null
    flag mapping end*/
}
