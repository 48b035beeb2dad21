/*
 * Abstract data binding for the empty-state list row, holding one bindable NetworkStateItem. Every
 * inflate and bind overload targets item_network_state_empty. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent(). setItem is left to the subclass, which
 * stores the item, marks it dirty and schedules a rebind. getItem here just returns the stored
 * field.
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

public abstract class ItemNetworkStateEmptyBinding extends ViewDataBinding {
  @NonNull
  public static ItemNetworkStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNetworkStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. In that case the row is inflated without parent layout params and is not
    // attached.
    return ViewDataBinding.<ItemNetworkStateEmptyBinding>inflateInternal(inflater, R.layout.item_network_state_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNetworkStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNetworkStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller has to add the returned root
    // itself.
    return ViewDataBinding.<ItemNetworkStateEmptyBinding>inflateInternal(inflater, R.layout.item_network_state_empty, null, false, component);
  }

  public static ItemNetworkStateEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from item_network_state_empty. The cast assumes the
    // binding found for that layout is of this type.
    return (ItemNetworkStateEmptyBinding)bind(component, view, R.layout.item_network_state_empty);
  }

  /**
   * Written only through the subclass's setItem and read by its executeBindings. It stays null
   * until an item is set.
   */
  @Bindable
  protected NetworkStateItem mItem;

  protected ItemNetworkStateEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable NetworkStateItem item);

  @Nullable
  public NetworkStateItem getItem() {
    return mItem;
  }
}
