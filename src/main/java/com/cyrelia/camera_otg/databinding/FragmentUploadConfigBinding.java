/*
 * Declares the binding for the upload configuration layout: six views reached by field, plus the
 * view model and dialog fragment that the layout's expressions read. The setters are abstract, so
 * the concrete binding decides how a new value marks views for refresh, and the getters return the
 * stored field. The static inflate and bind methods all resolve to the fragment_upload_config
 * layout, either inflating it or attaching to a view that already holds it.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.module.index.CameraOTGViewModel;
import com.cyrelia.camera_otg.module.index.dialog.UploadConfigDialogFragment;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class FragmentUploadConfigBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbAutoUpload;

  @NonNull
  public final RadioButton rbClickUpload;

  @NonNull
  public final SwitchButton sbSony;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvSony;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected CameraOTGViewModel mViewModel;

  @Bindable
  protected UploadConfigDialogFragment mFragment;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The views are
   * stored as given in final fields, so they never change afterwards.
   */
  protected FragmentUploadConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbAutoUpload, RadioButton rbClickUpload, SwitchButton sbSony, TextView tvMode,
      TextView tvSony, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbAutoUpload = rbAutoUpload;
    this.rbClickUpload = rbClickUpload;
    this.sbSony = sbSony;
    this.tvMode = tvMode;
    this.tvSony = tvSony;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable CameraOTGViewModel viewModel);

  @Nullable
  public CameraOTGViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable UploadConfigDialogFragment fragment);

  @Nullable
  public UploadConfigDialogFragment getFragment() {
    return mFragment;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil; attachToRoot decides whether the
   * inflated layout is added to root.
   */
  @NonNull
  public static FragmentUploadConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentUploadConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadConfigBinding>inflateInternal(inflater, R.layout.fragment_upload_config, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static FragmentUploadConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentUploadConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadConfigBinding>inflateInternal(inflater, R.layout.fragment_upload_config, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_upload_config layout, because the lookup is
   * keyed by that layout id.
   */
  public static FragmentUploadConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentUploadConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUploadConfigBinding)bind(component, view, R.layout.fragment_upload_config);
  }
}
