/*
 * Declares the binding for the empty network-state list item: it has no view references, only a
 * bindable NetworkStateItem kept in mItem, whose setter a subclass supplies. Every inflate and
 * bind factory uses the item_network_state_empty layout. The shorter overloads use
 * DataBindingUtil's default component.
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
import com.cyrelia.framework.vo.NetworkStateItem;

public abstract class ItemNetworkStateEmptyBinding extends ViewDataBinding {
  @Bindable
  protected NetworkStateItem mItem;

  /**
   * Takes no views, because the layout exposes none by id; only the subclass keeps the root.
   */
  protected ItemNetworkStateEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(NetworkStateItem item);

  /**
   * Returns the last item stored by the subclass's setter, or null before any set.
   */
  public NetworkStateItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemNetworkStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNetworkStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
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
    // With a null parent and attachToRoot false, the caller must attach the returned root itself.
    return ViewDataBinding.<ItemNetworkStateEmptyBinding>inflateInternal(inflater, R.layout.item_network_state_empty, null, false, component);
  }

  public static ItemNetworkStateEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNetworkStateEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNetworkStateEmptyBinding)bind(component, view, R.layout.item_network_state_empty);
  }
}
