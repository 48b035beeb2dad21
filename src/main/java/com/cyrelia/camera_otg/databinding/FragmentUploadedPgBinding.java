/*
 * Declares the binding for the uploaded-photos page layout. Its views are the app bar, toolbar,
 * llConfigBar and tvSpinner, each reached by a final field. It also carries three bindable inputs:
 * a group name string, the page fragment and its view model. Their setters are abstract, so the
 * concrete binding decides how each one refreshes views, and the getters return what was last
 * stored. The static inflate and bind methods all resolve to the fragment_uploaded_pg layout,
 * either inflating it with or without a parent or attaching to an existing root view.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.module.uploaded.UploadedPGFragment;
import com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class FragmentUploadedPgBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout llConfigBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSpinner;

  /**
   * A String cannot change in place, so the binding sees a new group name only through
   * setGroupName.
   */
  @Bindable
  protected String mGroupName;

  @Bindable
  protected UploadedPGFragment mFragment;

  @Bindable
  protected UploadedPGViewModel mViewModel;

  /**
   * The views are stored once in final fields, so the same view objects serve the binding for its
   * whole life.
   */
  protected FragmentUploadedPgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout llConfigBar, MaterialToolbar toolbar,
      TextView tvSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.llConfigBar = llConfigBar;
    this.toolbar = toolbar;
    this.tvSpinner = tvSpinner;
  }

  /**
   * getGroupName returns whatever was last passed here, or null before any call.
   */
  public abstract void setGroupName(@Nullable String groupName);

  @Nullable
  public String getGroupName() {
    return mGroupName;
  }

  public abstract void setFragment(@Nullable UploadedPGFragment fragment);

  @Nullable
  public UploadedPGFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable UploadedPGViewModel viewModel);

  @Nullable
  public UploadedPGViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUploadedPgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentUploadedPgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root or only uses it for layout
    // parameters.
    return ViewDataBinding.<FragmentUploadedPgBinding>inflateInternal(inflater, R.layout.fragment_uploaded_pg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUploadedPgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentUploadedPgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadedPgBinding>inflateInternal(inflater, R.layout.fragment_uploaded_pg, null, false, component);
  }

  /**
   * For a view already inflated from fragment_uploaded_pg; the lookup is keyed by that layout id.
   */
  public static FragmentUploadedPgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentUploadedPgBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUploadedPgBinding)bind(component, view, R.layout.fragment_uploaded_pg);
  }
}
