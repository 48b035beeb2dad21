/*
 * Abstract data binding for the error-state list row, with two bindable values: the
 * NetworkStateItem whose message is shown, and a Runnable that runs when the row's clickable area
 * is tapped. Every inflate and bind overload targets item_network_state_error, using the default
 * component unless one is given. The setters are left to the subclass, which flags the change and
 * schedules a rebind; the getters here return the stored fields.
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

import com.cyrelia.framework.R;
import com.cyrelia.framework.vo.NetworkStateItem;

public abstract class ItemNetworkStateErrorBinding extends ViewDataBinding {
  @NonNull
  public static ItemNetworkStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNetworkStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNetworkStateErrorBinding>inflateInternal(inflater, R.layout.item_network_state_error, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNetworkStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNetworkStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller adds the returned root itself.
    return ViewDataBinding.<ItemNetworkStateErrorBinding>inflateInternal(inflater, R.layout.item_network_state_error, null, false, component);
  }

  public static ItemNetworkStateErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_network_state_error. The cast assumes the binding
    // found for that layout is of this type.
    return (ItemNetworkStateErrorBinding)bind(component, view, R.layout.item_network_state_error);
  }

  @Bindable
  protected Runnable mRetryCallback;

  @Bindable
  protected NetworkStateItem mItem;

  protected ItemNetworkStateErrorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRetryCallback(@Nullable Runnable retryCallback);

  @Nullable
  public Runnable getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setItem(@Nullable NetworkStateItem item);

  @Nullable
  public NetworkStateItem getItem() {
    return mItem;
  }
}
