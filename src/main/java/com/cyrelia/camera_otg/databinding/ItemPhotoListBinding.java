/*
 * Declares the binding for a photo list row: public references to the image, the progress bar and
 * four text views. It also holds three bindable values: the row's ItemPhotoList, the hosting
 * Fragment and a CameraOTGViewModel. Their setters are abstract and left to a subclass, while the
 * getters return whatever was last stored, or null before any set. Every static inflate and bind
 * method targets the item_photo_list layout, and the shorter overloads pass DataBindingUtil's
 * default component.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.module.index.CameraOTGViewModel;
import com.cyrelia.camera_otg.module.vo.ItemPhotoList;

public abstract class ItemPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadStatusDesc;

  @Bindable
  protected ItemPhotoList mItem;

  /**
   * Typed as the general Fragment class, so the row accepts any fragment as host.
   */
  @Bindable
  protected Fragment mFragment;

  @Bindable
  protected CameraOTGViewModel mViewModel;

  /**
   * The views arrive already located by the subclass, in the same order as the fields are
   * declared.
   */
  protected ItemPhotoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivImg, ProgressBar progressBar, TextView tvName, TextView tvTag,
      TextView tvUpload, TextView tvUploadStatusDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.progressBar = progressBar;
    this.tvName = tvName;
    this.tvTag = tvTag;
    this.tvUpload = tvUpload;
    this.tvUploadStatusDesc = tvUploadStatusDesc;
  }

  public abstract void setItem(@Nullable ItemPhotoList item);

  @Nullable
  public ItemPhotoList getItem() {
    return mItem;
  }

  public abstract void setFragment(@Nullable Fragment fragment);

  @Nullable
  public Fragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable CameraOTGViewModel viewModel);

  @Nullable
  public CameraOTGViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemPhotoListBinding>inflateInternal(inflater, R.layout.item_photo_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and does not attach, so the caller places the row itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoListBinding>inflateInternal(inflater, R.layout.item_photo_list, null, false, component);
  }

  public static ItemPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPhotoListBinding)bind(component, view, R.layout.item_photo_list);
  }
}
