/*
 * Base binding for the change-group dialog layout: it holds the three views that have ids and the
 * fragment variable. Its static factories either inflate R.layout.fragment_change_group or attach
 * to an already inflated view, all through ViewDataBinding.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.module.index.dialog.ChangeGroupDialogFragment;
import com.google.android.flexbox.FlexboxLayout;

public abstract class FragmentChangeGroupBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout flTag;

  @NonNull
  public final Guideline glTitle;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ChangeGroupDialogFragment mFragment;

  /**
   * _localFieldCount is the number of observable slots the concrete binding watches. The view
   * references are fixed here for the binding's lifetime.
   */
  protected FragmentChangeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout flTag, Guideline glTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTag = flTag;
    this.glTitle = glTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the concrete binding, which stores the fragment and schedules a rebind.
   */
  public abstract void setFragment(@Nullable ChangeGroupDialogFragment fragment);

  @Nullable
  public ChangeGroupDialogFragment getFragment() {
    return mFragment;
  }

  public static FragmentChangeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; the four-argument form it calls is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeGroupBinding>inflateInternal(inflater, R.layout.fragment_change_group, root, attachToRoot, component);
  }

  public static FragmentChangeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeGroupBinding>inflateInternal(inflater, R.layout.fragment_change_group, null, false, component);
  }

  public static FragmentChangeGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the fragment_change_group layout, and the cast assumes the binding
    // created for that layout is of this type.
    return (FragmentChangeGroupBinding)bind(component, view, R.layout.fragment_change_group);
  }
}
