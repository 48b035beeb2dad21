/*
 * Abstract data binding for the loading-state list row, declaring three bindable values: a
 * Fragment, a BaseViewModel and a NetworkStateItem. Every inflate and bind overload targets
 * item_network_state_loading. The default binding component is used unless one is passed in. The
 * setters are left to the subclass. The getters here return whatever was stored, which is null
 * until the matching setter runs.
 */
package com.cyrelia.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cyrelia.framework.R;
import com.cyrelia.framework.base.fragment.BaseViewModel;
import com.cyrelia.framework.vo.NetworkStateItem;

public abstract class ItemNetworkStateLoadingBinding extends ViewDataBinding {
  @NonNull
  public static ItemNetworkStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNetworkStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through unchanged. The overloads without it use
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<ItemNetworkStateLoadingBinding>inflateInternal(inflater, R.layout.item_network_state_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNetworkStateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNetworkStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller adds the returned root itself.
    return ViewDataBinding.<ItemNetworkStateLoadingBinding>inflateInternal(inflater, R.layout.item_network_state_loading, null, false, component);
  }

  public static ItemNetworkStateLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_network_state_loading. The cast assumes the binding
    // found for that layout is of this type.
    return (ItemNetworkStateLoadingBinding)bind(component, view, R.layout.item_network_state_loading);
  }

  @Bindable
  protected Fragment mFragment;

  @Bindable
  protected BaseViewModel mViewModel;

  @Bindable
  protected NetworkStateItem mItem;

  protected ItemNetworkStateLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFragment(@Nullable Fragment fragment);

  @Nullable
  public Fragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setItem(@Nullable NetworkStateItem item);

  @Nullable
  public NetworkStateItem getItem() {
    return mItem;
  }
}
