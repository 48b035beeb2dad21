/*
 * Base binding for the item_uploaded_photo_list layout. It exposes the ivImg image view and the
 * tvTag text view, and holds three bindable variables: an ItemPhotoList item, a Fragment and an
 * UploadedPGViewModel. The getters return the stored fields, and the matching setters are abstract
 * so a subclass can mark its views dirty. The static inflate and bind methods create or attach a
 * binding for this layout, and the shorter overloads pass DataBindingUtil's default component.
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

public abstract class ItemUploadedPhotoListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImg;
    @NonNull
    public final android.widget.TextView tvTag;

    /**
     * These fields are written by the subclass setters and read back by the getters below.
     */
    @Nullable
    @Bindable
    protected com.cyrelia.camera_otg.module.vo.ItemPhotoList mItem;
    @Nullable
    @Bindable
    protected androidx.fragment.app.Fragment mFragment;
    @Nullable
    @Bindable
    protected com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel mViewModel;

    /**
     * The subclass passes its observable-slot count together with the two views it located in the
     * layout.
     */
    protected ItemUploadedPhotoListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivImg
        , android.widget.TextView tvTag
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.tvTag = tvTag;
    }
    /**
     * Setters are abstract so each one can both store the value and flag the views that depend on
     * it.
     */
    public abstract void setItem(@Nullable com.cyrelia.camera_otg.module.vo.ItemPhotoList Item);
    @Nullable
    public com.cyrelia.camera_otg.module.vo.ItemPhotoList getItem() {
        return mItem;
    }
    public abstract void setFragment(@Nullable androidx.fragment.app.Fragment Fragment);
    @Nullable
    public androidx.fragment.app.Fragment getFragment() {
        return mFragment;
    }
    public abstract void setViewModel(@Nullable com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel ViewModel);
    @Nullable
    public com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Inflates the layout into root and attaches it only when attachToRoot is true.
     */
    @NonNull
    public static ItemUploadedPhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemUploadedPhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal receives this layout's id, which maps to this
        // binding type.
        return (ItemUploadedPhotoListBinding)inflateInternal(inflater, R.layout.item_uploaded_photo_list, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and does not attach, so the caller must add the root view itself.
     */
    @NonNull
    public static ItemUploadedPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemUploadedPhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemUploadedPhotoListBinding)inflateInternal(inflater, R.layout.item_uploaded_photo_list, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from item_uploaded_photo_list instead of inflating a new one.
     */
    @NonNull
    public static ItemUploadedPhotoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemUploadedPhotoListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemUploadedPhotoListBinding)bind(bindingComponent, view, R.layout.item_uploaded_photo_list);
    }
}
