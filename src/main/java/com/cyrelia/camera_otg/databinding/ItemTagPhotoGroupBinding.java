/*
 * Base binding for the item_tag_photo_group layout. It holds the single tvTag view and two
 * bindable variables, an AlbumGroupVo item and a ChangeGroupDialogFragment, with getters here and
 * setters left to the subclass. The static inflate and bind methods create or attach a binding for
 * that layout, and the shorter overloads pass DataBindingUtil's default component.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.R;

public abstract class ItemTagPhotoGroupBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTag;

    @Nullable
    @Bindable
    protected com.cyrelia.camera_otg.vo.AlbumGroupVo mItem;
    @Nullable
    @Bindable
    protected com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment mFragment;

    /**
     * The subclass supplies the local observable-slot count and the already-located TextView.
     */
    protected ItemTagPhotoGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTag
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTag = tvTag;
    }
    public abstract void setItem(@Nullable com.cyrelia.camera_otg.vo.AlbumGroupVo Item);
    @Nullable
    public com.cyrelia.camera_otg.vo.AlbumGroupVo getItem() {
        return mItem;
    }
    public abstract void setFragment(@Nullable com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment Fragment);
    @Nullable
    public com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment getFragment() {
        return mFragment;
    }
    /**
     * Inflates the layout into root and attaches it only when attachToRoot is true.
     */
    @NonNull
    public static ItemTagPhotoGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTagPhotoGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal is given this layout's id, which maps to this
        // binding type.
        return (ItemTagPhotoGroupBinding)inflateInternal(inflater, R.layout.item_tag_photo_group, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, leaving the caller to add the root view.
     */
    @NonNull
    public static ItemTagPhotoGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTagPhotoGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemTagPhotoGroupBinding)inflateInternal(inflater, R.layout.item_tag_photo_group, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from item_tag_photo_group rather than inflating a new one.
     */
    @NonNull
    public static ItemTagPhotoGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTagPhotoGroupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemTagPhotoGroupBinding)bind(bindingComponent, view, R.layout.item_tag_photo_group);
    }
}
